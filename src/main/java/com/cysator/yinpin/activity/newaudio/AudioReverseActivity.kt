/*
 * Reverses the picked audio with ffmpeg's areverse filter and offers a slider that seeks a preview
 * player. The slider starts with a range of 0 to 1. Once the preview is prepared, its range
 * becomes the player's duration, the seek listener is attached and playback starts. The option
 * click runs ffmpeg with a progress listener and a trailing lambda that posts the result to the UI
 * thread, where onComplete closes the run with finishRun.
 */
package com.cysator.yinpin.activity.newaudio

import android.media.MediaPlayer
import android.os.Bundle
import com.cysator.yinpin.activity.ArgsTaskRunnable
import com.cysator.yinpin.activity.PreparedDispatcher
import com.cysator.yinpin.activity.ProgressCallbackListener
import com.cysator.yinpin.activity.SliderChangeListener
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Reverses the picked audio; the slider seeks its preview. */
class AudioReverseActivity : ToolActivity() {
    /**
     * Its 0–1 range is replaced by the duration in onPlayerPrepared; after that its value is in
     * milliseconds.
     */
    lateinit var seek: Slider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频倒放", "倒放")
        tvOption.setOnClickListener { reverse() }
        useInput()
        seek = slider("预览", 0f, 1f, 0f)
        preview(PreparedDispatcher(this, 5))
    }

    private fun reverse() {
        val dialog = ProgressDialog(this)
        dialog.show()
        val out = output(WorkFileType.AUDIO, File(input).extension)
        // The output keeps the input's extension; -y overwrites it and -vn drops any video stream.
        run(arrayOf("-y", "-i", input, "-vn", "-af", "areverse", out.path),
            ProgressCallbackListener(this, dialog, 5)) { runOnUiThread(ArgsTaskRunnable(it, this, dialog, 5)) }
    }

    companion object {
        @JvmStatic fun onPlayerPrepared(activity: AudioReverseActivity, player: MediaPlayer) {
            // Set before the listener is added, so the range change is not heard as a seek.
            activity.seek.valueTo = player.duration.toFloat()
            activity.seek.addOnChangeListener(SliderChangeListener(activity, player, 2))
            player.start()
        }

        /**
         * Seeks on every change, including those not made by the user; a value of 2500.7 seeks to
         * 2500 ms.
         */
        @JvmStatic fun onSliderChange(activity: AudioReverseActivity, player: MediaPlayer, slider: Slider, value: Float, fromUser: Boolean) =
            player.seekTo(value.toInt())

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioReverseActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: ProgressDialog, activity: AudioReverseActivity, result: p0.d_2) =
            activity.finishRun(dialog, result)
    }
}
