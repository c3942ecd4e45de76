/*
 * Flips the picked video left–right or up–down with ffmpeg's hflip or vflip, keeping the sound as
 * it is. The preview starts once it is prepared, and at that point the seek slider's range becomes
 * the duration in milliseconds. onSliderChange seeks the preview only for changes the user makes.
 * The click runs ffmpeg with a file listener and a progress listener; onProgress posts to the UI
 * thread, updateProgress sets the dialog, and onComplete ends the run.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import android.widget.RadioGroup
import android.widget.VideoView
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Mirrors the video left–right or up–down; a slider seeks the preview. */
class VideoMirrorActivity : VideoTool("镜像") {
    /**
     * Kept so that the slider handler seeks the same view that was created here.
     */
    private lateinit var screen: VideoView
    private lateinit var seek: Slider
    private lateinit var modes: RadioGroup

    override fun onVideoPicked() {
        screen = videoView().apply {
            setOnPreparedListener(PreparedDispatcher(this@VideoMirrorActivity, 7))
            setOnCompletionListener(MediaCompletionDispatcher(2))
        }
        // Its 0–1 range is replaced with the duration in onPlayerPrepared.
        seek = slider("进度", 0f, 1f, 0f)
        seek.addOnChangeListener(EditSliderListener(this, 5))
        modes = choices("左右镜像", "上下镜像")
        tvOption.setOnClickListener {
            val loading = loading()
            val out = video()
            // Index 0, the first choice (left–right), gives hflip; any other index gives vflip.
            // -c:a copy passes the sound through unchanged.
            run(arrayOf("-i", input, "-vf", if (modes.index == 0) "hflip" else "vflip", "-c:a", "copy", out.path),
                FileCallbackListener(loading, this, out, 2), ProgressCallbackListener(this, loading, 6))
        }
    }

    companion object {
        fun start(act: Activity, title: String) = open<VideoMirrorActivity>(act, title)

        @JvmStatic fun onPlayerPrepared(activity: VideoMirrorActivity, player: MediaPlayer) {
            activity.seek.valueTo = player.duration.toFloat()
            player.start()
        }

        @JvmStatic fun onSliderChange(activity: VideoMirrorActivity, slider: Slider, value: Float, fromUser: Boolean) {
            // Changes not made by the user do not seek.
            if (fromUser) activity.screen.seekTo(value.toInt())
        }

        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun onProgress(activity: VideoMirrorActivity, dialog: LoadingDialog, job: p0.o_2) =
            activity.runOnUiThread(ProgressTaskRunnable(job, activity, dialog, 2))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoMirrorActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: VideoMirrorActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)
    }
}
