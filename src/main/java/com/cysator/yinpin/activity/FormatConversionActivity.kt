/*
 * Converts the picked audio into one of six formats chosen from a row of radio buttons, while a
 * preview player adds the input's length to the name line. On convert the engine gets only the
 * input, a drop-video flag and an output whose extension names the target format. onProgress moves
 * statistics to the UI thread, handleJob turns them into a percent, and handleStepDone hands the
 * result to finishRun.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog

/** Converts the picked audio to the chosen format. */
class FormatConversionActivity : ToolActivity() {
    private lateinit var formats: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("格式转换", "转换")
        findViewById<View>(com.cysator.yinpin2.R.id.iv_back).setOnClickListener(ActivityClickListener(this, 7))
        tvOption.setOnClickListener(MenuItemClickListener(this, 4))
        useInput()
        formats = choices(*FORMATS)
        preview(PreparedDispatcher(this, 3))
    }

    companion object {
        /**
         * The order matters: choices() numbers its buttons from 1 in this order and index
         * subtracts 1, so the checked button maps back to its entry here. RecordingActivity shares
         * this list.
         */
        val FORMATS = arrayOf("mp3", "wav", "aac", "flac", "m4a", "ogg")

        @JvmStatic fun onActionClick(activity: FormatConversionActivity, view: View) = activity.finish()

        @JvmStatic fun onOptionClick(activity: FormatConversionActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, FORMATS[activity.formats.index])
            // -vn drops any video stream, such as embedded cover art, and the output extension
            // picks the target format.
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", out.path),
                ProcessDialogCallback(activity, dialog, 4), ProgressCallbackListener(activity, dialog, 3))
        }

        @JvmStatic fun onPlayerPrepared(activity: FormatConversionActivity, player: MediaPlayer) {
            // Whole seconds by integer division, so 61500 ms shows as 61s.
            activity.tvName.append("  ${player.duration / 1000}s")
        }

        @JvmStatic fun onProgress(activity: FormatConversionActivity, dialog: ProgressDialog, job: p0.o_2) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 3))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: FormatConversionActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: FormatConversionActivity, result: processing.TaskResult) =
            activity.finishRun(dialog, result)
    }
}
