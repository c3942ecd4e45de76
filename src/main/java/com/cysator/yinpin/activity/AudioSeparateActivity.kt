/*
 * Reads the input's duration on a worker thread, then plays it as a preview with a position label
 * refreshed every 500 ms. Separating pauses the preview and runs an ffmpeg pan filter into an mp3
 * output while a progress dialog is shown.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.TextView
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import java.io.File
import kotlin.concurrent.thread

/** Removes the centre (voice) channel, keeping the accompaniment. */
class AudioSeparateActivity : ToolActivity() {
    lateinit var position: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("人声分离", "分离")
        tvOption.setOnClickListener { separate() }
        // With nothing picked, the input is an empty path.
        input = paths.firstOrNull() ?: ""
        tvName.text = File(input).name
        position = label("")
        thread {
            duration = p0.FFmpeg.getDuration(input)
            runOnUiThread(ActivityRunnable(this, 2))
        }
    }

    private fun separate() {
        player?.pause()
        val dialog = ProgressDialog(this).apply { show() }
        // aformat first makes the input stereo. Each output channel is then its own channel minus
        // the other, so a centred sample of 0.4 in both channels becomes 0.
        val out = output(WorkFileType.AUDIO, "mp3")
        // what both channels share cancels out
        run(arrayOf("-y", "-i", input, "-af", "aformat=channel_layouts=stereo,pan=stereo|c0=c0-c1|c1=c1-c0", out.path),
            ProcessDialogCallback(dialog, this, 2), ProgressCallbackListener(this, dialog, 1))
    }

    companion object {
        @JvmStatic fun runUiTask(activity: AudioSeparateActivity) {
            activity.tvName.append("  ${activity.duration / 1000}s")
            activity.preview(PreparedDispatcher(activity, 2))
        }

        @JvmStatic fun onPlayerPrepared(activity: AudioSeparateActivity, player: MediaPlayer) {
            player.start()
            runDelayedTask(activity)
        }

        @JvmStatic fun runDelayedTask(activity: AudioSeparateActivity) {
            val player = activity.player ?: return
            if (activity.isDestroyed) return
            activity.position.text = "${player.currentPosition / 1000}s / ${player.duration / 1000}s"
            // Posts a new task each time, even while paused, until the activity is destroyed.
            activity.position.postDelayed(DelayedActivityTask(activity, 2), 500)
        }

        @JvmStatic fun onProgress(activity: AudioSeparateActivity, dialog: ProgressDialog, job: p0.o_2) =
            activity.runOnUiThread(ArgsTaskRunnable(job, activity, dialog, 1))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioSeparateActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: AudioSeparateActivity, result: processing.TaskResult) =
            activity.finishRun(dialog, result)
    }
}
