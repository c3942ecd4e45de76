/*
 * Lets one MediaPlayer completion callback class serve two screens, passing the finished player
 * straight to a static handler on the captured activity's class.
 */
package com.cysator.yinpin.activity;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

// Forwards playback completion to the activity picked by kind.
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Only 0 is special and routes to ChangePitchActivity. Any other value routes to
     * VideoIntegrateAudioActivity, so the activity's class must match the kind.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public CompletionListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                ChangePitchActivity.onPlayCompletion((ChangePitchActivity) this.activity, mediaPlayer);
                break;
            default:
                VideoIntegrateAudioActivity.onPlayCompletion((VideoIntegrateAudioActivity) this.activity, mediaPlayer);
                break;
        }
    }
}
