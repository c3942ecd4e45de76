/*
 * Saves a picked video's sound as an mp3. After the base class takes the picked video as input,
 * onVideoPicked adds a video view that starts when prepared and rewinds at its end, plus a slider
 * over the input's duration that seeks it. Saving runs the engine with video dropped and audio
 * encoded as mp3. Statistics are posted to the UI thread, where the dialog may be touched, and
 * onComplete passes the file created for this run to finishRun.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import com.cysator.yinpin.activity.video.VideoTool
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import java.io.File

/** Saves the video's sound as mp3 audio; a slider seeks the preview. */
class VideoExtractAudioActivity : VideoTool("提取") {
    private lateinit var screen: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 10))
        tvOption.setOnClickListener(MenuItemClickListener(this, 5))
    }

    override fun onVideoPicked() {
        screen = videoView().apply {
            setOnPreparedListener(PreparedDispatcher(this@VideoExtractAudioActivity, 4))
            setOnCompletionListener(MediaCompletionDispatcher.extractAudioListener)
        }
        // The slider is created only here, after useInput has set duration, so its range covers
        // the video's length and is at least 1.
        slider("进度", 0f, duration.coerceAtLeast(1).toFloat(), 0f).addOnChangeListener(EditSliderListener(this, 2))
    }

    companion object {
        fun start(act: Activity) = open<VideoExtractAudioActivity>(act, "视频提取音频")

        @JvmStatic fun onActionClick(activity: VideoExtractAudioActivity, view: View) = activity.finish()

        @JvmStatic fun onOptionClick(activity: VideoExtractAudioActivity, view: View) {
            val dialog = ProgressDialog(activity)
            dialog.show()
            val out = activity.output(WorkFileType.AUDIO, "mp3")
            // -vn drops the picture and libmp3lame encodes the audio to match the mp3 extension;
            // the trailing lambda fills run's statistics parameter.
            activity.run(arrayOf("-i", activity.input, "-vn", "-c:a", "libmp3lame", out.path), ConcatCallbackListener(dialog, activity, out, 2)) {
                activity.runOnUiThread(ProcessingTask(it, activity, dialog, 4))
            }
        }

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: VideoExtractAudioActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun onComplete(dialog: ProgressDialog, activity: VideoExtractAudioActivity, file: File, result: p0.d_2) =
            activity.finishRun(dialog, result, file)

        @JvmStatic fun onPlayerPrepared(activity: VideoExtractAudioActivity, player: MediaPlayer) = player.start()

        @JvmStatic fun onPlayerCompletion(player: MediaPlayer) = player.seekTo(0)

        @JvmStatic fun onSliderChange(activity: VideoExtractAudioActivity, slider: Slider, value: Float, fromUser: Boolean) {
            // Only drags seek, so changes made by code leave playback alone; VideoView.seekTo
            // reads the value as milliseconds.
            if (fromUser) activity.screen.seekTo(value.toInt())
        }
    }
}
