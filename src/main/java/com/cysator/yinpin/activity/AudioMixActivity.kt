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

class AudioMixActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: Long, a2: ProgressDialog) {}
        @JvmStatic fun handleStepDone(a0: ProgressDialog, a1: AudioMixActivity, a2: File, a3: processing.TaskResult) {}
        @JvmStatic fun handleStepFailed(a0: AudioMixActivity, a1: LocalMedia, a2: ProgressDialog, a3: processing.ProcessingJob) {}
        @JvmStatic fun onDialogClick(a0: AudioMixActivity, a1: DialogInterface, a2: Int) {}
        @JvmStatic fun updateMediaProgress(a0: p0.o_2, a1: LocalMedia, a2: ProgressDialog) {}
        @JvmStatic fun onActionClick(a0: AudioMixActivity, a1: View) {}
        @JvmStatic fun onOptionClick(a0: AudioMixActivity, a1: View) {}
    }
}
