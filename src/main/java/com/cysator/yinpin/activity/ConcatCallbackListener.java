/*
 * Implements two task callback interfaces at once: a receives a p0.d_2 result and d receives a
 * p0.o_2 task. Each forwards to a static handler together with the captured dialog, activity and
 * file. The first constructor takes an explicit kind for routing results. The second fixes kind 1
 * and stores a LocalMedia instead of a File.
 */
package com.cysator.yinpin.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.cysator.yinpin.activity.video.VideoCompressActivity;
import com.cysator.yinpin.activity.video.VideoCutActivity;
import com.cysator.yinpin.activity.video.VideoRmWatermarkActivity;
import com.cysator.yinpin.model.LocalMedia;
import com.cysator.yinpin.widget.LoadingDialog;
import com.cysator.yinpin.widget.ProgressDialog;

import java.io.File;

// Forwards task callbacks to the activity picked by kind; for kind 1 the file field holds a LocalMedia.
public final class ConcatCallbackListener implements p0.e, p0.p_2 {
    public final int kind;
    public final Dialog dialog;
    public final AppCompatActivity activity;
    /**
     * Declared as Object so it can hold either a File or, with kind 1, a LocalMedia. Each handler
     * casts it back to the type it expects.
     */
    public final Object file;

    public ConcatCallbackListener(Dialog dialog, AppCompatActivity activity, File file, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
        this.file = file;
    }

    /**
     * Stores a LocalMedia and a ProgressDialog, the types that d casts the file and dialog fields
     * to.
     */
    public ConcatCallbackListener(AudioConcatActivity activity, LocalMedia file, ProgressDialog dialog) {
        this.kind = 1;
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void a(p0.d_2 taskResult) {
        // Kinds 0, 2, 3 and 4 have their own branch, and any other value goes to
        // VideoRmWatermarkActivity. Kinds 0 and 2 expect a ProgressDialog, and the video kinds
        // expect a LoadingDialog.
        switch (this.kind) {
            case 0:
                AudioConcatActivity.onComplete((ProgressDialog) this.dialog, (AudioConcatActivity) this.activity, (File) this.file, taskResult);
                break;
            case 2:
                VideoExtractAudioActivity.onComplete((ProgressDialog) this.dialog, (VideoExtractAudioActivity) this.activity, (File) this.file, taskResult);
                break;
            case 3:
                VideoCompressActivity.onComplete((LoadingDialog) this.dialog, (VideoCompressActivity) this.activity, (File) this.file, taskResult);
                break;
            case 4:
                VideoCutActivity.onComplete((LoadingDialog) this.dialog, (VideoCutActivity) this.activity, (File) this.file, taskResult);
                break;
            default:
                VideoRmWatermarkActivity.onComplete((LoadingDialog) this.dialog, (VideoRmWatermarkActivity) this.activity, (File) this.file, taskResult);
                break;
        }
    }

    /**
     * Ignores kind and always forwards to AudioConcatActivity.onProgress. It casts the file to
     * LocalMedia and the dialog to ProgressDialog, so the captured values must have those types
     * for the call to succeed.
     */
    @Override
    public final void d(p0.o_2 processingTask) {
        AudioConcatActivity.onProgress((AudioConcatActivity) this.activity, (LocalMedia) this.file, (ProgressDialog) this.dialog, processingTask);
    }
}
