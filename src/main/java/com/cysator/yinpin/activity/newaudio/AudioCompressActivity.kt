package com.cysator.yinpin.activity.newaudio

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

class AudioCompressActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: AudioCompressActivity, a2: ProgressDialog) {}
        @JvmStatic fun handleStepFailed(a0: AudioCompressActivity, a1: ProgressDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun onOptionClick(a0: AudioCompressActivity, a1: View) {}
    }
}
