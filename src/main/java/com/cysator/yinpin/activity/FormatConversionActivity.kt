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

class FormatConversionActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun onProgress(a0: FormatConversionActivity, a1: ProgressDialog, a2: p0.o_2) {}
        @JvmStatic fun handleStepDone(a0: ProgressDialog, a1: FormatConversionActivity, a2: processing.TaskResult) {}
        @JvmStatic fun handleJob(a0: processing.ProcessingJob, a1: FormatConversionActivity, a2: ProgressDialog) {}
        @JvmStatic fun onActionClick(a0: FormatConversionActivity, a1: View) {}
        @JvmStatic fun onPlayerPrepared(a0: FormatConversionActivity, a1: MediaPlayer) {}
        @JvmStatic fun onOptionClick(a0: FormatConversionActivity, a1: View) {}
    }
}
