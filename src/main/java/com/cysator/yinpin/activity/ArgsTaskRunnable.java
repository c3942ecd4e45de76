/*
 * Packs one deferred call and up to three untyped arguments into a Runnable. What first, second
 * and third mean depends on kind: for kinds 0 and 3 they are an activity and two strings, and for
 * the rest they are a p0.o_2 task, an activity and a dialog. Nothing checks the types at
 * construction, so a mismatch only shows up as a ClassCastException when run executes.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.activity.newaudio.AudioCompressActivity;
import com.cysator.yinpin.activity.newaudio.AudioReverseActivity;
import com.cysator.yinpin.activity.newaudio.AudioVolumeActivity;
import com.cysator.yinpin.activity.video.VideoCompressActivity;
import com.cysator.yinpin.activity.video.VideoFormatChangeActivity;
import com.cysator.yinpin.activity.video.VideoRmWatermarkActivity;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

// Runs the task picked by kind with its three captured arguments.
public final class ArgsTaskRunnable implements Runnable {
    public final int kind;
    /**
     * Holds the activity for kinds 0 and 3, and otherwise the p0.o_2 task passed to
     * updateProgress.
     */
    public final Object first;
    /**
     * Holds a String for kinds 0 and 3, and otherwise the activity whose class the kind selects.
     */
    public final Object second;
    /**
     * Holds a String for kinds 0 and 3, a ProgressDialog for kinds 1, 2, 4, 5 and 6, and a
     * LoadingDialog for kind 7, kind 8 and the default.
     */
    public final Object third;

    public ArgsTaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The audio screens (kinds 1, 2, 4, 5 and 6) expect a ProgressDialog, while the video
        // screens (kind 7, kind 8 and the default) expect a LoadingDialog, so the dialog class has
        // to follow the chosen kind.
        switch (this.kind) {
            case 0:
                AudioPlayActivity.handleResult((AudioPlayActivity) this.first, (String) this.second, (String) this.third);
                break;
            case 1:
                AudioSeparateActivity.updateProgress((p0.o_2) this.first, (AudioSeparateActivity) this.second, (ProgressDialog) this.third);
                break;
            case 2:
                ChangePitchActivity.updateProgress((p0.o_2) this.first, (ChangePitchActivity) this.second, (ProgressDialog) this.third);
                break;
            case 3:
                VideoPlayActivity.handleResult((VideoPlayActivity) this.first, (String) this.second, (String) this.third);
                break;
            case 4:
                AudioCompressActivity.updateProgress((p0.o_2) this.first, (AudioCompressActivity) this.second, (ProgressDialog) this.third);
                break;
            case 5:
                AudioReverseActivity.updateProgress((p0.o_2) this.first, (AudioReverseActivity) this.second, (ProgressDialog) this.third);
                break;
            case 6:
                AudioVolumeActivity.updateProgress((p0.o_2) this.first, (AudioVolumeActivity) this.second, (ProgressDialog) this.third);
                break;
            case 7:
                VideoCompressActivity.updateProgress((p0.o_2) this.first, (VideoCompressActivity) this.second, (LoadingDialog) this.third);
                break;
            case 8:
                VideoFormatChangeActivity.updateProgress((p0.o_2) this.first, (VideoFormatChangeActivity) this.second, (LoadingDialog) this.third);
                break;
            default:
                VideoRmWatermarkActivity.updateProgress((p0.o_2) this.first, (VideoRmWatermarkActivity) this.second, (LoadingDialog) this.third);
                break;
        }
    }
}
