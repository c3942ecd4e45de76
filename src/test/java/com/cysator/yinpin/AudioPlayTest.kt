package com.cysator.yinpin

import android.content.Intent
import android.os.Environment
import android.widget.Button
import android.widget.TextView
import com.cysator.yinpin.activity.AudioPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioPlayTest {
    @Test
    fun playsPausesRewindsAndSaves() {
        val path = tone(3)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayActivity::class.java).putExtra(AudioPlayActivity.PATH, path)
        val activity = Robolectric.buildActivity(AudioPlayActivity::class.java, intent).setup().get()
        val position = activity.content.getChildAt(1) as TextView
        val play = activity.content.getChildAt(3) as Button
        play.performClick()
        ShadowLooper.idleMainLooper(Duration.ofMillis(1100))
        assertEquals("暂停", play.text)
        assertEquals("0:01 / 0:03", position.text)
        play.performClick()
        assertEquals("播放", play.text)
        play.performClick()
        ShadowLooper.idleMainLooper(Duration.ofSeconds(3))
        assertEquals("播放", play.text)
        assertEquals(0, activity.player!!.currentPosition)
        activity.tvOption.performClick()
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        waitFor { toast() == "${File(path).name} 已保存到 $music" }
        assertTrue(File(music, File(path).name).length() == File(path).length())
    }
}
