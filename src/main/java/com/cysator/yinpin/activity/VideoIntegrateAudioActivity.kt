package com.cysator.yinpin.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.model.LocalMedia
import com.cysator.yinpin.widget.LoadingDialog
import com.cysator.yinpin.widget.ProgressDialog
import com.google.android.material.slider.Slider
import java.io.File

class VideoIntegrateAudioActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity) {}
        @JvmStatic fun onPlayCompletion(a0: VideoIntegrateAudioActivity, a1: MediaPlayer) {}
        @JvmStatic fun onPlayerError(a0: VideoIntegrateAudioActivity, a1: MediaPlayer, a2: Int, a3: Int): Boolean = true
        @JvmStatic fun handleStepFailed(a0: VideoIntegrateAudioActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: VideoIntegrateAudioActivity, a2: ProgressDialog) {}
        @JvmStatic fun onStartSliderChange(a0: VideoIntegrateAudioActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun onEndSliderChange(a0: VideoIntegrateAudioActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun handleStepDone(a0: ProgressDialog, a1: VideoIntegrateAudioActivity, a2: File, a3: processing.TaskResult) {}
        @JvmStatic fun onPlayerPrepared(a0: VideoIntegrateAudioActivity, a1: MediaPlayer) {}
        @JvmStatic fun onPickAudioClick(a0: VideoIntegrateAudioActivity, a1: View) {}
        @JvmStatic fun onApplyClick(a0: VideoIntegrateAudioActivity, a1: View) {}
        @JvmStatic fun onSliderChange(a0: VideoIntegrateAudioActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun onOptionClick(a0: VideoIntegrateAudioActivity, a1: View) {}
    }
}
