/*
 * Shifts the picked audio's pitch by whole semitones from -12 to +12 while keeping its speed. The
 * pitch slider only updates the number shown; its value is read on save, turned into a sample-rate
 * factor and passed to the engine as resample, setrate and tempo filters. A preview player plays
 * the input, and runDelayedTask copies its position into the seek slider, posting the next task
 * 200 ms later only while the activity lives and holds a player. Dragging the seek slider moves
 * the player, and completion rewinds both.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import java.io.File
import kotlin.math.pow
import kotlin.math.roundToInt

/** Shifts the pitch of the picked audio by semitones, keeping its tempo. */
class ChangePitchActivity : ToolActivity() {
    private lateinit var pitch: Slider
    private lateinit var shown: TextView
    private lateinit var seek: Slider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("变调", "保存")
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 5))
        tvOption.setOnClickListener(MenuItemClickListener(this, 3))
        useInput()
        pitch = slider("音调(半音)", -12f, 12f, 0f, 1f)
        pitch.addOnChangeListener(EditSliderListener(this, 1))
        shown = label("0")
        preview({ runOnUiThread(ActivityRunnable(this, 3)) })
        player!!.setOnCompletionListener(CompletionListener(this, 0))
        // The range end is the input's duration, raised to at least 1 so the slider's end stays
        // above its start when the duration comes back as 0.
        seek = slider("试听", 0f, duration.coerceAtLeast(1).toFloat(), 0f)
        seek.addOnChangeListener(SliderChangeListener(this, player, 1))
    }

    companion object {
        @JvmStatic fun onActionClick(activity: ChangePitchActivity, view: View) = activity.finish()

        @JvmStatic fun onSliderChange(activity: ChangePitchActivity, slider: Slider, value: Float, fromUser: Boolean) {
            activity.shown.text = "${value.toInt()}"
        }

        @JvmStatic fun onSliderChange(activity: ChangePitchActivity, player: MediaPlayer, slider: Slider, value: Float, fromUser: Boolean) {
            // Changes made by code, such as runDelayedTask moving the slider, are ignored, so only
            // a drag seeks and resumes the player.
            if (!fromUser) return
            player.seekTo(value.toInt())
            player.start()
        }

        /** The player is ready: preview starts. */
        @JvmStatic fun runUiTask(activity: ChangePitchActivity) {
            activity.player?.start()
            runDelayedTask(activity)
        }

        @JvmStatic fun runDelayedTask(activity: ChangePitchActivity) {
            val p = activity.player?.takeUnless { activity.isDestroyed } ?: return
            // Clamped to valueTo because the slider rejects values outside its range, in case the
            // player's position exceeds the duration read by useInput.
            activity.seek.value = p.currentPosition.toFloat().coerceIn(0f, activity.seek.valueTo)
            activity.content.postDelayed(DelayedActivityTask(activity, 3), 200)
        }

        @JvmStatic fun onPlayCompletion(activity: ChangePitchActivity, player: MediaPlayer) {
            // Rewinds both the player and the slider so the next start plays from the beginning.
            player.seekTo(0)
            activity.seek.value = 0f
        }

        @JvmStatic fun onOptionClick(activity: ChangePitchActivity, view: View) {
            // k = 2^(semitones/12). asetrate relabels the audio at 44100·k, which shifts pitch and
            // speed together, and atempo by 44100/rate undoes the speed change. For example, +12
            // gives k = 2, rate 88200 and atempo 0.5, while -12 gives rate 22050 and atempo 2.0.
            val k = 2.0.pow(activity.pitch.value / 12.0)
            val rate = (44100 * k).roundToInt()
            val dialog = ProgressDialog(activity)
            dialog.show()
            // Keeps the input's extension, so the output uses the same container as the input.
            val out = activity.output(WorkFileType.AUDIO, File(activity.input).extension)
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", "-af",
                "aresample=44100,asetrate=$rate,aresample=44100,atempo=${44100.0 / rate}", out.path),
                { activity.finishRun(dialog, it) }, ProcessDialogCallback(activity, dialog, 3))
        }

        @JvmStatic fun handleStepFailed(activity: ChangePitchActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ArgsTaskRunnable(job, activity, dialog, 2))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: ChangePitchActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))
    }
}
