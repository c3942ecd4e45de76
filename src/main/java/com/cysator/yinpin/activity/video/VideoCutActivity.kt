/*
 * Keeps the part of the picked video between two sliders, in seconds, that both range over the
 * whole duration. The click records the kept length and runs ffmpeg with -ss and -to. handleJob
 * measures progress against that length, and onComplete ends the run.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Keeps a start–end range of the video. */
class VideoCutActivity : VideoTool("裁剪") {
    /**
     * Milliseconds of the kept range, set on each click before the run starts and read by
     * handleJob.
     */
    private var length = 0L

    override fun onVideoPicked() {
        // duration is in milliseconds, so 12345 gives a slider range of 0 to 12.345 seconds.
        val seconds = duration / 1000f
        val from = slider("开始(秒)", 0f, seconds, 0f)
        val to = slider("结束(秒)", 0f, seconds, seconds)
        tvOption.setOnClickListener {
            val loading = loading()
            val out = video()
            // A range from 2.5 to 10 gives 7500 ms.
            length = ((to.value - from.value) * 1000).toLong()
            run(arrayOf("-i", input, "-ss", "${from.value}", "-to", "${to.value}", out.path), ConcatCallbackListener(loading, this, out, 4)) {
                runOnUiThread(ProcessingTask(it, this, loading, 8))
            }
        }
    }

    companion object {
        fun start(act: Activity, title: String) = open<VideoCutActivity>(act, title)

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: VideoCutActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job, activity.length))

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: VideoCutActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)
    }
}
