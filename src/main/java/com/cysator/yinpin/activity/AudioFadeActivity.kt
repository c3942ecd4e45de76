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

class AudioFadeActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun runDelayedTask(a0: AudioFadeActivity) {}
        @JvmStatic fun runUiTask(a0: AudioFadeActivity) {}
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: AudioFadeActivity, a2: ProgressDialog) {}
        @JvmStatic fun onPlayClick(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun onSaveClick(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun onBackClick(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun handleStepFailed(a0: AudioFadeActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun onFadeInToggle(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun onFadeOutToggle(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun onPlayerPrepared(a0: AudioFadeActivity, a1: MediaPlayer) {}
        @JvmStatic fun onSliderChange(a0: AudioFadeActivity, a1: MediaPlayer, a2: Slider, a3: Float, a4: Boolean) {}
        @JvmStatic fun onFadeInClick(a0: AudioFadeActivity, a1: View) {}
        @JvmStatic fun onFadeOutClick(a0: AudioFadeActivity, a1: View) {}
    }
}
