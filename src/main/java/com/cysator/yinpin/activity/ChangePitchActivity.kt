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

class ChangePitchActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: ChangePitchActivity, a2: ProgressDialog) {}
        @JvmStatic fun onPlayCompletion(a0: ChangePitchActivity, a1: MediaPlayer) {}
        @JvmStatic fun handleStepFailed(a0: ChangePitchActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun runDelayedTask(a0: ChangePitchActivity) {}
        @JvmStatic fun onSliderChange(a0: ChangePitchActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun onSliderChange(a0: ChangePitchActivity, a1: MediaPlayer, a2: Slider, a3: Float, a4: Boolean) {}
        @JvmStatic fun onActionClick(a0: ChangePitchActivity, a1: View) {}
        @JvmStatic fun onOptionClick(a0: ChangePitchActivity, a1: View) {}
        @JvmStatic fun runUiTask(a0: ChangePitchActivity) {}
    }
}
