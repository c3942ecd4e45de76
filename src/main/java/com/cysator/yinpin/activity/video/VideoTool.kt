/*
 * Subclasses are started through open, which puts the title under TITLE; onCreate reads it back
 * and passes it with the constructor's option to setUpTool, then opens the video picker at once.
 * The other members are helpers for subclasses: a shown dialog, a video output file ending in mp4,
 * an input preview and a toast.
 */
package com.cysator.yinpin.activity.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.VideoView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.LoadingDialog

/** A video tool: titled by its opener, it starts with the system picker; runs show a LoadingDialog. */
abstract class VideoTool(private val option: String) : ToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool(intent.getStringExtra(TITLE), option)
        pickVideo()
    }

    /**
     * Returns the dialog already showing.
     */
    fun loading() = LoadingDialog(this).apply { show() }

    fun video() = output(WorkFileType.VIDEO, "mp4")

    /** A preview of the input. */
    fun videoView() = VideoView(this).apply { setVideoPath(input); content.addView(this, -1, 600) }

    /**
     * Returns true after showing the toast.
     */
    fun cannotPlay() = true.also { ToastUtils.showShort("视频无法播放") }

    companion object {
        const val TITLE = "title"

        inline fun <reified T : VideoTool> open(act: Activity, title: String) =
            act.startActivity(Intent(act, T::class.java).putExtra(TITLE, title))
    }
}
