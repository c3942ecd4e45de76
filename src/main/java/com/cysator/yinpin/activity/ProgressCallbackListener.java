/*
 * Implements both task callbacks for several screens: a forwards a finished p0.d_2 result and d
 * forwards a running p0.o_2 task, each to a static handler with the captured activity and dialog.
 * The two constructors store the same fields and differ only in parameter order, and the second
 * accepts only a ProgressDialog. The kind has to suit whichever callback the task will fire,
 * because a and d switch on different sets of cases.
 */
package com.cysator.yinpin.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.newaudio.AudioNoiseReduceActivity;
import com.cysator.yinpin.activity.newaudio.AudioReverseActivity;
import com.cysator.yinpin.activity.video.VideoMirrorActivity;
import com.cysator.yinpin.activity.video.VideoReverseActivity;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

// Forwards task callbacks to the activity picked by kind.
public final class ProgressCallbackListener implements p0.p_2, p0.e {
    public final int kind;
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public ProgressCallbackListener(AppCompatActivity activity, Dialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    public ProgressCallbackListener(ProgressDialog dialog, AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void a(p0.d_2 taskResult) {
        // Only kind 2 reaches BlankToneActivity. Every other value reaches
        // AudioReverseActivity.onComplete, including the kinds that d routes elsewhere.
        switch (this.kind) {
            case 2:
                BlankToneActivity.onComplete((ProgressDialog) this.dialog, (BlankToneActivity) this.activity, taskResult);
                break;
            default:
                AudioReverseActivity.onComplete((ProgressDialog) this.dialog, (AudioReverseActivity) this.activity, taskResult);
                break;
        }
    }

    @Override
    public final void d(p0.o_2 processingTask) {
        // Kinds 0, 1, 3, 4 and 6 each have a branch, while 2, 5 and any other value fall through
        // to VideoReverseActivity. Kinds 0, 1, 3 and 4 expect a ProgressDialog, and the video
        // branches expect a LoadingDialog.
        switch (this.kind) {
            case 0:
                AudioEditActivity.onProgress((AudioEditActivity) this.activity, (ProgressDialog) this.dialog, processingTask);
                break;
            case 1:
                AudioSeparateActivity.onProgress((AudioSeparateActivity) this.activity, (ProgressDialog) this.dialog, processingTask);
                break;
            case 3:
                FormatConversionActivity.onProgress((FormatConversionActivity) this.activity, (ProgressDialog) this.dialog, processingTask);
                break;
            case 4:
                AudioNoiseReduceActivity.onProgress((AudioNoiseReduceActivity) this.activity, (ProgressDialog) this.dialog, processingTask);
                break;
            case 6:
                VideoMirrorActivity.onProgress((VideoMirrorActivity) this.activity, (LoadingDialog) this.dialog, processingTask);
                break;
            default:
                VideoReverseActivity.onProgress((VideoReverseActivity) this.activity, (LoadingDialog) this.dialog, processingTask);
                break;
        }
    }
}
