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

class VideoCutActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity, title: String) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: VideoCutActivity, a2: LoadingDialog) {}
        @JvmStatic fun onComplete(a0: LoadingDialog, a1: VideoCutActivity, a2: File, a3: p0.d_2) {}
    }
}
