package com.cysator.yinpin

import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysator.yinpin.activity.AudioEditActivity
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.MainActivity
import com.cysator.yinpin2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioPickTest {
    @Test
    fun homeTilePicksAudioForItsTool() {
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val a = File(tone(1)).copyTo(File(music, "a.mp3")).path
        File(tone(2, "wav")).copyTo(File(music, "b.wav"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_audio_edit).performClick()
        val pick = Robolectric.buildActivity(AudioPickActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = pick.content.getChildAt(1) as RecyclerView
        waitFor { list.childCount == 2 }
        val rows = (0..1).map { list.getChildAt(it) as android.view.ViewGroup }
        assertEquals(listOf("a.mp3 0:01", "b.wav 0:02"), rows.map { "${(it.getChildAt(0) as CheckBox).text} ${(it.getChildAt(1) as TextView).text}" })
        pick.tvOption.performClick()
        waitFor { toast() == "请选择音频" }
        rows.forEach { it.performClick() }
        waitFor { toast() == "最多选择1个" }
        assertEquals("确定(1/1)", pick.tvOption.text)
        pick.tvOption.performClick()
        val next = shadowOf(pick).nextStartedActivity
        assertEquals(AudioEditActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(a), next.getStringArrayListExtra(AudioPickActivity.PATHS))
    }
}

/** The text of the latest toast (ToastUtils shows it in its own view). */
fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
