/*
 * Makes a silent stereo mp3 whose length is picked from LENGTHS. The length button opens a picker,
 * and the picked index sets seconds and the button text. The option action then runs the engine on
 * a null audio source cut to that many seconds. No input file is read here, so progress is
 * measured against the fixed length rather than a probed duration, and the run ends through
 * finishRun.
 */
package com.cysator.yinpin.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin.widget.TimePickerDialog
import com.cysator.yinpin2.R

/** Generates silence of the picked length. */
class BlankToneActivity : ToolActivity() {
    private var seconds = LENGTHS[0]
    private lateinit var length: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("空白音频", "生成")
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 4))
        tvOption.setOnClickListener(MenuItemClickListener(this, 2))
        length = button("时长 ${seconds}秒") {
            TimePickerDialog(this, LENGTHS.map { "${it}秒" }.toTypedArray(), AudioPickCallback(this)).show()
        }
    }

    companion object {
        /**
         * Picker rows are built from this array in order, so a picked index maps straight back to
         * a length here; seconds starts at the first entry.
         */
        val LENGTHS = intArrayOf(1, 3, 5, 10, 30, 60)

        @JvmStatic fun onActionClick(activity: BlankToneActivity, view: View) = activity.finish()

        @JvmStatic fun handleIndexPicked(activity: BlankToneActivity, index: Int) {
            activity.seconds = LENGTHS[index]
            activity.length.text = "时长 ${activity.seconds}秒"
        }

        @JvmStatic fun onOptionClick(activity: BlankToneActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, "mp3")
            activity.run(arrayOf("-y", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t", "${activity.seconds}", out.path),
                ProgressCallbackListener(activity, dialog, 2)) { activity.runOnUiThread(ProcessingTask(it, activity, dialog, 2)) }
        }

        /**
         * The total is seconds * 1000L, so 10 s gives 10000, the figure percent divides the job's
         * time by; duration stays 0 here because useInput is never called.
         */
        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: BlankToneActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job, activity.seconds * 1000L))

        @JvmStatic fun onComplete(dialog: ProgressDialog, activity: BlankToneActivity, result: p0.d_2) = activity.finishRun(dialog, result)
    }
}
