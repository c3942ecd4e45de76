/*
 * Robolectric tests for three tools that take several audio inputs: joining, mixing and removing
 * the centre of the stereo image. Each test builds a ToolActivity with the picked paths in the
 * AudioPickActivity.PATHS extra, taps tvOption to run the tool, and waits until the activity
 * starts another activity. It then measures activity.out with ffprobe or ffmpeg's volumedetect.
 * The inputs are sine tones from tone(), so each expected duration is a sum of the input lengths
 * or one of them.
 */
package com.cysator.yinpin

import android.content.Intent
import android.widget.TextView
import com.cysator.yinpin.activity.AudioConcatActivity
import com.cysator.yinpin.activity.AudioMixActivity
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.AudioSeparateActivity
import com.cysator.yinpin.activity.ToolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AudioConcatMixSeparateTest {
    /**
     * Waits until content has more than one child, so the tool's controls exist before a test taps
     * tvOption; setup() has already run create, start and resume.
     */
    private fun <T : ToolActivity> open(cls: Class<T>, vararg paths: String) = Robolectric.buildActivity(cls,
        Intent(RuntimeEnvironment.getApplication(), cls).putStringArrayListExtra(AudioPickActivity.PATHS, arrayListOf(*paths)))
        .setup().get().also { waitFor { it.content.childCount > 1 } }

    /** Runs the action already started and returns the result the player was opened on. */
    private fun result(activity: ToolActivity): String {
        // A started activity marks the end of the background job, and out is read only after that
        // point; nextStartedActivity also takes the intent off the queue, so the next run of the
        // same activity waits for a fresh one.
        waitFor { shadowOf(activity).nextStartedActivity != null }
        return activity.out!!.path
    }

    private fun seconds(path: String) = probe(path, "format=duration").toDouble()

    @Test
    fun concatJoinsTwoOrMore() {
        open(AudioConcatActivity::class.java, tone(1)).tvOption.performClick()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("请至少选择两个音频", toast.text.toString())
        val files = arrayOf(tone(1), tone(2), tone(1))
        val activity = open(AudioConcatActivity::class.java, *files)
        activity.tvOption.performClick()
        // Tones of 1, 2 and 1 s should join into a file of about 4 s, within 0.2 s; the
        // single-input run above must only show the warning toast.
        assertEquals(files.sumOf { seconds(it) }, seconds(result(activity)), 0.2)
    }

    @Test
    fun mixLengthIsChosen() {
        val activity = open(AudioMixActivity::class.java, tone(2), tone(1), tone(3))
        // Dialog item i is expected to give 3, 1 and 2 s for inputs of 2, 1 and 3 s: item 0 is the
        // longest input, item 1 the shortest and item 2 the first. One activity is reused for all
        // three runs.
        listOf(3.0, 1.0, 2.0).forEachIndexed { i, length ->
            activity.tvOption.performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i)
            assertEquals(length, seconds(result(activity)), 0.2)
        }
    }

    @Test
    fun separateSilencesTheCentre() {
        val activity = open(AudioSeparateActivity::class.java, tone(2))
        // The tool is run only once its preview has started playing.
        waitFor { activity.player?.isPlaying == true }
        activity.tvOption.performClick()
        // ffmpeg's sine source is mono, so every channel carries the same signal and removing the
        // centre should leave nothing. The peak must be -inf or below -60 dB, and the matched text
        // serves as the assertion message.
        val max = Regex("max_volume: (\\S+)").find(sh("ffmpeg", "-i", result(activity), "-af", "volumedetect", "-f", "null", "-"))!!
        assertTrue(max.value, max.groupValues[1].let { it == "-inf" || it.toDouble() < -60 })
    }
}
