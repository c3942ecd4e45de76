/*
 * Defers one of three calls behind a Runnable. Kinds 0 and 1 push a progress update for a p0.o_2
 * task with a long time and a ProgressDialog. The second constructor builds kind 2, which gives an
 * AudioConcatActivity a String[] together with the time.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.widget.ProgressDialog;

// Runs the task picked by kind; for kind 2 the dialog field holds a String[].
public final class ConcatTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Declared as Object so the same slot can carry the String[] for kind 2, and a ProgressDialog
     * for the other kinds.
     */
    public final Object dialog;
    public final long time;

    public ConcatTaskRunnable(p0.o_2 target, long time, ProgressDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
        this.dialog = dialog;
    }

    public ConcatTaskRunnable(AudioConcatActivity target, String[] wavs, long time) {
        this.kind = 2;
        this.target = target;
        this.dialog = wavs;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioConcatActivity.updateProgress((p0.o_2) this.target, this.time, (ProgressDialog) this.dialog);
                break;
            case 1:
                AudioMixActivity.updateProgress((p0.o_2) this.target, this.time, (ProgressDialog) this.dialog);
                break;
            default:
                AudioConcatActivity.handleMessageResult((AudioConcatActivity) this.target, (String[]) this.dialog, this.time);
                break;
        }
    }
}
