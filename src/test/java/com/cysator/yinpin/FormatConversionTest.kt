/*
 * Runs the conversion once for each option in the format group and checks the codec ffprobe
 * reports for each output. expected holds one codec per option, in order, and check(i + 1) relies
 * on the RadioButton ids being 1, 2 and so on in that same order. One activity is reused, so every
 * run must start a new activity before the next one begins.
 */
package com.cysator.yinpin

import android.content.Intent
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.AudioPlayActivity
import com.cysator.yinpin.activity.FormatConversionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormatConversionTest {
    @Test
    fun eachFormatIsWritten() {
        val input = tone(1)
        val intent = Intent(RuntimeEnvironment.getApplication(), FormatConversionActivity::class.java)
            .putStringArrayListExtra(AudioPickActivity.PATHS, arrayListOf(input))
        // Options 3 and 5 both produce aac, so they are told apart only by their position here.
        val expected = listOf("mp3", "pcm_s16le", "aac", "flac", "aac", "vorbis")
        val activity = Robolectric.buildActivity(FormatConversionActivity::class.java, intent).setup().get()
        expected.forEachIndexed { i, codec ->
            (activity.content.getChildAt(1) as android.widget.RadioGroup).check(i + 1)
            activity.tvOption.performClick()
            var next: Intent? = null
            // The intent is captured inside the wait because nextStartedActivity removes it from
            // the queue.
            waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
            assertEquals(AudioPlayActivity::class.java.name, next!!.component!!.className)
            assertEquals(codec, probe(activity.out!!.path, "stream=codec_name"))
        }
    }
}
