/*
 * Lists audio found under external storage and lets up to max files be selected, with the count
 * shown in the option label. The scan runs on a worker thread. It walks the whole tree, keeps
 * files whose lowercased extension is in the conversion formats, sorts them by name and reads each
 * duration, then adds them on the UI thread. Confirming starts the target intent with the selected
 * paths.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.adapter.LocalAudioAdapter
import com.cysator.yinpin.model.LocalMedia
import kotlin.concurrent.thread

/** Lists the audio files on shared storage; the chosen ones go to the tool that asked. */
class AudioPickActivity : ToolActivity() {
    private lateinit var adapter: LocalAudioAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("选择音频", "")
        tvOption.setOnClickListener(ActivityClickListener(this, 2))
        val found = ArrayList<LocalMedia>()
        adapter = LocalAudioAdapter(found, intent.getIntExtra("max", 1), AudioPickCallback(this))
        content.addView(RecyclerView(this).also { it.layoutManager = LinearLayoutManager(this); it.adapter = adapter })
        count()
        thread {
            val files = Environment.getExternalStorageDirectory().walk().filter { it.extension.lowercase() in EXTS }
                .sortedBy { it.name }.map { LocalMedia(it.path, it.name, p0.FFmpeg.getDuration(it.path)) }.toList()
            runOnUiThread { found += files; adapter.notifyDataSetChanged() }
        }
    }

    private fun count() { tvOption.text = "确定(${adapter.selected.size}/${adapter.max})" }

    companion object {
        const val PATHS = "paths"
        private val EXTS = FormatConversionActivity.FORMATS

        /**
         * The calling tool's own intent travels as the target extra and is started again with the
         * paths once the user confirms.
         */
        fun start(act: Activity, intent: Intent, max: Int = 1) =
            act.startActivity(Intent(act, AudioPickActivity::class.java).putExtra("target", intent).putExtra("max", max))

        @JvmStatic fun handleAudioPicked(activity: AudioPickActivity, holder: view.layout.LayoutHolder) = activity.count()

        @JvmStatic fun onActionClick(activity: AudioPickActivity, view: View) {
            val chosen = activity.adapter.selected.map { it.path }
            if (chosen.isEmpty()) return ToastUtils.showShort("请选择音频")
            // The chosen paths are stored under PATHS on the target intent.
            activity.startActivity(activity.intent.getParcelableExtra<Intent>("target")!!.putStringArrayListExtra(PATHS, ArrayList(chosen)))
            activity.finish()
        }
    }
}
