/*
 * Multiplies the picked audio's volume by a slider factor with ffmpeg's volume filter and writes
 * an audio work with the input's extension. The option click shows a ProgressDialog and starts the
 * run with a completion lambda that calls finishRun and a progress callback. handleStepFailed
 * posts the job to the UI thread, and updateProgress sets the dialog from it.
 */
package com.cysator.yinpin.activity.newaudio

import android.os.Bundle
import android.view.View
import com.cysator.yinpin.activity.ArgsTaskRunnable
import com.cysator.yinpin.activity.MenuItemClickListener
import com.cysator.yinpin.activity.ProcessDialogCallback
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Scales the picked audio's volume by the chosen factor. */
class AudioVolumeActivity : ToolActivity() {
    /**
     * Ranges from 0 to 3 and starts at 1, which leaves the level unchanged; 0 gives silence.
     */
    private lateinit var volume: Slider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音量调节", "调节")
        tvOption.setOnClickListener(MenuItemClickListener(this, 10))
        useInput()
        volume = slider("音量倍数", 0f, 3f, 1f)
    }

    companion object {
        @JvmStatic fun onOptionClick(activity: AudioVolumeActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, File(activity.input).extension)
            // The float goes straight into the filter: 1.5 becomes "volume=1.5", which raises the
            // amplitude by half.
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", "-af", "volume=${activity.volume.value}", out.path),
                { activity.finishRun(dialog, it) }, ProcessDialogCallback(activity, dialog, 8))
        }

        /**
         * Posts the job, the activity and the dialog to the UI thread as one runnable.
         */
        @JvmStatic fun handleStepFailed(activity: AudioVolumeActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ArgsTaskRunnable(job, activity, dialog, 6))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioVolumeActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))
    }
}
