/*
 * Builds start and end sliders in seconds over the input's duration. Buttons pick keep or delete,
 * set a preset third of the track, preview the range or toggle playback. On save, the choice
 * becomes ffmpeg arguments: a -ss/-to slice when keeping, or an aselect filter that drops the
 * range when deleting. The expected output length is stored in total, so progress is measured
 * against it rather than against the input length.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Keeps (cut) or deletes a start–end range of the picked audio. */
class AudioCropActivity : ToolActivity() {
    private lateinit var start: Slider
    private lateinit var end: Slider
    private lateinit var state: TextView
    /**
     * true keeps the range and false deletes it; it is changed only through choose.
     */
    private var keep = true
    /**
     * The current preset third, 0 to 2, from which the switch button steps to the next.
     */
    private var mode = 0
    /**
     * Expected output length in milliseconds, set by onSaveClick before the run starts.
     */
    private var total = 0L
    /** The pending stop of the range preview. */
    private var stop: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频裁剪", "保存")
        tvOption.setOnClickListener(AudioCropActionClickListener(this, 3))
        useInput()
        val s = duration / 1000f
        start = slider("开始(秒)", 0f, s, 0f)
        end = slider("结束(秒)", 0f, s, s)
        state = label("保留选区")
        button("保留选区", AudioCropActionClickListener(this, 0))
        button("删除选区", AudioCropActionClickListener(this, 1))
        listOf("开头", "中间", "结尾").forEachIndexed { i, t -> button(t, AudioCropModeClickListener(this, i)) }
        button("切换预设", AudioCropClickListener(this, 0))
        button("试听选区", AudioCropClickListener(this, 1))
        button("播放/暂停", AudioCropActionClickListener(this, 2))
        preview(PreparedDispatcher(this, 0))
    }

    /** Sets the range to the first, middle or last third. */
    private fun preset(m: Int) {
        mode = m
        // With valueTo 90 and m 1, end becomes 60 and start becomes 30.
        end.value = end.valueTo * (m + 1) / 3
        start.value = end.valueTo * m / 3
    }

    private fun choose(keep: Boolean) {
        this.keep = keep
        state.text = if (keep) "保留选区" else "删除选区"
    }

    companion object {
        @JvmStatic fun onStartModeClick(activity: AudioCropActivity, view: View) = activity.preset(0)
        @JvmStatic fun onMiddleModeClick(activity: AudioCropActivity, view: View) = activity.preset(1)
        @JvmStatic fun onEndModeClick(activity: AudioCropActivity, view: View) = activity.preset(2)
        /**
         * Cycles through 0, 1, 2 and back to 0.
         */
        @JvmStatic fun onModeSwitchClick(activity: AudioCropActivity, view: View) = activity.preset((activity.mode + 1) % 3)
        @JvmStatic fun onCutClick(activity: AudioCropActivity, view: View) = activity.choose(true)
        @JvmStatic fun onDeleteClick(activity: AudioCropActivity, view: View) = activity.choose(false)

        @JvmStatic fun onPreviewClick(activity: AudioCropActivity, view: View) {
            val p = activity.player ?: return
            p.seekTo((activity.start.value * 1000).toInt())
            p.start()
            // Drops the stop left by an earlier preview so it cannot pause this one early.
            activity.content.removeCallbacks(activity.stop)
            activity.stop = Runnable { if (p.isPlaying) p.pause() }
            // Pauses after the length of the range: start 10 and end 25 stop playback 15000 ms
            // later.
            activity.content.postDelayed(activity.stop, ((activity.end.value - activity.start.value) * 1000).toLong())
        }

        @JvmStatic fun onPlayClick(activity: AudioCropActivity, view: View) {
            val p = activity.player ?: return
            if (p.isPlaying) p.pause() else p.start()
        }

        @JvmStatic fun onSaveClick(activity: AudioCropActivity, view: View) {
            val s = activity.start.value
            val e = activity.end.value
            // An empty or reversed range is refused.
            if (e <= s) return ToastUtils.showShort("请选择范围")
            // In the delete case, asetpts rebuilds timestamps from the sample count so the
            // remaining audio closes over the gap.
            val range = if (activity.keep) arrayOf("-ss", "$s", "-to", "$e")
            else arrayOf("-af", "aselect='not(between(t,$s,$e))',asetpts=N/SR/TB")
            // With duration 60000, s 10 and e 25, keeping gives 15000 and deleting gives 45000.
            activity.total = if (activity.keep) ((e - s) * 1000).toLong() else activity.duration - ((e - s) * 1000).toLong()
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, File(activity.input).extension)
            // -vn leaves out any video stream, such as cover art, and the output keeps the input's
            // extension.
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", *range, out.path),
                ProcessResultCallback(dialog, activity, out, 0), ProcessDialogCallback(activity, dialog, 0))
        }

        @JvmStatic fun onPlayerPrepared(activity: AudioCropActivity, player: MediaPlayer) {
            activity.tvName.append("  ${player.duration / 1000}s")
        }

        @JvmStatic fun handleStepFailed(activity: AudioCropActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 0))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: AudioCropActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job, activity.total))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: AudioCropActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
