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

class PrivacyActivity : AppCompatActivity() {
    enum class TYPE { USER_AGREEMENT, PRIVACY_POLICY, VIP_AGREEMENT }
    companion object {
        fun start(act: Activity, type: TYPE) {}
        @JvmStatic fun onActionClick(a0: PrivacyActivity, a1: View) {}
    }
}
