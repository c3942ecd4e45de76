/*
 * Collects several picked videos, then joins them in pick order into one video at a chosen size.
 * Each pick adds its path to videos and its duration to total, the list is shown in the title, and
 * a posted task reopens the picker; a cancel after the first pick ends the collecting. Once at
 * least two videos are picked, the option asks for a size. onDialogClick builds one filter_complex
 * that scales, pads and concatenates all inputs, and progress is measured against total.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.LoadingDialog
import java.io.File

/** Joins the picked videos in order at a chosen size; the picker opens again after each pick. */
class VideoSplicingActivity : VideoTool("拼接") {
    /**
     * Paths in pick order; the order of the -i inputs and of the concat follows it.
     */
    private val videos = ArrayList<String>()
    /**
     * Sum of the picked durations in milliseconds, which is the expected output length.
     */
    private var total = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvOption.setOnClickListener {
            if (videos.size < 2) ToastUtils.showShort("请至少选择两个视频")
            else AlertDialog.Builder(this).setItems(SIZES, DialogClickListener(this, 1)).show()
        }
    }

    override fun onVideoPicked() {
        val f = File(input)
        // a copied pick is moved aside so that the next copy keeps it
        videos += (if (f.parentFile == cacheDir) File(cacheDir, "${videos.size}.mp4").also { f.renameTo(it) } else f).path
        total += duration
        tvName.text = videos.joinToString("\n") { File(it).name }
        // The task runs after this callback returns, because content.post queues it on the view's
        // message queue.
        content.post(DelayedActivityTask(this, 4))
    }

    /** After the first video, cancelling the picker ends the picking, not the screen. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that carries a data URI, or any result before the first pick, goes to the base
        // handler; any other result is dropped.
        if (videos.isEmpty() || data?.data != null) super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val SIZES = arrayOf("1920x1080", "1280x720", "640x360")

        fun start(act: Activity, title: String) = open<VideoSplicingActivity>(act, title)

        @JvmStatic fun runDelayedTask(activity: VideoSplicingActivity) = activity.pickVideo()

        @JvmStatic fun onDialogClick(activity: VideoSplicingActivity, dialog: DialogInterface, which: Int) {
            // "1280x720" splits into w = "1280" and h = "720".
            val (w, h) = SIZES[which].split("x")
            val videos = activity.videos
            // Each input is scaled to fit inside w×h while keeping its aspect ratio, padded to
            // exactly w×h and centred by the -1 offsets, and its sample aspect ratio is set to 1
            // so that concat accepts the frames.
            val filter = videos.indices.joinToString("") {
                "[$it:v]scale=$w:$h:force_original_aspect_ratio=decrease,pad=$w:$h:-1:-1,setsar=1[v$it];"
            } + videos.indices.joinToString("") { "[v$it][$it:a]" } + "concat=n=${videos.size}:v=1:a=1[v][a]"
            val loading = activity.loading()
            val out = activity.video()
            // For two inputs the graph ends in "[v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a]", so
            // every input must carry a sound stream for its [i:a] label.
            val args = videos.flatMap { listOf("-i", it) } + listOf("-filter_complex", filter, "-map", "[v]", "-map", "[a]", out.path)
            activity.run(args.toTypedArray(), ProcessResultCallback(loading, activity, out, 7), ProcessDialogCallback(activity, loading, 12))
        }

        @JvmStatic fun handleStepFailed(activity: VideoSplicingActivity, dialog: LoadingDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProgressTaskRunnable(job as p0.o_2, activity, dialog, 4))

        @JvmStatic fun updateProgress(job: p0.o_2, activity: VideoSplicingActivity, dialog: LoadingDialog) =
            dialog.setProgress(activity.percent(job, activity.total))

        @JvmStatic fun handleStepDone(dialog: LoadingDialog, activity: VideoSplicingActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
