/*
 * Wraps either AudioFadeActivity.runDelayedTask or AudioFadeActivity.runUiTask as a Runnable, with
 * the activity fixed at construction.
 */
package com.cysator.yinpin.activity;

// Runs the AudioFadeActivity task picked by kind.
public final class FadeRunnable implements Runnable {
    /**
     * 0 picks runDelayedTask, and any other value picks runUiTask.
     */
    public final int kind;
    public final AudioFadeActivity activity;

    public FadeRunnable(AudioFadeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioFadeActivity.runDelayedTask(this.activity);
                break;
            default:
                AudioFadeActivity.runUiTask(this.activity);
                break;
        }
    }
}
