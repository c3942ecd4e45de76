/*
 * Robolectric tests for the range-based audio tools: crop, fade and pitch change. Each test opens
 * a tool on a generated tone and waits until its player reports a duration. It then drives the
 * tool's buttons and sliders, saves through tvOption and checks the written file's length or
 * loudness with ffprobe or ffmpeg. Buttons are found by the start of their label among content's
 * direct children, so each label passed to click must match only the intended button.
 */
package com.cysator.yinpin

import android.content.Intent
import android.view.MotionEvent
import android.widget.Button
import com.cysator.yinpin.activity.AudioCropActivity
import com.cysator.yinpin.activity.AudioFadeActivity
import com.cysator.yinpin.activity.ChangePitchActivity
import com.google.android.material.slider.Slider
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.ToolActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioRangeToolsTest {
    /**
     * Waits until the shadow player has loaded the input and reports a positive duration, so the
     * range buttons act on a known length.
     */
    private fun <T : ToolActivity> open(cls: Class<T>, input: String) = Robolectric.buildActivity(cls,
        Intent(RuntimeEnvironment.getApplication(), cls).putStringArrayListExtra(AudioPickActivity.PATHS, arrayListOf(input))
    ).setup().get().also { a -> waitFor { a.player?.duration ?: 0 > 0 } }

    /**
     * Looks only at content's direct children; first() throws NoSuchElementException when no
     * Button label starts with text.
     */
    private fun click(a: ToolActivity, text: String) =
        (0 until a.content.childCount).map { a.content.getChildAt(it) }.first { (it as? Button)?.text?.startsWith(text) == true }.performClick()

    /** Saves and returns the result's duration in seconds. */
    private fun save(a: ToolActivity): Double {
        a.tvOption.performClick()
        waitFor { shadowOf(a).nextStartedActivity != null }
        return probe(a.out!!.path, "format=duration").toDouble()
    }

    @Test
    fun cropKeepsOrDeletesTheRange() {
        val a = open(AudioCropActivity::class.java, tone(6))
        click(a, "开头")
        // On the 6 s tone, the first preset is expected to keep a 2 s range.
        assertEquals(2.0, save(a), 0.1)
        click(a, "删除选区")
        click(a, "中间")
        // In delete mode, the middle preset removes a 2 s range, leaving 4 of the 6 s.
        assertEquals(4.0, save(a), 0.1)
        click(a, "试听选区")
        // The first preview runs for 1 s of looper time before the preset is switched and a second
        // preview starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        click(a, "切换预设")
        click(a, "试听选区")
        // a new preview cancels the earlier one's stop
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // 1.5 s after the second preview started, it must still be playing and past 5000 ms, so
        // the switched selection starts at 3.5 s or later; a further second must find it stopped.
        assertTrue(a.player!!.isPlaying && a.player!!.currentPosition >= 5000)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(!a.player!!.isPlaying)
        click(a, "保留选区")
        // Back in keep mode, the current selection is again 2 s long.
        assertEquals(2.0, save(a), 0.1)
    }

    /**
     * Mean loudness in dB of the 0.3 s window starting at from; volumedetect prints "mean_volume:
     * -20.1 dB", so the text between the label and the next space is the number.
     */
    private fun volume(path: String, from: String) = sh("ffmpeg", "-ss", from, "-t", "0.3", "-i", path, "-af", "volumedetect", "-f", "null", "-")
        .substringAfter("mean_volume: ").substringBefore(" ").toDouble()

    @Test
    fun fadeInAndOutEachOnWithItsLength() {
        val a = open(AudioFadeActivity::class.java, tone(4))
        click(a, "淡入")
        click(a, "播放/暂停")
        waitFor { a.player!!.isPlaying }
        // With fade-in on, preview playback must start with the left channel below half volume.
        assertTrue(shadowOf(a.player).leftVolume < 0.5)
        save(a)
        // On the 4 s output, the first 0.3 s must be more than 10 dB quieter than the window at
        // 3.6 s.
        assertTrue(volume(a.out!!.path, "0") < volume(a.out!!.path, "3.6") - 10)
        click(a, "淡入")
        click(a, "淡出")
        click(a, "淡出时长")
        // Fade-in is switched off and fade-out on, and the length control's Slider is expected to
        // be the last child of content; it is set to 1.
        a.content.getChildAt(a.content.childCount - 1).let { (it as Slider).value = 1f }
        save(a)
        val mid = volume(a.out!!.path, "2")
        // With a 1 s fade-out on 4 s, the window at 3.75 s lies inside the fade and must be over
        // 10 dB below the 2 s mark, while the start, no longer faded in, stays within 3 dB of it.
        assertTrue(volume(a.out!!.path, "3.75") < mid - 10 && volume(a.out!!.path, "0") > mid - 3)
    }

    @Test
    fun pitchShiftsKeepingTempoWithSeekablePreview() {
        val a = open(ChangePitchActivity::class.java, tone(4))
        // Takes the first two Sliders among content's children, in layout order: pitch, then seek.
        val (pitch, seek) = (0 until a.content.childCount).map { a.content.getChildAt(it) }.filterIsInstance<Slider>()
        waitFor { a.player!!.isPlaying }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A tap at 80% of the seek bar's width aims at about 3.2 s of the 4 s preview; the
            // wait accepts any position past 2.5 s within 5 s.
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, seek.width * 0.8f, seek.height / 2f, 0))
        waitFor(5) { a.player!!.currentPosition > 2500 }
        pitch.value = 12f
        // Changing the pitch must keep the 4 s duration.
        assertEquals(4.0, save(a), 0.1)
        val rate = sh("ffmpeg", "-i", a.out!!.path, "-af", "astats", "-f", "null", "-").substringAfter("Zero crossings rate: ").take(8)
        // astats reports zero crossings per sample, and a sine crosses zero twice per cycle, so
        // rate × 44100 / 2 gives the frequency; the result must be near 880 Hz, twice the 440 Hz
        // input, within 10 Hz.
        assertEquals(880.0, rate.toDouble() * 44100 / 2, 10.0)
    }
}
