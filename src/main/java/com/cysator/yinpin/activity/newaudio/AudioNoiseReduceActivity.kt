/*
 * Runs ffmpeg's afftdn filter over the picked audio and writes an audio work with the input's own
 * extension. onOptionClick shows a ProgressDialog and starts the run with two callbacks.
 * onProgress moves a job to the UI thread, handleJob turns it into a percentage on the dialog, and
 * handleStepDone closes the run through finishRun.
 */
package com.cysator.yinpin.activity.newaudio

import android.os.Bundle
import android.view.View
import com.cysator.yinpin.activity.MenuItemClickListener
import com.cysator.yinpin.activity.ProcessDialogCallback
import com.cysator.yinpin.activity.ProcessingTask
import com.cysator.yinpin.activity.ProgressCallbackListener
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import java.io.File

/** Denoises the picked audio (afftdn). */
class AudioNoiseReduceActivity : ToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频降噪", "降噪")
        tvOption.setOnClickListener(MenuItemClickListener(this, 9))
        useInput()
    }

    companion object {
        @JvmStatic fun onOptionClick(activity: AudioNoiseReduceActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            // Keeping the input's extension keeps the container the same: "a.m4a", for example,
            // gives an .m4a output.
            val out = activity.output(WorkFileType.AUDIO, File(activity.input).extension)
            // afftdn runs with its default settings; -y overwrites the output and -vn drops any
            // cover or video stream.
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", "-af", "afftdn", out.path),
                ProcessDialogCallback(activity, dialog, 7), ProgressCallbackListener(activity, dialog, 4))
        }

        /**
         * The job is wrapped in a runnable and posted with runOnUiThread, so the dialog is only
         * changed on the UI thread.
         */
        @JvmStatic fun onProgress(activity: AudioNoiseReduceActivity, dialog: ProgressDialog, job: p0.o_2) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 6))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: AudioNoiseReduceActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: AudioNoiseReduceActivity, result: processing.TaskResult) =
            activity.finishRun(dialog, result)
    }
}
