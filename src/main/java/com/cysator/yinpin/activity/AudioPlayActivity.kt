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

class AudioPlayActivity : AppCompatActivity() {
    companion object {
        const val PATH = "path"
        fun start(act: Activity, path: String) = act.startActivity(Intent(act, AudioPlayActivity::class.java).putExtra(PATH, path))
        @JvmStatic fun handleResult(a0: AudioPlayActivity, a1: String, a2: String) {}
        @JvmStatic fun onPlayerCompletion(a0: MediaPlayer) {}
        @JvmStatic fun runDelayedTask(a0: AudioPlayActivity) {}
        @JvmStatic fun onActionClick(a0: AudioPlayActivity, a1: View) {}
    }
}
