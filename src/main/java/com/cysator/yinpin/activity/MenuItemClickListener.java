/*
 * Gathers the onOptionClick handlers of fourteen targets behind one View.OnClickListener type.
 * Each instance holds a target and a selector, and a click calls the static onOptionClick of the
 * target's class with the view. The target is typed as Object because the targets,
 * TimePickerDialog among them, share no common type here.
 */
package com.cysator.yinpin.activity;

import android.view.View;

import com.cysator.yinpin.activity.newaudio.AudioCompressActivity;
import com.cysator.yinpin.activity.newaudio.AudioNoiseReduceActivity;
import com.cysator.yinpin.activity.newaudio.AudioVolumeActivity;
import com.cysator.yinpin.activity.video.ExtractM3U8Activity;
import com.cysator.yinpin.activity.video.VideoChangeSpeedActivity;
import com.cysator.yinpin.widget.TimePickerDialog;

// Forwards a click to the handler picked by kind.
public final class MenuItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be an instance of the class the kind selects. It is only cast when a click arrives, so
     * a mismatch surfaces there as a ClassCastException rather than at construction.
     */
    public final Object target;

    public MenuItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 7 reach screens in this package, kinds 8 to 12 reach screens in the newaudio
        // and video packages, and 13 or any other value reaches TimePickerDialog. Example: kind 10
        // calls AudioVolumeActivity.onOptionClick.
        switch (this.kind) {
            case 0:
                AudioConcatActivity.onOptionClick((AudioConcatActivity) this.target, view);
                break;
            case 1:
                AudioMixActivity.onOptionClick((AudioMixActivity) this.target, view);
                break;
            case 2:
                BlankToneActivity.onOptionClick((BlankToneActivity) this.target, view);
                break;
            case 3:
                ChangePitchActivity.onOptionClick((ChangePitchActivity) this.target, view);
                break;
            case 4:
                FormatConversionActivity.onOptionClick((FormatConversionActivity) this.target, view);
                break;
            case 5:
                VideoExtractAudioActivity.onOptionClick((VideoExtractAudioActivity) this.target, view);
                break;
            case 6:
                VideoIntegrateAudioActivity.onOptionClick((VideoIntegrateAudioActivity) this.target, view);
                break;
            case 7:
                WorkListActivity.onOptionClick((WorkListActivity) this.target, view);
                break;
            case 8:
                AudioCompressActivity.onOptionClick((AudioCompressActivity) this.target, view);
                break;
            case 9:
                AudioNoiseReduceActivity.onOptionClick((AudioNoiseReduceActivity) this.target, view);
                break;
            case 10:
                AudioVolumeActivity.onOptionClick((AudioVolumeActivity) this.target, view);
                break;
            case 11:
                ExtractM3U8Activity.onOptionClick((ExtractM3U8Activity) this.target, view);
                break;
            case 12:
                VideoChangeSpeedActivity.onOptionClick((VideoChangeSpeedActivity) this.target, view);
                break;
            default:
                TimePickerDialog.onOptionClick((TimePickerDialog) this.target, view);
                break;
        }
    }
}
