/*
 * Wraps a step of one activity as a Runnable. The constructor fixes an activity and a selector,
 * and run calls the matching static method with that activity, so the same instance can be handed
 * out or run again without extra state. The activity must be of the class the kind selects, or the
 * cast throws ClassCastException.
 */
package com.cysator.yinpin.activity;

import androidx.appcompat.app.AppCompatActivity;

// Runs the activity task picked by kind.
public final class ActivityRunnable implements Runnable {
    /**
     * Values 0 to 5 pick a runUiTask target, and every other value reaches
     * VipActivity.scrollToBottom.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityRunnable(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioConcatActivity.runUiTask((AudioConcatActivity) this.activity);
                break;
            case 1:
                AudioEditActivity.runUiTask((AudioEditActivity) this.activity);
                break;
            case 2:
                AudioSeparateActivity.runUiTask((AudioSeparateActivity) this.activity);
                break;
            case 3:
                ChangePitchActivity.runUiTask((ChangePitchActivity) this.activity);
                break;
            case 4:
                LaunchActivity.runUiTask((LaunchActivity) this.activity);
                break;
            case 5:
                VideoPlayActivity.runUiTask((VideoPlayActivity) this.activity);
                break;
            default:
                VipActivity.scrollToBottom((VipActivity) this.activity);
                break;
        }
    }
}
