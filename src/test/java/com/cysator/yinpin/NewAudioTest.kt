/*
 * Tests four single-input tools (compress, noise reduction, reverse and volume) and defines
 * played() and volume(), which BlankToneTest and RecordingTest also call. Each test opens a tool
 * with the input in PATHS and taps tvOption. It then gets the output path from the
 * AudioPlayActivity intent through played() and compares bitrate or volumedetect loudness.
 */
package com.cysator.yinpin

import android.app.Activity
import android.content.Intent
import android.widget.RadioGroup
import com.cysator.yinpin.activity.AudioPickActivity
import com.cysator.yinpin.activity.AudioPlayActivity
import com.cysator.yinpin.activity.newaudio.AudioCompressActivity
import com.cysator.yinpin.activity.newaudio.AudioNoiseReduceActivity
import com.cysator.yinpin.activity.newaudio.AudioReverseActivity
import com.cysator.yinpin.activity.newaudio.AudioVolumeActivity
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits for the result to open in the audio player and returns its path. */
fun played(activity: Activity): String {
    var next: Intent? = null
    // The intent is kept from inside the wait because nextStartedActivity removes it; the wait
    // blocks until any activity starts, and the assertion then requires the player.
    waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    assertEquals(AudioPlayActivity::class.java.name, next!!.component!!.className)
    return next!!.getStringExtra(AudioPlayActivity.PATH)!!
}

/** volumedetect's mean or max volume in dB, of the part the input options pick. */
fun volume(path: String, kind: String = "mean", vararg range: String) = Regex("${kind}_volume: (\\S+)")
    .find(sh("ffmpeg", *range, "-i", path, "-af", "volumedetect", "-f", "null", "-"))!!.groupValues[1].toDouble()

@RunWith(RobolectricTestRunner::class)
class NewAudioTest {
    private fun <T : Activity> open(cls: Class<T>, input: String) = Robolectric.buildActivity(cls,
        Intent(RuntimeEnvironment.getApplication(), cls).putStringArrayListExtra(AudioPickActivity.PATHS, arrayListOf(input))).setup().get()

    @Test
    fun compressWritesChosenBitrate() {
        val activity = open(AudioCompressActivity::class.java, tone(2))
        (activity.content.getChildAt(1) as RadioGroup).check(2)
        activity.tvOption.performClick()
        // Option 2 is expected to give 64 kbit/s; ffprobe reports bit_rate in bit/s.
        assertEquals("64000", probe(played(activity), "stream=bit_rate"))
    }

    @Test
    fun noiseReduceLowersNoise() {
        // 2 s of white noise at amplitude 0.005, as a wav.
        val input = media(".wav", "-f", "lavfi", "-i", "anoisesrc=a=0.005:d=2")
        val activity = open(AudioNoiseReduceActivity::class.java, input)
        activity.tvOption.performClick()
        // Mean loudness must drop by more than 6 dB.
        assertTrue(volume(played(activity)) < volume(input) - 6)
    }

    @Test
    fun reverseTurnsRisingIntoFalling() {
        // The amplitude grows with t, so the input gets louder over time; the reversed output must
        // be more than 6 dB louder in its first second than after it.
        val activity = open(AudioReverseActivity::class.java, media(".wav", "-f", "lavfi", "-i", "aevalsrc=t*sin(2*PI*440*t):d=2"))
        waitFor { activity.player!!.isPlaying }
        // Moves the preview to 1.5 s and waits until the player gets there before saving.
        activity.seek.value = 1500f
        waitFor { activity.player!!.currentPosition >= 1500 }
        activity.tvOption.performClick()
        val out = played(activity)
        assertTrue(volume(out, "mean", "-t", "1") > volume(out, "mean", "-ss", "1") + 6)
    }

    @Test
    fun volumeScalesByFactor() {
        val input = tone(2)
        val activity = open(AudioVolumeActivity::class.java, input)
        (activity.content.getChildAt(2) as Slider).value = 0.5f
        activity.tvOption.performClick()
        // A factor of 0.5 is 20·log10(0.5) ≈ -6 dB, so the gap must be -6 dB within 0.5 dB.
        assertEquals(-6.0, volume(played(activity)) - volume(input), 0.5)
    }
}
