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

class AudioConcatActivity : AppCompatActivity() {
    companion object {
        @JvmStatic fun onBatchComplete(a0: ArrayList<String>, a1: String, a2: AudioConcatActivity, a3: p0.d_2) {}
        @JvmStatic fun updateProgress(a0: p0.o_2, a1: Long, a2: ProgressDialog) {}
        @JvmStatic fun handleMessageResult(a0: AudioConcatActivity, a1: Array<String>, a2: Long) {}
        @JvmStatic fun onComplete(a0: ProgressDialog, a1: AudioConcatActivity, a2: File, a3: p0.d_2) {}
        @JvmStatic fun onProgress(a0: AudioConcatActivity, a1: LocalMedia, a2: ProgressDialog, a3: p0.o_2) {}
        @JvmStatic fun onPlayerPrepared(a0: AudioConcatActivity, a1: MediaPlayer) {}
        @JvmStatic fun updateMediaProgress(a0: p0.o_2, a1: LocalMedia, a2: ProgressDialog) {}
        @JvmStatic fun onActionClick(a0: AudioConcatActivity, a1: View) {}
        @JvmStatic fun onOptionClick(a0: AudioConcatActivity, a1: View) {}
        @JvmStatic fun runUiTask(a0: AudioConcatActivity) {}
    }
}
