/*
 * Replaces a picked video's sound with a section of picked music at a chosen volume. Once the base
 * class has the video, onVideoPicked builds the controls and wires save. Picking music copies it
 * into the cache and prepares a preview player, and the player's length then sets both range
 * sliders. Preview plays the music from the begin value at the slider volume, and completion seeks
 * back to begin. Save keeps the video stream as it is, trims the music to the range, scales its
 * volume and cuts the output to the video's length.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.video.VideoTool
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import com.google.android.material.slider.Slider
import java.io.File

/** Puts picked music (a start–end range of it, at a volume) under the video as its sound. */
class VideoIntegrateAudioActivity : VideoTool("合成") {
    var music = ""
    lateinit var begin: Slider
    lateinit var end: Slider
    lateinit var volume: Slider

    override fun onVideoPicked() {
        // Save is wired only here, so it does nothing before a video is in.
        tvOption.setOnClickListener(MenuItemClickListener(this, 6))
        button("选择音乐", IntegrateAudioClickListener(this, 0))
        // Both range sliders start at 0..1 as placeholders; onPlayerPrepared widens them to the
        // music's length in seconds.
        begin = slider("音乐开始(秒)", 0f, 1f, 0f)
        begin.addOnChangeListener(IntegrateAudioSliderListener(this, 0))
        end = slider("音乐结束(秒)", 0f, 1f, 1f)
        end.addOnChangeListener(IntegrateAudioSliderListener(this, 1))
        volume = slider("音量", 0f, 1f, 1f)
        volume.addOnChangeListener(EditSliderListener(this, 3))
        button("试听", IntegrateAudioClickListener(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // super handles PICK_VIDEO first, so this returns for it. A cancelled music pick leaves
        // the screen as it was, while a cancelled video pick closes it.
        if (requestCode != PICK_AUDIO || resultCode != RESULT_OK || uri == null) return
        music = pathOf(uri, "music")
        // preview releases any earlier player, so picking again replaces the music, and the
        // listeners below go on the new player.
        preview(PreparedListener(this, 2), music)
        player!!.setOnCompletionListener(CompletionListener(this, 1))
        player!!.setOnErrorListener(MediaErrorDispatcher(this, 0))
    }

    private fun showRange() {
        tvName.text = "${File(input).name}  音乐 ${begin.value}–${end.value}s"
    }

    companion object {
        const val PICK_AUDIO = 3002

        fun start(act: Activity) = open<VideoIntegrateAudioActivity>(act, "视频配乐")

        @JvmStatic fun onPickAudioClick(activity: VideoIntegrateAudioActivity, view: View) =
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), PICK_AUDIO)

        @JvmStatic fun onPlayerPrepared(activity: VideoIntegrateAudioActivity, player: MediaPlayer) = with(activity) {
            val seconds = player.duration / 1000f
            // valueTo is set before value so the new value stays within the range; 183500 ms of
            // music gives 183.5 for both ends, and end is set to 183.5.
            begin.valueTo = seconds
            begin.value = 0f
            end.valueTo = seconds
            end.value = seconds
            onApplyClick(this, tvName)
        }

        @JvmStatic fun onApplyClick(activity: VideoIntegrateAudioActivity, view: View) = with(activity) {
            player?.run {
                // Sliders hold seconds and the player milliseconds, so a begin of 12.5 seeks to
                // 12500.
                seekTo((begin.value * 1000).toInt())
                setVolume(volume.value, volume.value)
                start()
            }
        }

        @JvmStatic fun onStartSliderChange(activity: VideoIntegrateAudioActivity, slider: Slider, value: Float, fromUser: Boolean) =
            activity.showRange()

        @JvmStatic fun onEndSliderChange(activity: VideoIntegrateAudioActivity, slider: Slider, value: Float, fromUser: Boolean) =
            activity.showRange()

        @JvmStatic fun onSliderChange(activity: VideoIntegrateAudioActivity, slider: Slider, value: Float, fromUser: Boolean) =
            activity.player?.setVolume(value, value)

        @JvmStatic fun onPlayCompletion(activity: VideoIntegrateAudioActivity, player: MediaPlayer) =
            player.seekTo((activity.begin.value * 1000).toInt())

        /**
         * Returning true marks the error as handled, so MediaPlayer doesn't also call the
         * completion listener.
         */
        @JvmStatic fun onPlayerError(activity: VideoIntegrateAudioActivity, player: MediaPlayer, what: Int, extra: Int) =
            true.also { ToastUtils.showShort("音乐无法播放") }

        /**
         * The explicit Unit type lets the early return sit inside an expression body.
         */
        @JvmStatic fun onOptionClick(activity: VideoIntegrateAudioActivity, view: View): Unit = with(activity) {
            if (music.isEmpty()) return ToastUtils.showShort("请选择音乐")
            val dialog = ProgressDialog(this)
            dialog.show()
            val out = output(WorkFileType.VIDEO, "mp4")
            // -ss and -to before the second -i trim the music input, so 5 and 20 keep 15 s. -c:v
            // copy leaves the picture untouched. -t duration/1000.0 ends the output at the video's
            // length, so 30000 gives 30.0.
            run(arrayOf("-i", input, "-ss", "${begin.value}", "-to", "${end.value}", "-i", music, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-af", "volume=${volume.value}", "-t", "${duration / 1000.0}", out.path),
                ProcessResultCallback(dialog, this, out, 3), ProcessDialogCallback(this, dialog, 5))
        }

        @JvmStatic fun handleStepFailed(activity: VideoIntegrateAudioActivity, dialog: ProgressDialog, job: processing.ProcessingJob) =
            activity.runOnUiThread(ProcessingTask(job, activity, dialog, 5))

        @JvmStatic fun handleJob(job: processing.ProcessingJob, activity: VideoIntegrateAudioActivity, dialog: ProgressDialog) =
            dialog.setProgress(activity.percent(job))

        @JvmStatic fun handleStepDone(dialog: ProgressDialog, activity: VideoIntegrateAudioActivity, file: File, result: processing.TaskResult) =
            activity.finishRun(dialog, result, file)
    }
}
