/*
 * Changes the playback speed of the picked video, with preset speeds in a horizontal list and a
 * slider from 0.25 to 4. Picking a preset only moves the slider, and onSliderChange copies a
 * slider value into speed. The option click reads speed to build a setpts filter for the picture
 * and a chain of atempo filters for the sound. Progress is measured against the output length,
 * which is the input duration divided by the speed.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.adapter.VideoSpeedAdapter
import com.cysator.yinpin.model.VideoSpeedBean
import com.cysator.yinpin.widget.LoadingDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Plays the video faster or slower (presets or a slider), its sound kept in step. */
class VideoChangeSpeedActivity : VideoTool("调速") {
    /**
     * Starts at 1 to match the slider's initial value.
     */
    private var speed = 1f
    private lateinit var seek: Slider

    override fun onVideoPicked() {
        videoView().apply {
            setOnErrorListener(MediaErrorDispatcher(this@VideoChangeSpeedActivity, 2))
            setOnCompletionListener(PlaybackCompletionDispatcher(2))
            start()
        }
        content.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // seek is assigned two lines later; the lambda reads it only when a preset is tapped,
            // after onVideoPicked has finished.
            adapter = VideoSpeedAdapter(SPEEDS.map { VideoSpeedBean(it) }) { seek.value = it }
        })
        // A step of 0.25 keeps values on quarters: 0.25, 0.5 and so on up to 4.
        seek = slider("速度", 0.25f, 4f, 1f, 0.25f)
        seek.addOnChangeListener(EditSliderListener(this, 4))
        tvOption.setOnClickListener(MenuItemClickListener(this, 12))
    }

    companion object {
        val SPEEDS = listOf(0.5f, 0.75f, 1.25f, 1.5f, 2f, 3f)

        fun start(act: Activity, title: String) = open<VideoChangeSpeedActivity>(act, title)

        /** atempo takes 0.5 to 2 at a time: chained for the rest. */
        fun atempo(s: Float): String = when {
            // For 0.25 this gives "atempo=0.5," plus atempo(0.5), which is in range, so the result
            // is "atempo=0.5,atempo=0.5".
            s < 0.5f -> "atempo=0.5," + atempo(s * 2)
            // For 3 this gives "atempo=2," plus atempo(1.5), so the result is
            // "atempo=2,atempo=1.5", and 2 × 1.5 = 3.
            s > 2f -> "atempo=2," + atempo(s / 2)
            else -> "atempo=$s"
        }

        @JvmStatic fun onSliderChange(activity: VideoChangeSpeedActivity, slider: Slider, value: Float, fromUser: Boolean) {
            activity.speed = value
        }

        @JvmStatic fun onOptionClick(activity: VideoChangeSpeedActivity, view: View) {
            val loading = activity.loading()
            val out = activity.video()
            val s = activity.speed
            // Dividing the timestamps by s shortens the picture by the same factor that atempo
            // speeds up the sound, so both stay in step; at s = 2, a frame at 10 s is shown at 5
            // s.
            activity.run(arrayOf("-i", activity.input, "-vf", "setpts=PTS/$s", "-af", atempo(s), out.path),
                ProcessResultCallback(loading, activity, out, 4), ProcessDialogCallback(activity, loading, 9))
        }

        @JvmStatic fun handleStepFailed(activity: VideoChangeSpeedActivity, dialog: LoadingDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 7))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: VideoChangeSpeedActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job, (activity.duration / activity.speed).toLong()))

        @JvmStatic fun handleStepDone(dialog: LoadingDialog, activity: VideoChangeSpeedActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)

        /**
         * Rewinds so the preview can start again from the beginning.
         */
        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun onPlayerError(activity: VideoChangeSpeedActivity, player: MediaPlayer, what: Int, extra: Int) = activity.cannotPlay()
    }
}
