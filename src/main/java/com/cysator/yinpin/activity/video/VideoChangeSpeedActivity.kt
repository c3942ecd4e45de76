package com.cysator.yinpin.activity.video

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

class VideoChangeSpeedActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity, title: String) {}
        @JvmStatic fun onPlayerCompletion(a0: MediaPlayer) {}
        @JvmStatic fun onPlayerError(a0: VideoChangeSpeedActivity, a1: MediaPlayer, a2: Int, a3: Int): Boolean = true
        @JvmStatic fun handleStepFailed(a0: VideoChangeSpeedActivity, a1: LoadingDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: VideoChangeSpeedActivity, a2: LoadingDialog) {}
        @JvmStatic fun handleStepDone(a0: LoadingDialog, a1: VideoChangeSpeedActivity, a2: File, a3: processing.TaskResult) {}
        @JvmStatic fun onSliderChange(a0: VideoChangeSpeedActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun onOptionClick(a0: VideoChangeSpeedActivity, a1: View) {}
    }
}
