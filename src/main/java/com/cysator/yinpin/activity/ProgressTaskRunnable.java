/*
 * Defers a per-screen updateProgress call so it can run wherever a Runnable is accepted. It passes
 * the p0.o_2 task, the activity and its dialog, in that order. Audio screens take a ProgressDialog
 * and video screens take a LoadingDialog, and both are held in the common Dialog field.
 */
package com.cysator.yinpin.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.video.VideoMirrorActivity;
import com.cysator.yinpin.activity.video.VideoReverseActivity;
import com.cysator.yinpin.activity.video.VideoSplicingActivity;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

// Passes a progress update to the activity picked by kind.
public final class ProgressTaskRunnable implements Runnable {
    public final int kind;
    public final p0.o_2 task;
    public final AppCompatActivity activity;
    /**
     * Typed as Dialog so one field can carry either dialog class. Kinds 0 and 1 cast it to
     * ProgressDialog, and every other kind casts it to LoadingDialog.
     */
    public final Dialog dialog;

    public ProgressTaskRunnable(p0.o_2 task, AppCompatActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.task = task;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Example: kind 3 calls VideoReverseActivity.updateProgress, while kind 4, any larger
        // value or any negative value calls VideoSplicingActivity.updateProgress.
        switch (this.kind) {
            case 0:
                AudioEditActivity.updateProgress(this.task, (AudioEditActivity) this.activity, (ProgressDialog) this.dialog);
                break;
            case 1:
                AudioFadeActivity.updateProgress(this.task, (AudioFadeActivity) this.activity, (ProgressDialog) this.dialog);
                break;
            case 2:
                VideoMirrorActivity.updateProgress(this.task, (VideoMirrorActivity) this.activity, (LoadingDialog) this.dialog);
                break;
            case 3:
                VideoReverseActivity.updateProgress(this.task, (VideoReverseActivity) this.activity, (LoadingDialog) this.dialog);
                break;
            default:
                VideoSplicingActivity.updateProgress(this.task, (VideoSplicingActivity) this.activity, (LoadingDialog) this.dialog);
                break;
        }
    }
}
