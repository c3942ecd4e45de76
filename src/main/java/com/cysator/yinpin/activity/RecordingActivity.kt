/*
 * Records raw 16-bit mono PCM at 44100 Hz from the microphone into a cache file on a worker
 * thread, then converts it to the chosen format. The volatile recording flag is the only link
 * between the buttons and the worker: record sets it and starts the thread, and stop clears it and
 * joins the thread, so the file is closed before its length is read. Save stops first, refuses an
 * empty file and tells the engine the raw layout.
 */
package com.cysator.yinpin.activity

import android.Manifest.permission.RECORD_AUDIO
import android.app.AlertDialog
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.AudioFormat.CHANNEL_IN_MONO
import android.media.AudioFormat.ENCODING_PCM_16BIT
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import java.io.File
import kotlin.concurrent.thread

/** Records from the microphone (PCM 16-bit mono) and saves the recording in the chosen format. */
class RecordingActivity : ToolActivity() {
    /**
     * Each recording truncates this file, so only the last take is kept, and onCreate deletes
     * anything left from an earlier visit.
     */
    private val raw by lazy { File(cacheDir, "raw.pcm") }
    private var format = FORMATS[0]
    /**
     * Volatile so that the worker's loop sees a clear made on the main thread.
     */
    @Volatile private var recording = false
    private var worker: Thread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("录音", "保存")
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 9))
        tvOption.setOnClickListener(RecordingOptionClickListener(this, 1))
        button("录音", RecordingClickListener(this, 0))
        button("停止", RecordingClickListener(this, 1))
        button(format, RecordingOptionClickListener(this, 0))
        raw.delete()
    }

    override fun onDestroy() {
        recording = false
        super.onDestroy()
    }

    companion object {
        const val RATE = 44100
        val FORMATS = FormatConversionActivity.FORMATS

        @JvmStatic fun onActionClick(activity: RecordingActivity, view: View) = activity.finish()

        @JvmStatic fun onRecordClick(activity: RecordingActivity, view: View) {
            if (ActivityCompat.checkSelfPermission(activity, RECORD_AUDIO) != PERMISSION_GRANTED)
                // Without the permission this only asks for it, and the user presses record again
                // once it is granted.
                return ActivityCompat.requestPermissions(activity, arrayOf(RECORD_AUDIO), 1)
            // A second press while recording is ignored, so at most one worker writes the file.
            if (activity.recording) return
            activity.recording = true
            activity.tvName.text = "正在录音"
            activity.worker = thread {
                val size = AudioRecord.getMinBufferSize(RATE, CHANNEL_IN_MONO, ENCODING_PCM_16BIT)
                val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, CHANNEL_IN_MONO, ENCODING_PCM_16BIT, size)
                val buffer = ByteArray(size)
                record.startRecording()
                // Loops until the flag clears; a read returning 0 or an error code writes nothing.
                activity.raw.outputStream().use { o ->
                    while (activity.recording) record.read(buffer, 0, size).let { if (it > 0) o.write(buffer, 0, it) }
                }
                record.release()
            }
        }

        @JvmStatic fun onStopClick(activity: RecordingActivity, view: View) {
            activity.recording = false
            activity.worker?.join()
            // A mono 16-bit sample takes 2 bytes, so 441000 bytes / 88200 shows 5 seconds, rounded
            // down.
            activity.tvName.text = "已录 ${activity.raw.length() / (RATE * 2)}秒"
        }

        @JvmStatic fun onFormatClick(activity: RecordingActivity, view: View) {
            AlertDialog.Builder(activity).setItems(FORMATS) { _, i ->
                activity.format = FORMATS[i]
                (view as TextView).text = FORMATS[i]
            }.show()
        }

        @JvmStatic fun onSaveClick(activity: RecordingActivity, view: View) {
            // Stopping first ensures the worker has finished writing; when nothing was recording,
            // the join on a null or finished worker returns at once.
            onStopClick(activity, view)
            if (activity.raw.length() == 0L) return ToastUtils.showShort("请先录音")
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, activity.format)
            // -f s16le, -ar and -ac describe the raw input, which has no header to read them from.
            activity.run(arrayOf("-y", "-f", "s16le", "-ar", "$RATE", "-ac", "1", "-i", activity.raw.path, out.path),
                { activity.finishRun(dialog, it) }, null)
        }
    }
}
