/*
 * Lets the user switch fade-in and fade-out on, pick which fade the single length slider edits,
 * and hear an approximation during playback. While playing, runDelayedTask polls every 100 ms,
 * shows the position and sets the player volume from the fade ramps; the file itself is not
 * processed. On save, afade filters are built only for the fades that are switched on, and ffmpeg
 * writes an output with the input's extension.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import java.io.File

/** Fades the picked audio in and/or out, each switched on with its own length. */
class AudioFadeActivity : ToolActivity() {
    /**
     * Whether the fade-in (0) and fade-out (1) are applied.
     */
    private val on = booleanArrayOf(false, false)
    /**
     * Fade lengths in seconds, indexed as in on.
     */
    private val length = floatArrayOf(2f, 2f)
    /**
     * Index of the fade whose length the slider edits.
     */
    private var editing = 0
    private lateinit var position: TextView
    private lateinit var edits: List<Button>
    private lateinit var lengths: Slider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("淡入淡出", "保存")
        findViewById<View>(R.id.iv_back).setOnClickListener(FadeActionListener(this, 2))
        tvOption.setOnClickListener(FadeActionListener(this, 1))
        useInput()
        preview(PreparedListener(this, 1))
        position = label("")
        button("播放/暂停", FadeActionListener(this, 0))
        NAMES.forEachIndexed { i, t ->
            content.addView(CheckBox(this).apply { text = t; setOnClickListener(FadeToggleListener(this@AudioFadeActivity, i)) })
        }
        edits = NAMES.indices.map { button("", FadeClickListener(this, it)) }
        // Ranges from 0.5 to 10 seconds in 0.5 steps.
        lengths = slider("时长(秒)", 0.5f, 10f, 2f, 0.5f)
        lengths.addOnChangeListener(SliderChangeListener(this, player, 0))
        runUiTask(this)
    }

    /** The fade whose length the slider sets. */
    private fun edit(i: Int) {
        editing = i
        lengths.value = length[i]
        content.post(FadeRunnable(this, 1))
    }

    companion object {
        val NAMES = arrayOf("淡入", "淡出")

        @JvmStatic fun onFadeInToggle(activity: AudioFadeActivity, view: View) { activity.on[0] = (view as CheckBox).isChecked }
        @JvmStatic fun onFadeOutToggle(activity: AudioFadeActivity, view: View) { activity.on[1] = (view as CheckBox).isChecked }
        @JvmStatic fun onFadeInClick(activity: AudioFadeActivity, view: View) = activity.edit(0)
        @JvmStatic fun onFadeOutClick(activity: AudioFadeActivity, view: View) = activity.edit(1)
        @JvmStatic fun onBackClick(activity: AudioFadeActivity, view: View) = activity.finish()

        @JvmStatic fun onSliderChange(activity: AudioFadeActivity, player: MediaPlayer, slider: Slider, value: Float, fromUser: Boolean) {
            // Stored under the fade being edited. For the fade-out, the seek goes to where the
            // fade starts: 60000 ms and 3 s seek to 57000, floored at 0.
            activity.length[activity.editing] = value
            // Lets the user hear the part the fade changes.
            if (fromUser) player.seekTo(if (activity.editing == 0) 0 else (activity.duration - value * 1000).toInt().coerceAtLeast(0))
            activity.content.post(FadeRunnable(activity, 1))
        }

        @JvmStatic fun runUiTask(activity: AudioFadeActivity) = activity.edits.forEachIndexed { i, b ->
            b.text = "${NAMES[i]}时长 ${activity.length[i]}s" + if (i == activity.editing) " ✓" else ""
        }

        @JvmStatic fun onPlayClick(activity: AudioFadeActivity, view: View) {
            val p = activity.player ?: return
            if (p.isPlaying) return p.pause()
            p.start()
            runDelayedTask(activity)
        }

        /** Shows the position and plays the fades by the player's volume while playing. */
        @JvmStatic fun runDelayedTask(activity: AudioFadeActivity) {
            val p = activity.player?.takeUnless { activity.isDestroyed } ?: return
            val t = p.currentPosition / 1000f
            val d = p.duration / 1000f
            activity.position.text = "${t.toInt()}/${d.toInt()}s"
            // The gain is the smallest of 1 and the two ramps. At t 1 of a 60 s track with a 2 s
            // fade-in it is 0.5, and 1 s before the end with a 2 s fade-out it is also 0.5.
            val v = minOf(1f, if (activity.on[0]) t / activity.length[0] else 1f, if (activity.on[1]) (d - t) / activity.length[1] else 1f)
            // Clamped so the volume never drops below 0.
            p.setVolume(v.coerceAtLeast(0f), v.coerceAtLeast(0f))
            // Reschedules only while playing, so pausing ends the polling until play is pressed
            // again.
            if (p.isPlaying) activity.content.postDelayed(FadeRunnable(activity, 0), 100)
        }

        @JvmStatic fun onPlayerPrepared(activity: AudioFadeActivity, player: MediaPlayer) {
            activity.position.text = "0/${player.duration / 1000}s"
        }

        @JvmStatic fun onSaveClick(activity: AudioFadeActivity, view: View) {
            // Destructures the two lengths, fade-in first, then fade-out.
            val (fin, fout) = activity.length
            // The fade-out start is floored at 0, so a fade longer than the track begins at the
            // start; 60 s and 2 s give st=58.0.
            val filters = listOfNotNull("afade=t=in:d=$fin".takeIf { activity.on[0] },
                "afade=t=out:st=${(activity.duration / 1000f - fout).coerceAtLeast(0f)}:d=$fout".takeIf { activity.on[1] })
            // Nothing is run unless at least one fade is on.
            if (filters.isEmpty()) return ToastUtils.showShort("请打开淡入或淡出")
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, File(activity.input).extension)
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", "-af", filters.joinToString(","), out.path),
                { activity.finishRun(dialog, it) }, ProcessDialogCallback(activity, dialog, 1))
        }

        @JvmStatic fun handleStepFailed(activity: AudioFadeActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProgressTaskRunnable(job as p0.o_2, activity, dialog, 1))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioFadeActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))
    }
}
