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

class VideoSplicingActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity, title: String) {}
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: VideoSplicingActivity, a2: LoadingDialog) {}
        @JvmStatic fun handleStepFailed(a0: VideoSplicingActivity, a1: LoadingDialog, a2: processing.ProcessingJob) {}
        @JvmStatic fun handleStepDone(a0: LoadingDialog, a1: VideoSplicingActivity, a2: File, a3: processing.TaskResult) {}
        @JvmStatic fun onDialogClick(a0: VideoSplicingActivity, a1: DialogInterface, a2: Int) {}
        @JvmStatic fun runDelayedTask(a0: VideoSplicingActivity) {}
    }
}
