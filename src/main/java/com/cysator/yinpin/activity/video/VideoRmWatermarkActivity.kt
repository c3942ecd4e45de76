/*
 * Fills a user-given rectangle of the picked video from its surrounding pixels with ffmpeg's
 * delogo filter while the preview plays. Four numeric fields give x, y, width and height. The
 * click checks that all four are filled, then runs ffmpeg with a listener for the output file and
 * a lambda that posts its argument to the UI thread. updateProgress sets the dialog, and
 * onComplete ends the run.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.media.MediaPlayer
import android.text.InputType
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Covers the watermark's rectangle (x, y, width, height in pixels) with delogo. */
class VideoRmWatermarkActivity : VideoTool("去水印") {
    override fun onVideoPicked() {
        videoView().apply { setOnErrorListener(MediaErrorDispatcher(this@VideoRmWatermarkActivity, 5)); start() }
        // TYPE_CLASS_NUMBER limits entry to digits, so no sign or decimal point reaches the
        // filter.
        val fields = listOf("X", "Y", "宽", "高").map { field(it).apply { inputType = InputType.TYPE_CLASS_NUMBER } }
        tvOption.setOnClickListener {
            // The order follows the field list: X, Y, width, height.
            val (x, y, w, h) = fields.map { it.text.toString() }
            // A single empty field stops the click before any dialog is shown.
            if (fields.any { it.text.isEmpty() }) return@setOnClickListener ToastUtils.showShort("请填写水印区域")
            val loading = loading()
            val out = video()
            // For example, 10, 20, 200 and 80 give "delogo=x=10:y=20:w=200:h=80"; the sound is
            // copied unchanged.
            run(arrayOf("-i", input, "-vf", "delogo=x=$x:y=$y:w=$w:h=$h", "-c:a", "copy", out.path),
                ConcatCallbackListener(loading, this, out, 5)) { runOnUiThread(ArgsTaskRunnable(it, this, loading, 9)) }
        }
    }

    companion object {
        fun start(act: Activity, title: String) = open<VideoRmWatermarkActivity>(act, title)

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoRmWatermarkActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: VideoRmWatermarkActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)

        @JvmStatic fun onPlayerError(activity: VideoRmWatermarkActivity, player: MediaPlayer, what: Int, extra: Int) = activity.cannotPlay()
    }
}
