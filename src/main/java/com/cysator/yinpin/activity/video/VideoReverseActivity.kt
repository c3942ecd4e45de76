/*
 * Plays the picked video backwards, the picture with the reverse filter and the sound with
 * areverse, and writes the result as a video work. Only the click is wired up here. Progress goes
 * through onProgress to the UI thread and then to updateProgress, and onComplete ends the run.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Reverses the video and its sound. */
class VideoReverseActivity : VideoTool("倒放") {
    override fun onVideoPicked() {
        tvOption.setOnClickListener {
            val loading = loading()
            val out = video()
            // There is no -c:a copy here because the sound is filtered, so it is re-encoded.
            run(arrayOf("-i", input, "-vf", "reverse", "-af", "areverse", out.path),
                FileCallbackListener(loading, this, out, 3), ProgressCallbackListener(this, loading, 7))
        }
    }

    companion object {
        fun start(act: Activity, title: String) = open<VideoReverseActivity>(act, title)

        /**
         * Posts the job to the UI thread so that the dialog is only changed there.
         */
        @JvmStatic fun onProgress(activity: VideoReverseActivity, dialog: LoadingDialog, job: p0.o_2) =
            activity.runOnUiThread(ProgressTaskRunnable(job, activity, dialog, 3))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoReverseActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: VideoReverseActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)
    }
}
