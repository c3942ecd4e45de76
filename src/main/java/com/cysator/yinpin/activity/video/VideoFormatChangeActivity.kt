/*
 * Rewrites the picked video into the container chosen from FORMATS, re-encoding to H.264 video and
 * AAC sound. A preview view gets completion and error handlers. The click picks the extension,
 * shows a loading dialog and runs ffmpeg with a result callback and a progress callback. The
 * companion turns these into a UI-thread post, dialog updates and a finishRun call.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Writes the video in the chosen container. */
class VideoFormatChangeActivity : VideoTool("转换") {
    override fun onVideoPicked() {
        videoView().apply {
            setOnCompletionListener(PlaybackCompletionDispatcher.formatChangeListener)
            setOnErrorListener(MediaErrorDispatcher(this@VideoFormatChangeActivity, 3))
        }
        // The choices are built from FORMATS, so the checked index addresses FORMATS.
        val formats = choices(*FORMATS)
        tvOption.setOnClickListener {
            val loading = loading()
            // ffmpeg picks the container from the output's extension, so "mkv" gives a Matroska
            // file.
            val out = output(WorkFileType.VIDEO, FORMATS[formats.index])
            // Every format in the list is re-encoded with libx264 and aac rather than
            // stream-copied.
            run(arrayOf("-i", input, "-c:v", "libx264", "-c:a", "aac", out.path),
                ProcessResultCallback(this, loading, out, 5), ProcessDialogCallback(this, loading, 10))
        }
    }

    companion object {
        /**
         * The order must match the radio buttons created from it.
         */
        val FORMATS = arrayOf("mp4", "mkv", "mov", "avi", "flv", "3gp")

        fun start(act: Activity, title: String) = open<VideoFormatChangeActivity>(act, title)

        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun onPlayerError(activity: VideoFormatChangeActivity, player: MediaPlayer, what: Int, extra: Int) = activity.cannotPlay()

        @JvmStatic fun handleStepFailed(activity: VideoFormatChangeActivity, dialog: LoadingDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ArgsTaskRunnable(job, activity, dialog, 8))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoFormatChangeActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(activity: VideoFormatChangeActivity, dialog: LoadingDialog, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
