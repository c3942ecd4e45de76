/*
 * Scales the picked video to one of four 16:9 sizes and copies the sound unchanged. A preview view
 * gets completion and error handlers. The click shows a loading dialog and runs ffmpeg with a
 * result callback and a progress callback. The companion turns these into a UI-thread post, dialog
 * updates and a finishRun call.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Scales the video to the chosen size. */
class VideoResizeActivity : VideoTool("转换") {
    override fun onVideoPicked() {
        videoView().apply {
            setOnCompletionListener(PlaybackCompletionDispatcher.resizeListener)
            setOnErrorListener(MediaErrorDispatcher(this@VideoResizeActivity, 4))
        }
        val sizes = choices(*SIZES)
        tvOption.setOnClickListener {
            val loading = loading()
            val out = video()
            // -s sets the exact output frame size, for example "640x360"; sources with another
            // aspect ratio are stretched to fit it.
            run(arrayOf("-i", input, "-s", SIZES[sizes.index], "-c:a", "copy", out.path),
                ProcessResultCallback(loading, this, out, 6), ProcessDialogCallback(this, loading, 11))
        }
    }

    companion object {
        /**
         * The order must match the radio buttons created from it, since the checked index picks
         * the size.
         */
        val SIZES = arrayOf("1280x720", "960x540", "640x360", "320x180")

        fun start(act: Activity, title: String) = open<VideoResizeActivity>(act, title)

        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun onPlayerError(activity: VideoResizeActivity, player: MediaPlayer, what: Int, extra: Int) = activity.cannotPlay()

        @JvmStatic fun handleStepFailed(activity: VideoResizeActivity, dialog: LoadingDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 9))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: VideoResizeActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: LoadingDialog, activity: VideoResizeActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
