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

class VideoMirrorActivity : AppCompatActivity() {
    companion object {
        fun start(act: Activity, title: String) {}
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: VideoMirrorActivity, a2: LoadingDialog) {}
        @JvmStatic fun onComplete(a0: LoadingDialog, a1: VideoMirrorActivity, a2: File, a3: p0.d_2) {}
        @JvmStatic fun onProgress(a0: VideoMirrorActivity, a1: LoadingDialog, a2: p0.o_2) {}
        @JvmStatic fun onPlayerCompletion(a0: MediaPlayer) {}
        @JvmStatic fun onPlayerPrepared(a0: VideoMirrorActivity, a1: MediaPlayer) {}
        @JvmStatic fun onSliderChange(a0: VideoMirrorActivity, a1: Slider, a2: Float, a3: Boolean) {}
    }
}
