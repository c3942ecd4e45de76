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

class AudioEditActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: AudioEditActivity, a2: ProgressDialog) {}
        @JvmStatic fun onProgress(a0: AudioEditActivity, a1: ProgressDialog, a2: p0.o_2) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: AudioEditActivity, a2: ProgressDialog) {}
        @JvmStatic fun runDelayedTask(a0: AudioEditActivity) {}
        @JvmStatic fun onVolumeTabClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onFadeInTabClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onFadeOutTabClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onProcessClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onRenderClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onLoopClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onPlayClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onResetClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onExitClick(a0: AudioEditActivity, a1: View) {}
        @JvmStatic fun onPlayerPrepared(a0: AudioEditActivity, a1: MediaPlayer) {}
        @JvmStatic fun handleStepDone(a0: ProgressDialog, a1: AudioEditActivity, a2: processing.TaskResult) {}
        @JvmStatic fun handleStepFailed(a0: AudioEditActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun onSliderChange(a0: AudioEditActivity, a1: Slider, a2: Float, a3: Boolean) {}
        @JvmStatic fun runUiTask(a0: AudioEditActivity) {}
    }
}
