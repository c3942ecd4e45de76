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

class BlankToneActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun onComplete(a0: ProgressDialog, a1: BlankToneActivity, a2: p0.d_2) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: BlankToneActivity, a2: ProgressDialog) {}
        @JvmStatic fun handleIndexPicked(a0: BlankToneActivity, a1: Int) {}
        @JvmStatic fun onActionClick(a0: BlankToneActivity, a1: View) {}
        @JvmStatic fun onOptionClick(a0: BlankToneActivity, a1: View) {}
    }
}
