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

class AudioReverseActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: AudioReverseActivity, a2: ProgressDialog) {}
        @JvmStatic fun onComplete(a0: ProgressDialog, a1: AudioReverseActivity, a2: p0.d_2) {}
        @JvmStatic fun onSliderChange(a0: AudioReverseActivity, a1: MediaPlayer, a2: Slider, a3: Float, a4: Boolean) {}
        @JvmStatic fun onPlayerPrepared(a0: AudioReverseActivity, a1: MediaPlayer) {}
    }
}
