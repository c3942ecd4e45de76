/*
 * Wraps a per-screen runDelayedTask call as a Runnable, so it can be passed to anything that
 * accepts one. The activity and the selector are fixed at construction, and run only dispatches on
 * the selector.
 */
package com.cysator.yinpin.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.video.VideoSplicingActivity;

// Runs the activity task picked by kind.
public final class DelayedActivityTask implements Runnable {
    /**
     * Values 0 to 3 pick the audio screens, and any other value reaches VideoSplicingActivity. The
     * captured activity must be of the selected class, or the cast fails.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public DelayedActivityTask(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioEditActivity.runDelayedTask((AudioEditActivity) this.activity);
                break;
            case 1:
                AudioPlayActivity.runDelayedTask((AudioPlayActivity) this.activity);
                break;
            case 2:
                AudioSeparateActivity.runDelayedTask((AudioSeparateActivity) this.activity);
                break;
            case 3:
                ChangePitchActivity.runDelayedTask((ChangePitchActivity) this.activity);
                break;
            default:
                VideoSplicingActivity.runDelayedTask((VideoSplicingActivity) this.activity);
                break;
        }
    }
}
