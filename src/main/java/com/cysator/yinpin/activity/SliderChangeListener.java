/*
 * Forwards a Material Slider's value changes to a static onSliderChange on one of three screens,
 * together with a MediaPlayer captured at construction. The player field is final, so using a
 * different player requires building a new listener.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.cysator.yinpin.activity.newaudio.AudioReverseActivity;

// Forwards slider changes to the activity picked by kind.
public final class SliderChangeListener implements Slider.OnChangeListener {
    /**
     * 0 selects AudioFadeActivity, 1 selects ChangePitchActivity, and anything else selects
     * AudioReverseActivity.
     */
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Passed to every handler call exactly as captured.
     */
    public final MediaPlayer player;

    public SliderChangeListener(AppCompatActivity activity, MediaPlayer player, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // The value and fromUser flag are passed to the handler untouched.
        switch (this.kind) {
            case 0:
                AudioFadeActivity.onSliderChange((AudioFadeActivity) this.activity, this.player, slider, value, fromUser);
                break;
            case 1:
                ChangePitchActivity.onSliderChange((ChangePitchActivity) this.activity, this.player, slider, value, fromUser);
                break;
            default:
                AudioReverseActivity.onSliderChange((AudioReverseActivity) this.activity, this.player, slider, value, fromUser);
                break;
        }
    }
}
