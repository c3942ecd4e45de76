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

class ExtractM3U8Activity : AppCompatActivity() {
    companion object {
        fun start(act: Activity) {}
        @JvmStatic fun onComplete(a0: LoadingDialog, a1: ExtractM3U8Activity, a2: File, a3: p0.d_2) {}
        @JvmStatic fun onOptionClick(a0: ExtractM3U8Activity, a1: View) {}
    }
}
