/*
 * Reads each picked file's duration on a worker thread, then lists the files and plays the first
 * as a preview. On save, the files are converted one at a time into same-format wav files in the
 * cache, and each finished conversion starts the next through onBatchComplete with the growing
 * done list. After the last file, a message to the main-looper handler writes an ffmpeg concat
 * list and joins the wavs into one mp3. Progress is measured against the summed durations, and a
 * failed step ends the chain through finishRun.
 */
package com.cysator.yinpin.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.model.LocalMedia
import com.cysator.yinpin.widget.ProgressDialog
import java.io.File
import kotlin.concurrent.thread

/** Joins the picked audio in order: each is converted to wav first, then the wavs are concatenated. */
class AudioConcatActivity : ToolActivity() {
    var media = listOf<LocalMedia>()
    lateinit var dialog: ProgressDialog
    /**
     * Runs on the main thread. The message object is the array of converted wav paths, and the sum
     * of all durations is passed on for the progress bar.
     */
    val handler = Handler(Looper.getMainLooper()) {
        ConcatTaskRunnable(this, it.obj as Array<String>, media.sumOf { m -> m.duration }).run()
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("音频拼接", "拼接")
        findViewById<View>(com.cysator.yinpin2.R.id.iv_back).setOnClickListener(ActivityClickListener(this, 0))
        tvOption.setOnClickListener(MenuItemClickListener(this, 0))
        thread {
            // getDuration runs off the UI thread for every file, and media stays empty until this
            // finishes.
            media = paths.map { LocalMedia(it, File(it).name, p0.FFmpeg.getDuration(it)) }
            runOnUiThread(ActivityRunnable(this, 0))
        }
    }

    /** Converts the next file; done holds the files converted so far. */
    fun convert(done: ArrayList<String>) {
        // done.size is the index of the next file: with two already converted it picks media[2]
        // and writes concat2.wav.
        val m = media[done.size]
        val wav = File(cacheDir, "concat${done.size}.wav").path
        // Resampling every input to 44.1 kHz stereo wav gives the concat demuxer inputs with the
        // same stream parameters, which it requires.
        run(arrayOf("-y", "-i", m.path, "-ar", "44100", "-ac", "2", wav),
            FileCallbackListener(done, wav, this, 0), ConcatCallbackListener(this, m, dialog))
    }

    companion object {
        @JvmStatic fun onActionClick(activity: AudioConcatActivity, view: View) = activity.finish()

        @JvmStatic fun runUiTask(activity: AudioConcatActivity) {
            activity.media.forEach { activity.label("${it.name}  ${it.duration / 1000}s") }
            activity.media.firstOrNull()?.let { activity.preview(PreparedListener(activity, 0), it.path) }
        }

        @JvmStatic fun onPlayerPrepared(activity: AudioConcatActivity, player: MediaPlayer) {
            activity.tvName.text = "${activity.media.size}个文件  ${activity.media.sumOf { it.duration } / 1000}s"
            player.start()
        }

        @JvmStatic fun onOptionClick(activity: AudioConcatActivity, view: View) {
            // Counts the picked paths, not the loaded media.
            if (activity.paths.size < 2) return ToastUtils.showShort("请至少选择两个音频")
            activity.player?.pause()
            activity.dialog = ProgressDialog(activity).apply { show() }
            activity.convert(arrayListOf())
        }

        @JvmStatic fun onProgress(activity: AudioConcatActivity, media: LocalMedia, dialog: ProgressDialog, job: p0.o_2) =
            activity.runOnUiThread(MixTaskRunnable(job, media, dialog, 0))

        @JvmStatic fun updateMediaProgress(job: p0.o_2, media: LocalMedia, dialog: ProgressDialog) =
            updateProgress(job, media.duration, dialog)

        /**
         * coerceAtLeast(1) keeps a zero duration from dividing by zero. job.time 30000 against
         * time 120000 gives 25.
         */
        @JvmStatic fun updateProgress(job: p0.o_2, time: Long, dialog: ProgressDialog) =
            dialog.setProgress((job.time * 100 / time.coerceAtLeast(1)).toInt())

        @JvmStatic fun onBatchComplete(done: ArrayList<String>, wav: String, activity: AudioConcatActivity, result: p0.d_2) {
            // On failure the chain stops here and no file is passed.
            if (!result.isSuccess) return activity.finishRun(activity.dialog, result, null)
            done += wav
            // Converts the next file until every one is done, then hands the wav list to the
            // main-thread handler.
            if (done.size < activity.media.size) activity.convert(done)
            else activity.handler.obtainMessage(0, done.toTypedArray()).sendToTarget()
        }

        @JvmStatic fun handleMessageResult(activity: AudioConcatActivity, wavs: Array<String>, time: Long) {
            val list = File(activity.cacheDir, "concat.txt")
            // Writes one "file '<path>'" line per wav, in the order they were converted.
            list.writeText(wavs.joinToString("\n") { "file '$it'" })
            val out = activity.output(WorkFileType.AUDIO, "mp3")
            val dialog = activity.dialog
            // -safe 0 lets the list hold absolute paths.
            activity.run(arrayOf("-y", "-f", "concat", "-safe", "0", "-i", list.path, out.path),
                ConcatCallbackListener(dialog, activity, out, 0)) { activity.runOnUiThread(ConcatTaskRunnable(it, time, dialog, 0)) }
        }

        @JvmStatic fun onComplete(dialog: ProgressDialog, activity: AudioConcatActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)
    }
}
