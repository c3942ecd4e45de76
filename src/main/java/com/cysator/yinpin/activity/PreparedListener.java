/*
 * Lets one MediaPlayer.OnPreparedListener class serve three screens, passing the prepared player
 * to a static onPlayerPrepared handler on the captured activity's class.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

// Forwards the player's prepared event to the activity picked by kind.
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * 0 selects AudioConcatActivity, 1 selects AudioFadeActivity, and anything else selects
     * VideoIntegrateAudioActivity. The activity must match the kind, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public PreparedListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                AudioConcatActivity.onPlayerPrepared((AudioConcatActivity) this.activity, mediaPlayer);
                break;
            case 1:
                AudioFadeActivity.onPlayerPrepared((AudioFadeActivity) this.activity, mediaPlayer);
                break;
            default:
                VideoIntegrateAudioActivity.onPlayerPrepared((VideoIntegrateAudioActivity) this.activity, mediaPlayer);
                break;
        }
    }
}
