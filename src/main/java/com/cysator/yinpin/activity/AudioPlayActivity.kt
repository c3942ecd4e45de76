/*
 * Prepares a MediaPlayer synchronously on the given path, then shows the position, a seek slider
 * in milliseconds and a play button. While playing, runDelayedTask refreshes them every 200 ms,
 * and completion rewinds to the start. On save, the file is copied on a worker thread into the
 * public Music folder, replacing any file with the same name, and the destination is reported.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.adapter.clock
import com.google.android.material.slider.Slider
import java.io.File
import kotlin.concurrent.thread

/** Plays a result or a work; save copies it to shared Music. */
class AudioPlayActivity : ToolActivity() {
    private val tick = DelayedActivityTask(this, 1)
    private lateinit var position: TextView
    private lateinit var seek: Slider
    private lateinit var play: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("播放", "保存")
        useInput(intent.getStringExtra(PATH)!!)
        player = MediaPlayer().apply {
            setDataSource(input)
            setOnCompletionListener(PlaybackCompletionDispatcher.audioPlayListener)
            prepare()
        }
        position = label("")
        // valueTo is kept at 1 or more so the slider has a range above its zero start.
        seek = Slider(this).apply { valueTo = duration.coerceAtLeast(1).toFloat(); content.addView(this) }
        // Only user drags seek; values set by runDelayedTask are ignored here.
        seek.addOnChangeListener { _, value, user -> if (user) player!!.seekTo(value.toInt()) }
        play = button("播放", ActivityClickListener(this, 3))
        tvOption.setOnClickListener {
            thread {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).apply { mkdirs() }
                val copy = File(input).copyTo(File(dir, File(input).name), true)
                runOnUiThread(ArgsTaskRunnable(this, copy.name, dir.path, 0))
            }
        }
        runDelayedTask(this)
    }

    override fun onDestroy() {
        // Stops a pending tick from running after the activity is gone.
        play.removeCallbacks(tick)
        super.onDestroy()
    }

    companion object {
        const val PATH = "path"
        fun start(act: Activity, path: String) = act.startActivity(Intent(act, AudioPlayActivity::class.java).putExtra(PATH, path))

        @JvmStatic fun handleResult(activity: AudioPlayActivity, name: String, path: String) =
            ToastUtils.showLong("$name 已保存到 $path")

        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun runDelayedTask(activity: AudioPlayActivity) {
            val p = activity.player!!
            activity.position.text = "${clock(p.currentPosition.toLong())} / ${clock(activity.duration)}"
            // Clamped because the position can pass the slider's range.
            activity.seek.value = p.currentPosition.toFloat().coerceAtMost(activity.seek.valueTo)
            activity.play.text = if (p.isPlaying) "暂停" else "播放"
            activity.play.removeCallbacks(activity.tick)
            // Removed first so only one tick is pending; rescheduling stops once playback is
            // paused.
            if (p.isPlaying) activity.play.postDelayed(activity.tick, 200)
        }

        @JvmStatic fun onActionClick(activity: AudioPlayActivity, view: View) {
            val p = activity.player!!
            if (p.isPlaying) p.pause() else p.start()
            runDelayedTask(activity)
        }
    }
}
