package com.cysator.yinpin

import android.widget.TextView
import com.cysator.yinpin.activity.LaunchActivity
import com.cysator.yinpin.activity.MainActivity
import com.cysator.yinpin2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launchShowsHomeTabWithItsTools() {
        server.ApiServer.start()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Advances the main looper 1500 ms, so delayed work posted by LaunchActivity runs before
        // its started activity is read.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(main.getString(R.string.app_name), main.findViewById<TextView>(R.id.tv_title).text)
        val grid = main.findViewById<TextView>(R.id.ll_audio_edit).parent as android.view.ViewGroup
        // Twenty, the same count as the tool entries in FragmentHomeBinding.
        assertEquals(20, grid.childCount)
    }
}
