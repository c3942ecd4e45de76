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

class AudioCropActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun onStartModeClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onMiddleModeClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onEndModeClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onModeSwitchClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onPreviewClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun handleStepFailed(a0: AudioCropActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun onCutClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onDeleteClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onPlayClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun onSaveClick(a0: AudioCropActivity, a1: View) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: AudioCropActivity, a2: ProgressDialog) {}
        @JvmStatic fun handleStepDone(a0: ProgressDialog, a1: AudioCropActivity, a2: File, a3: processing.TaskResult) {}
        @JvmStatic fun onPlayerPrepared(a0: AudioCropActivity, a1: MediaPlayer) {}
    }
}
