/*
 * Shows the launcher icon as the whole screen for 1.5 seconds. runUiTask then opens the main
 * screen and finishes the splash, so back doesn't return to it.
 */
package com.cysator.yinpin.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.cysator.yinpin2.R

/** The splash: the app's icon for a moment, then the main screen. */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ImageView(this).apply { setImageResource(R.mipmap.ic_launcher) })
        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 4), 1500)
    }

    companion object {
        @JvmStatic
        fun runUiTask(activity: LaunchActivity) {
            MainActivity.start(activity)
            activity.finish()
        }
    }
}
