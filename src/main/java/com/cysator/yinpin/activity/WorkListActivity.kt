/*
 * Lists the files in one WorkFileType's directory as tappable labels, newest first, and opens the
 * audio or video player for a tap. The list is rebuilt in onResume, so deletions made in a player
 * screen show up on return. The option button asks before deleting every file in the directory and
 * rebuilds the list right after.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin2.R

/** The works of one type, newest first; a tap plays one, the option deletes all. */
class WorkListActivity : ToolActivity() {
    /**
     * Read on every access from the "type" extra as an ordinal; a missing extra gives index 0, the
     * first constant. start() writes the same ordinal.
     */
    private val type get() = WorkFileType.values()[intent.getIntExtra("type", 0)]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool(if (type == WorkFileType.AUDIO) "我的音频" else "我的视频", "清空")
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 12))
        tvOption.setOnClickListener(MenuItemClickListener(this, 7))
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        // Keeps the first child of content and drops the rest, which are the labels from the last
        // build; with only one child the count is 0 and nothing is removed.
        content.removeViews(1, content.childCount - 1)
        val files = type.dir(this).listFiles()!!.sortedByDescending { it.lastModified() }
        tvName.text = if (files.isEmpty()) "暂无作品" else "共${files.size}个作品"
        // Each label gets 32 pixels of top and bottom padding; f is captured per iteration, so
        // every label opens its own file.
        for (f in files) label(f.name).apply { setPadding(0, 32, 0, 32) }.setOnClickListener {
            if (type == WorkFileType.AUDIO) AudioPlayActivity.start(this, f.path) else VideoPlayActivity.start(this, f.path)
        }
    }

    companion object {
        fun start(act: Activity, type: WorkFileType) =
            act.startActivity(Intent(act, WorkListActivity::class.java).putExtra("type", type.ordinal))

        @JvmStatic fun onActionClick(activity: WorkListActivity, view: View) = activity.finish()

        @JvmStatic fun onOptionClick(activity: WorkListActivity, view: View) {
            AlertDialog.Builder(activity).setMessage("确定删除全部作品？").setNegativeButton("取消", null)
                .setPositiveButton("删除") { _, _ ->
                    activity.type.dir(activity).listFiles()!!.forEach { it.delete() }
                    // Rebuilds at once, because the dialog does not leave the screen and onResume
                    // does not run.
                    activity.refresh()
                }.show()
        }
    }
}
