/*
 * Tests recording through Robolectric's AudioRecord shadow. The first tap only asks for the
 * microphone. After the permission is granted, the recorder reads a 1 s mono 44.1 kHz sine from a
 * raw PCM file. The result is saved in the second format option and checked with ffprobe.
 */
package com.cysator.yinpin

import android.Manifest.permission.RECORD_AUDIO
import android.app.AlertDialog
import com.cysator.yinpin.activity.RecordingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @Test
    fun recordsAndSavesInChosenFormat() {
        val activity = Robolectric.buildActivity(RecordingActivity::class.java).setup().get()
        // Content children 1 to 3 are taken as the record, stop and format controls.
        val (record, stop, format) = (1..3).map { activity.content.getChildAt(it) }
        record.performClick()
        // The first tap must ask for RECORD_AUDIO; clearing started activities drops that request,
        // so played() later sees only the player.
        assertEquals(RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO)
        // The microphone hears a 1 s tone.
        val sound = File(media(".pcm", "-f", "lavfi", "-i", "sine=duration=1", "-f", "s16le", "-ar", "44100", "-ac", "1")).inputStream()
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                /**
                 * Hands the recorder the next bytes of the PCM file; InputStream.read returns -1
                 * once the file is used up.
                 */
                override fun readInByteArray(b: ByteArray, offset: Int, size: Int, blocking: Boolean) = sound.read(b, offset, size)
            }
        }
        record.performClick()
        // When available() reaches 0, the whole second has been read.
        waitFor { sound.available() == 0 }
        stop.performClick()
        format.performClick()
        // Item 1 of the format list is expected to give 16-bit PCM.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        activity.tvOption.performClick()
        val out = played(activity)
        assertEquals("pcm_s16le", probe(out, "stream=codec_name"))
        // 44100 mono samples at 44.1 kHz make 1 s, checked within 0.01 s.
        assertEquals(1.0, probe(out, "format=duration").toDouble(), 0.01)
    }
}
