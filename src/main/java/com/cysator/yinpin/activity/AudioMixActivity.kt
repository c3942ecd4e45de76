/*
 * Reads every picked file's duration on the main thread in onCreate and lists the files. Choosing
 * a length mode in the dialog runs ffmpeg's amix over all inputs. The file whose length the output
 * follows is handed to the progress callback as the denominator.
 */
package com.cysator.yinpin.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.model.LocalMedia
import com.cysator.yinpin.widget.ProgressDialog
import java.io.File

/** Mixes the picked audio; a dialog picks whether the longest, the shortest or the first one sets the length. */
class AudioMixActivity : ToolActivity() {
    lateinit var media: List<LocalMedia>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频混音", "混音")
        findViewById<View>(com.cysator.yinpin2.R.id.iv_back).setOnClickListener(ActivityClickListener(this, 1))
        tvOption.setOnClickListener(MenuItemClickListener(this, 1))
        media = paths.map { LocalMedia(it, File(it).name, p0.FFmpeg.getDuration(it)) }
        media.forEach { label("${it.name}  ${it.duration / 1000}s") }
    }

    companion object {
        @JvmStatic fun onActionClick(activity: AudioMixActivity, view: View) = activity.finish()

        @JvmStatic fun onOptionClick(activity: AudioMixActivity, view: View) {
            AlertDialog.Builder(activity).setTitle("混音时长")
                .setItems(arrayOf("最长", "最短", "第一个"), DialogClickListener(activity, 0)).show()
        }

        @JvmStatic fun onDialogClick(activity: AudioMixActivity, dialogInterface: DialogInterface, which: Int) {
            val media = activity.media
            // the file whose length the output takes
            val length = when (which) {
                0 -> media.maxBy { it.duration }
                1 -> media.minBy { it.duration }
                else -> media[0]
            }
            val dialog = ProgressDialog(activity).apply { show() }
            val out = activity.output(WorkFileType.AUDIO, "mp3")
            // which indexes both this array and the dialog items, so the two orders must match.
            val mode = arrayOf("longest", "shortest", "first")[which]
            // Every input gets its own -i pair: three files give -i a -i b -i c followed by
            // amix=inputs=3.
            activity.run(media.flatMap { listOf("-i", it.path) }.toTypedArray() +
                arrayOf("-y", "-filter_complex", "amix=inputs=${media.size}:duration=$mode", out.path),
                ProcessResultCallback(dialog, activity, out, 1), ProcessResultCallback(activity, length, dialog))
        }

        @JvmStatic fun handleStepFailed(activity: AudioMixActivity, media: LocalMedia, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(MixTaskRunnable(job as p0.o_2, media, dialog, 1))

        /**
         * Progress is measured against the chosen file's duration.
         */
        @JvmStatic fun updateMediaProgress(job: p0.o_2, media: LocalMedia, dialog: ProgressDialog) =
            ConcatTaskRunnable(job, media.duration, dialog, 1).run()

        /**
         * Reuses AudioConcatActivity's percentage, including its zero guard.
         */
        @JvmStatic fun updateProgress(job: p0.o_2, time: Long, dialog: ProgressDialog) =
            AudioConcatActivity.updateProgress(job, time, dialog)

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: AudioMixActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
