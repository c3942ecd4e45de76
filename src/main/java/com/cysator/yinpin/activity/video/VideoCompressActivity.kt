/*
 * Re-encodes the picked video with libx264 at one of three crf values, with AAC sound at 64k,
 * while a preview plays. The click shows a loading dialog and runs ffmpeg with a listener for the
 * output file and a lambda that posts its argument to the UI thread. updateProgress sets the
 * dialog from a job, and onComplete ends the run through finishRun.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Re-encodes the video at the chosen quality (x264 crf, smaller sound). */
class VideoCompressActivity : VideoTool("压缩") {
    override fun onVideoPicked() {
        videoView().apply {
            setOnPreparedListener(PreparedDispatcher(this@VideoCompressActivity, 6))
            setOnCompletionListener(MediaCompletionDispatcher.compressListener)
        }
        val qualities = choices("高", "中", "低")
        tvOption.setOnClickListener {
            val loading = loading()
            val out = video()
            // The checked index picks the crf: the second choice, for example, gives "-crf 33".
            run(arrayOf("-i", input, "-c:v", "libx264", "-crf", "${CRF[qualities.index]}", "-c:a", "aac", "-b:a", "64k", out.path),
                ConcatCallbackListener(loading, this, out, 3)) { runOnUiThread(ArgsTaskRunnable(it, this, loading, 7)) }
        }
    }

    companion object {
        /**
         * One value per choice, in the order 高, 中, 低; a higher crf gives a smaller file at lower
         * quality.
         */
        val CRF = intArrayOf(28, 33, 38)

        fun start(act: Activity, title: String) = open<VideoCompressActivity>(act, title)

        @JvmStatic fun onPlayerPrepared(activity: VideoCompressActivity, player: MediaPlayer) = player.start()

        /**
         * Rewinds so the preview can start again from the beginning.
         */
        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoCompressActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: VideoCompressActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)
    }
}
