/*
 * Defers an updateMediaProgress call that takes the p0.o_2 task, one LocalMedia and its
 * ProgressDialog. No activity is captured, so the handler receives only these three values.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.model.LocalMedia;
import com.cysator.yinpin.widget.ProgressDialog;

// Passes a progress update for a media item to the activity picked by kind.
public final class MixTaskRunnable implements Runnable {
    /**
     * 0 routes to AudioConcatActivity, and any other value routes to AudioMixActivity.
     */
    public final int kind;
    public final p0.o_2 task;
    public final LocalMedia media;
    public final ProgressDialog dialog;

    public MixTaskRunnable(p0.o_2 task, LocalMedia media, ProgressDialog dialog, int kind) {
        this.kind = kind;
        this.task = task;
        this.media = media;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioConcatActivity.updateMediaProgress(this.task, this.media, this.dialog);
                break;
            default:
                AudioMixActivity.updateMediaProgress(this.task, this.media, this.dialog);
                break;
        }
    }
}
