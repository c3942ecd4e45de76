/*
 * Receives a p0.d_2 result through its single method a and forwards it, with three captured
 * objects, to a static completion handler. The types in the slots depend on kind: kind 0 carries
 * an ArrayList, a String and an AudioConcatActivity, while the video kinds carry a LoadingDialog,
 * the activity and an output File.
 */
package com.cysator.yinpin.activity;

import com.cysator.yinpin.activity.video.ExtractM3U8Activity;
import com.cysator.yinpin.activity.video.VideoMirrorActivity;
import com.cysator.yinpin.activity.video.VideoReverseActivity;
import com.cysator.yinpin.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

// Forwards a task result to the activity picked by kind.
public final class FileCallbackListener implements p0.e {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FileCallbackListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void a(p0.d_2 taskResult) {
        // Kinds 1 and 2 have their own branches. Any value other than 0, 1 or 2 routes to
        // VideoReverseActivity, so the second slot must then hold an instance of that class.
        switch (this.kind) {
            case 0:
                AudioConcatActivity.onBatchComplete((ArrayList) this.first, (String) this.second, (AudioConcatActivity) this.third, taskResult);
                break;
            case 1:
                ExtractM3U8Activity.onComplete((LoadingDialog) this.first, (ExtractM3U8Activity) this.second, (File) this.third, taskResult);
                break;
            case 2:
                VideoMirrorActivity.onComplete((LoadingDialog) this.first, (VideoMirrorActivity) this.second, (File) this.third, taskResult);
                break;
            default:
                VideoReverseActivity.onComplete((LoadingDialog) this.first, (VideoReverseActivity) this.second, (File) this.third, taskResult);
                break;
        }
    }
}
