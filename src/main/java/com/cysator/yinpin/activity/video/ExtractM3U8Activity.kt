/*
 * Takes an m3u8 address typed by the user and has ffmpeg copy its streams into an mp4 video work.
 * The click checks the field, starts the download animation, shows a LoadingDialog and starts the
 * run with no progress callback. onComplete resets the animation and passes the dialog, the result
 * and the output file to finishRun.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.LoadingDialog
import moe.codeest.enviews.ENDownloadView
import java.io.File

/** Downloads an m3u8 address into an mp4. */
class ExtractM3U8Activity : ToolActivity() {
    private lateinit var url: EditText
    private lateinit var loader: ENDownloadView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("M3U8下载", "下载")
        url = field("m3u8地址")
        loader = ENDownloadView(this, null)
        content.addView(loader, 160, 160)
        tvOption.setOnClickListener(MenuItemClickListener(this, 11))
    }

    companion object {
        fun start(act: Activity) = act.startActivity(Intent(act, ExtractM3U8Activity::class.java))

        @JvmStatic fun onOptionClick(activity: ExtractM3U8Activity, view: View) {
            val url = activity.url.text.toString().trim()
            // Blank or whitespace-only input is rejected before the animation or the dialog
            // starts.
            if (url.isEmpty()) return ToastUtils.showShort("请输入m3u8地址")
            activity.loader.start()
            val loading = LoadingDialog(activity, "下载中..").apply { show() }
            val out = activity.output(WorkFileType.VIDEO, "mp4")
            // -c copy keeps the streams without re-encoding; aac_adtstoasc rewrites ADTS AAC
            // packets into the form the MP4 container needs.
            activity.run(arrayOf("-i", url, "-c", "copy", "-bsf:a", "aac_adtstoasc", out.path),
                FileCallbackListener(loading, activity, out, 1), null)
        }

        @JvmStatic fun onComplete(dialog: LoadingDialog, activity: ExtractM3U8Activity, file: File, result: p0.d_2) {
            // Resetting here stops the animation started in onOptionClick, whatever the result.
            activity.loader.reset()
            activity.finishRun(dialog, result, file)
        }
    }
}
