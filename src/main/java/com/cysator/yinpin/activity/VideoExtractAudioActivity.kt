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

class VideoExtractAudioActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: VideoExtractAudioActivity, a2: ProgressDialog) {}
        @JvmStatic fun onComplete(a0: ProgressDialog, a1: VideoExtractAudioActivity, a2: File, a3: p0.d_2) {}
        @JvmStatic fun onActionClick(a0: VideoExtractAudioActivity, a1: View) {}
        @JvmStatic fun onPlayerCompletion(a0: MediaPlayer) {}
        @JvmStatic fun onPlayerPrepared(a0: VideoExtractAudioActivity, a1: MediaPlayer) {}
        @JvmStatic fun onSliderChange(a0: VideoExtractAudioActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun onOptionClick(a0: VideoExtractAudioActivity, a1: View) {}
    }
}
