package com.cysator.yinpin.activity

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import java.io.File

/** The chosen one of choices(), from 0. */
val RadioGroup.index get() = checkedRadioButtonId - 1

/**
 * What the tool screens share: the layout (title bar, the input's name, the tool's controls), the
 * input (paths from AudioPickActivity, or a video from the system picker), the engine run and its
 * result, which is saved in the works and opened in the player.
 */
open class ToolActivity : AppCompatActivity() {
    val paths: ArrayList<String> get() = intent.getStringArrayListExtra(AudioPickActivity.PATHS) ?: arrayListOf()
    var input = ""
    var duration = 0L
    var out: File? = null
    var player: MediaPlayer? = null
    lateinit var content: LinearLayout
    lateinit var tvName: TextView
    lateinit var tvOption: TextView

    /** Shows the shared layout; back closes the screen unless the screen sets its own. */
    fun setUpTool(title: CharSequence?, option: String) {
        setContentView(R.layout.activity_tool)
        findViewById<TextView>(R.id.tv_title).text = title
        setTitle(title)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        content = findViewById(R.id.content)
        tvName = findViewById(R.id.tv_name)
        tvOption = findViewById(R.id.tv_option)
        tvOption.text = option
        tvOption.visibility = View.VISIBLE
    }

    /** Takes the first picked path as the input. */
    fun useInput(path: String = paths.firstOrNull() ?: "") {
        input = path
        duration = p0.FFmpeg.getDuration(path)
        tvName.text = File(path).name
    }

    /** A preview player of the input; prepared is told when it can play. */
    fun preview(prepared: MediaPlayer.OnPreparedListener, path: String = input) {
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(path)
            setOnPreparedListener(prepared)
            prepareAsync()
        }
    }

    fun button(text: String, listener: View.OnClickListener) =
        Button(this).apply { this.text = text; setOnClickListener(listener); content.addView(this) }

    fun label(text: String) = TextView(this).apply { this.text = text; content.addView(this) }

    fun slider(text: String, from: Float, to: Float, value: Float, step: Float = 0f) = Slider(this).apply {
        label(text)
        valueFrom = from
        valueTo = to
        stepSize = step
        this.value = value
        content.addView(this)
    }

    fun choices(vararg labels: String) = RadioGroup(this).apply {
        orientation = RadioGroup.HORIZONTAL
        labels.forEachIndexed { i, text -> addView(RadioButton(context).apply { id = i + 1; this.text = text }) }
        check(1)
        content.addView(this)
    }

    fun field(hint: String) = EditText(this).apply { this.hint = hint; content.addView(this) }

    /** A new file in the works folder of that type. */
    fun output(type: WorkFileType, ext: String) =
        File(type.dir(this), "${title}_${System.currentTimeMillis()}.$ext").also { out = it }

    /** Runs ffmpeg with these arguments, input and output included. */
    fun run(args: Array<String>, complete: p0.e, statistics: p0.p_2?) =
        p0.FFmpeg.executeAsync(args, complete, statistics)

    /** Percent of the input that the statistics say is done. */
    fun percent(job: processing.ProcessingJob, total: Long = duration) =
        (job.time * 100 / total.coerceAtLeast(1)).toInt().coerceIn(0, 100)

    /** The end of a run: success opens the result in its player, failure tells and drops it. */
    fun finishRun(dialog: Dialog, result: processing.TaskResult, file: File? = out) {
        dialog.dismiss()
        if (result.isSuccess && file != null && file.length() > 0) {
            if (file.parentFile == WorkFileType.VIDEO.dir(this)) VideoPlayActivity.start(this, file.path)
            else AudioPlayActivity.start(this, file.path)
        } else {
            ToastUtils.showShort("处理失败")
            file?.delete()
        }
    }

    /** Video tools start with the system picker; nothing picked closes the screen. */
    fun pickVideo() = startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO)

    open fun onVideoPicked() {}

    /** A picked file's path: a file uri's own, else a copy of its content in the cache under that name. */
    fun pathOf(uri: Uri, name: String) = if (uri.scheme == "file") uri.path!! else File(cacheDir, name).also { f ->
        contentResolver.openInputStream(uri)!!.use { i -> f.outputStream().use { i.copyTo(it) } }
    }.path

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_VIDEO) return
        val uri: Uri? = data?.data
        if (resultCode != RESULT_OK || uri == null) return finish()
        useInput(pathOf(uri, "picked.mp4"))
        onVideoPicked()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    companion object {
        const val PICK_VIDEO = 3001
    }
}
