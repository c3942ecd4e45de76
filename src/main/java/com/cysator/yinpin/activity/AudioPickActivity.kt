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

class AudioPickActivity : AppCompatActivity() {
    companion object {
        const val PATHS = "paths"
        fun start(act: Activity, intent: Intent, max: Int = 1) {}
        @JvmStatic fun handleAudioPicked(a0: AudioPickActivity, a1: view.layout.LayoutHolder) {}
        @JvmStatic fun onActionClick(a0: AudioPickActivity, a1: View) {}
    }
}
