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

class VideoPlayActivity : AppCompatActivity() {
    companion object {
        const val PATH = "path"
        fun start(act: Activity, path: String) = act.startActivity(Intent(act, VideoPlayActivity::class.java).putExtra(PATH, path))
        @JvmStatic fun handleResult(a0: VideoPlayActivity, a1: String, a2: String) {}
        @JvmStatic fun onPlayerCompletion(a0: MediaPlayer) {}
        @JvmStatic fun onSaveClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun onDeleteClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun onPlayerError(a0: VideoPlayActivity, a1: MediaPlayer, a2: Int, a3: Int): Boolean = true
        @JvmStatic fun onShareClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun onRotateClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun onPlayClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun onBackClick(a0: VideoPlayActivity, a1: View) {}
        @JvmStatic fun runUiTask(a0: VideoPlayActivity) {}
    }
}
