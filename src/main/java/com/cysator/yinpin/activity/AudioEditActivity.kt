/*
 * Reads the input's duration on a worker thread, then builds tabs, one shared slider, a position
 * label, and play, loop, reset and preview controls. values holds the volume factor and the
 * fade-in and fade-out lengths in seconds, and tab picks which one the slider edits. render turns
 * values into an ffmpeg filter chain. A preview render goes to a cache file and is played when
 * done, while processing writes to the output. runDelayedTask reposts tick every 200 ms while
 * playing, and tick is removed before each reload and on destroy.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.cysator.yinpin.adapter.clock
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import java.io.File
import kotlin.concurrent.thread

/** Volume, fade-in and fade-out of the picked audio, each set on the one slider; preview and process. */
class AudioEditActivity : ToolActivity() {
    /**
     * Index 0 is the volume factor (0 to 2), 1 is the fade-in length and 2 is the fade-out length,
     * both in seconds.
     */
    private val values = floatArrayOf(1f, 0f, 0f)
    private var tab = 0
    private val tick = DelayedActivityTask(this, 0)
    /**
     * Cache file with the input's extension, overwritten by each preview render.
     */
    private val rendered get() = File(cacheDir, "preview." + File(input).extension)
    private lateinit var edit: Slider
    private lateinit var value: TextView
    private lateinit var position: TextView
    private lateinit var play: Button
    private lateinit var loop: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频编辑", "处理")
        findViewById<View>(R.id.iv_back).setOnClickListener(AudioEditActionClickListener(this, 4))
        tvOption.setOnClickListener(AudioEditClickListener(this, 3))
        input = paths[0]
        thread {
            duration = p0.FFmpeg.getDuration(input)
            runOnUiThread(ActivityRunnable(this, 1))
        }
    }

    private fun showTab(i: Int) {
        tab = i
        // valueTo is set before value so the stored value fits the new range; a fade can be as
        // long as the whole track.
        edit.valueTo = if (i == 0) 2f else duration / 1000f
        edit.value = values[i]
        // Called directly so the label shows the new tab's value.
        onSliderChange(this, edit, values[i], false)
    }

    private fun load(path: String = input) {
        // Stops the old tick before the player is replaced.
        content.removeCallbacks(tick)
        preview(PreparedDispatcher(this, 1), path)
    }

    /** Writes the input with the effects into file; a preview (no out) is played when done. */
    private fun render(file: File, stats: (ProgressDialog) -> p0.p_2) {
        val dialog = ProgressDialog(this).apply { show() }
        val filters = mutableListOf("volume=${values[0]}")
        if (values[1] > 0) filters += "afade=t=in:d=${values[1]}"
        // The fade-out starts that many seconds before the end: 30000 ms and 3 s give st=27.0.
        if (values[2] > 0) filters += "afade=t=out:st=${duration / 1000f - values[2]}:d=${values[2]}"
        run(arrayOf("-y", "-i", input, "-af", filters.joinToString(","), file.path), AudioEditCallback(this, dialog), stats(dialog))
    }

    override fun onDestroy() {
        content.removeCallbacks(tick)
        super.onDestroy()
    }

    companion object {
        /**
         * Runs only after the duration is known, because showTab uses it for the fade range.
         */
        @JvmStatic fun runUiTask(activity: AudioEditActivity) = with(activity) {
            tvName.text = File(input).name
            choices("音量", "淡入", "淡出").apply {
                for (i in 0..2) getChildAt(i).setOnClickListener(AudioEditClickListener(activity, i))
            }
            edit = slider("", 0f, 2f, 1f)
            // Takes the view just before the slider as the value text, so this must come right
            // after slider() and before any other view is added.
            value = content.getChildAt(content.childCount - 2) as TextView
            edit.addOnChangeListener(EditSliderListener(activity, 0))
            position = label("")
            play = button("播放", AudioEditActionClickListener(activity, 2))
            loop = CheckBox(activity).apply { text = "循环"; setOnClickListener(AudioEditActionClickListener(activity, 1)) }
            content.addView(loop)
            button("重置", AudioEditActionClickListener(activity, 3))
            button("试听效果", AudioEditActionClickListener(activity, 0))
            showTab(0)
            load()
        }

        @JvmStatic fun onSliderChange(activity: AudioEditActivity, slider: Slider, value: Float, fromUser: Boolean) {
            activity.values[activity.tab] = value
            activity.value.text = if (activity.tab == 0) "×%.2f".format(value) else "%.1f秒".format(value)
        }

        @JvmStatic fun onVolumeTabClick(activity: AudioEditActivity, view: View) = activity.showTab(0)

        @JvmStatic fun onFadeInTabClick(activity: AudioEditActivity, view: View) = activity.showTab(1)

        @JvmStatic fun onFadeOutTabClick(activity: AudioEditActivity, view: View) = activity.showTab(2)

        @JvmStatic fun onPlayerPrepared(activity: AudioEditActivity, player: MediaPlayer) {
            player.isLooping = activity.loop.isChecked
            player.start()
            runDelayedTask(activity)
        }

        @JvmStatic fun runDelayedTask(activity: AudioEditActivity) = with(activity) {
            val p = player!!
            position.text = "${clock(p.currentPosition.toLong())} / ${clock(p.duration.toLong())}"
            play.text = if (p.isPlaying) "暂停" else "播放"
            // Removing first keeps at most one tick pending, and none is posted once playback
            // stops.
            content.removeCallbacks(tick)
            if (p.isPlaying) content.postDelayed(tick, 200)
        }

        @JvmStatic fun onPlayClick(activity: AudioEditActivity, view: View) {
            val p = activity.player!!
            if (p.isPlaying) p.pause() else p.start()
            runDelayedTask(activity)
        }

        @JvmStatic fun onLoopClick(activity: AudioEditActivity, view: View) {
            activity.player!!.isLooping = activity.loop.isChecked
        }

        @JvmStatic fun onResetClick(activity: AudioEditActivity, view: View) {
            // Back to volume ×1 with no fades, then the unprocessed input is reloaded.
            floatArrayOf(1f, 0f, 0f).copyInto(activity.values)
            activity.showTab(activity.tab)
            activity.load()
        }

        @JvmStatic fun onRenderClick(activity: AudioEditActivity, view: View) {
            // A null out marks this as a preview, which handleStepDone plays instead of finishing.
            activity.out = null
            activity.render(activity.rendered) { ProgressCallbackListener(activity, it, 0) }
        }

        @JvmStatic fun onProcessClick(activity: AudioEditActivity, view: View) =
            activity.render(activity.output(WorkFileType.AUDIO, File(activity.input).extension)) { AudioEditCallback(activity, it) }

        @JvmStatic fun onExitClick(activity: AudioEditActivity, view: View) = activity.finish()

        @JvmStatic fun onProgress(activity: AudioEditActivity, dialog: ProgressDialog, job: p0.o_2) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 1))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: AudioEditActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepFailed(activity: AudioEditActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProgressTaskRunnable(job as p0.o_2, activity, dialog, 0))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioEditActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: AudioEditActivity, result: processing.TaskResult) {
            // A run with out set ends as a saved result. A preview closes the dialog and plays the
            // rendered file.
            if (activity.out != null) return activity.finishRun(dialog, result)
            dialog.dismiss()
            activity.load(activity.rendered.path)
        }
    }
}
