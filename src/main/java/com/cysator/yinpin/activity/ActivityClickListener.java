/*
 * Lets one View.OnClickListener class serve many screens. Each instance captures one activity and
 * an integer selector when it is built, and each click calls a static handler on that activity's
 * class with the clicked view. Both fields are final, so the route an instance takes never
 * changes. The caller must pair the kind with an activity of the matching class, because the cast
 * in onClick throws ClassCastException otherwise.
 */
package com.cysator.yinpin.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// Forwards a click to the activity handler picked by kind.
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selector from 0 to 11 that names the target class. Any other value, negative ones included,
     * falls to the WorkListActivity branch.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Example: kind 3 sends the click to AudioPlayActivity.onActionClick, while kind 12 and
        // kind -1 both reach the default branch.
        switch (this.kind) {
            case 0:
                AudioConcatActivity.onActionClick((AudioConcatActivity) this.activity, view);
                break;
            case 1:
                AudioMixActivity.onActionClick((AudioMixActivity) this.activity, view);
                break;
            case 2:
                AudioPickActivity.onActionClick((AudioPickActivity) this.activity, view);
                break;
            case 3:
                AudioPlayActivity.onActionClick((AudioPlayActivity) this.activity, view);
                break;
            case 4:
                BlankToneActivity.onActionClick((BlankToneActivity) this.activity, view);
                break;
            case 5:
                ChangePitchActivity.onActionClick((ChangePitchActivity) this.activity, view);
                break;
            case 6:
                EditCoverActivity.onActionClick((EditCoverActivity) this.activity, view);
                break;
            case 7:
                FormatConversionActivity.onActionClick((FormatConversionActivity) this.activity, view);
                break;
            case 8:
                PrivacyActivity.onActionClick((PrivacyActivity) this.activity, view);
                break;
            case 9:
                RecordingActivity.onActionClick((RecordingActivity) this.activity, view);
                break;
            case 10:
                VideoExtractAudioActivity.onActionClick((VideoExtractAudioActivity) this.activity, view);
                break;
            case 11:
                // Kind 11 is the one branch whose handler is not named onActionClick.
                VipActivity.onWeChatSelected((VipActivity) this.activity, view);
                break;
            default:
                WorkListActivity.onActionClick((WorkListActivity) this.activity, view);
                break;
        }
    }
}
