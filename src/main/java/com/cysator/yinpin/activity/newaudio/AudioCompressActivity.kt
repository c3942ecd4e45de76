/*
 * Re-encodes the picked audio to an mp3 in the audio works directory at one of four bitrates
 * chosen with radio buttons. The option click shows a progress dialog, builds an ffmpeg argument
 * array and passes it to run with a completion lambda that calls finishRun and a progress
 * callback. updateProgress feeds the dialog from the job through percent.
 */
package com.cysator.yinpin.activity.newaudio

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.cysator.yinpin.activity.ArgsTaskRunnable
import com.cysator.yinpin.activity.MenuItemClickListener
import com.cysator.yinpin.activity.ProcessDialogCallback
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.activity.index
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog

/** Re-encodes the picked audio at the chosen bitrate. */
class AudioCompressActivity : ToolActivity() {
    /**
     * Built by choices from RATES, so its index addresses RATES directly.
     */
    private lateinit var rates: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频压缩", "压缩")
        tvOption.setOnClickListener(MenuItemClickListener(this, 8))
        useInput()
        rates = choices(*RATES)
    }

    companion object {
        /**
         * The order must match the radio buttons created from it, since the checked index picks
         * the value.
         */
        val RATES = arrayOf("32k", "64k", "96k", "128k")

        @JvmStatic fun onOptionClick(activity: AudioCompressActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, "mp3")
            // -y overwrites the output, -vn drops any video stream and -b:a sets the audio
            // bitrate; the second choice, for example, gives "64k".
            activity.run(arrayOf("-y", "-i", activity.input, "-vn", "-b:a", RATES[activity.rates.index], out.path),
                { activity.finishRun(dialog, it) }, ProcessDialogCallback(activity, dialog, 6))
        }

        /**
         * Posts the job, the activity and the dialog to the UI thread as one runnable.
         */
        @JvmStatic fun handleStepFailed(activity: AudioCompressActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ArgsTaskRunnable(job, activity, dialog, 4))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: AudioCompressActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))
    }
}
