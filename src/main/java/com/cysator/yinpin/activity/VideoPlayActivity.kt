/*
 * Shows one media file with a full-width video view and a play/pause icon, plus share, rotate and
 * save buttons and a delete option; the path arrives as the "path" extra that start() sets.
 * onCreate builds the screen and registers the listeners, then reads the duration on a background
 * thread and posts back to the UI thread, where runUiTask writes the title. Save copies on a
 * worker thread and reports on the UI thread through handleResult. The companion holds each
 * handler as a static function that takes the activity explicitly, so all the state the handlers
 * read lives on the instance.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.VideoView
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin2.R
import moe.codeest.enviews.ENPlayView
import java.io.File

/** Plays a result or a work; shares, rotates, saves to shared Movies or deletes it. */
class VideoPlayActivity : ToolActivity() {
    /**
     * Created in onCreate; onPlayClick starts and pauses it.
     */
    lateinit var video: VideoView
    /**
     * Animated icon kept in step with the video: onPlayClick calls play() or pause() on it
     * together with the video.
     */
    lateinit var playView: ENPlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("视频播放", "删除")
        findViewById<View>(R.id.iv_back).setOnClickListener(VideoPlayClickListener(this, 1))
        tvOption.setOnClickListener(VideoPlayOptionClickListener(this, 1))
        // The "path" extra is required, and start() always puts it; opened without it, the !!
        // throws before the screen is built.
        input = intent.getStringExtra(PATH)!!
        video = VideoView(this)
        video.setVideoPath(input)
        video.setOnCompletionListener(PlaybackCompletionDispatcher.videoPlayListener)
        video.setOnErrorListener(MediaErrorDispatcher(this, 1))
        // A width of -1 is MATCH_PARENT; the height is a fixed 600 pixels.
        content.addView(video, -1, 600)
        playView = ENPlayView(this, null)
        playView.setOnClickListener(VideoPlayClickListener(this, 0))
        content.addView(playView, 150, 150)
        button("分享", VideoPlaybackClickListener(this, 0))
        button("旋转", VideoPlaybackClickListener(this, 1))
        button("保存", VideoPlayOptionClickListener(this, 0))
        // getDuration runs off the main thread, and the title is set only once the posted runnable
        // runs on the UI thread.
        Thread { duration = p0.FFmpeg.getDuration(input); runOnUiThread(ActivityRunnable(this, 5)) }.start()
    }

    companion object {
        const val PATH = "path"
        fun start(act: Activity, path: String) = act.startActivity(Intent(act, VideoPlayActivity::class.java).putExtra(PATH, path))

        @JvmStatic fun runUiTask(activity: VideoPlayActivity) {
            // duration is in milliseconds and divided as a Long, so 95400 shows as "95s".
            activity.tvName.text = "${File(activity.input).name}  ${activity.duration / 1000}s"
        }

        @JvmStatic fun onPlayClick(activity: VideoPlayActivity, view: View) = with(activity) {
            // The toggle reads the view's own playing state, so the icon follows whatever state
            // the video is in at the tap.
            if (video.isPlaying) {
                video.pause()
                playView.pause()
            } else {
                video.start()
                playView.play()
            }
        }

        @JvmStatic fun onBackClick(activity: VideoPlayActivity, view: View) = activity.finish()

        /**
         * The authority passed is the package name, so it has to equal the FileProvider authority
         * declared for the app; the read grant lets the receiving app open the content URI.
         */
        @JvmStatic fun onShareClick(activity: VideoPlayActivity, view: View) = activity.startActivity(
            Intent(Intent.ACTION_SEND).setType("video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName, File(activity.input))))

        @JvmStatic fun onRotateClick(activity: VideoPlayActivity, view: View) {
            // Any orientation other than landscape, including the initial unspecified one,
            // switches to landscape; only landscape goes back to portrait.
            activity.requestedOrientation = if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        @JvmStatic fun onSaveClick(activity: VideoPlayActivity, view: View) {
            val file = File(activity.input)
            // The target is the shared Movies directory on external storage, with the same file
            // name as the input.
            val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            Thread {
                // overwrite=true replaces an existing file of that name; the toast is posted back
                // through runOnUiThread because the copy runs on a worker thread.
                file.copyTo(File(movies, file.name), true)
                activity.runOnUiThread(ArgsTaskRunnable(activity, file.name, movies.path, 3))
            }.start()
        }

        @JvmStatic fun handleResult(activity: VideoPlayActivity, name: String, path: String) =
            ToastUtils.showShort("$name 已保存到 $path")

        @JvmStatic fun onDeleteClick(activity: VideoPlayActivity, view: View) {
            // Closing right after the delete leaves no player on the removed file;
            // WorkListActivity rebuilds its list in onResume.
            File(activity.input).delete()
            activity.finish()
        }

        @JvmStatic fun onPlayerError(activity: VideoPlayActivity, player: MediaPlayer, what: Int, extra: Int): Boolean {
            ToastUtils.showShort("无法播放")
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true
        }

        /**
         * Rewinds to the start, so the next start() plays again from the beginning.
         */
        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)
    }
}
