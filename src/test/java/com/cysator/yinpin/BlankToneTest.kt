/*
 * Tests the silence tool: it picks a length in the TimePickerDialog, saves, and checks the written
 * file's duration and peak level.
 */
package com.cysator.yinpin

import com.cysator.yinpin.activity.BlankToneActivity
import com.cysator.yinpin.widget.TimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BlankToneTest {
    @Test
    fun writesPickedLengthOfSilence() {
        val activity = Robolectric.buildActivity(BlankToneActivity::class.java).setup().get()
        activity.content.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Picker value 1 is expected to give a 3 s file.
        dialog.picker.value = 1
        dialog.confirm.performClick()
        activity.tvOption.performClick()
        val out = played(activity)
        assertEquals(3.0, probe(out, "format=duration").toDouble(), 0.1)
        // volumedetect must report a peak of -91 dB for the written silence, within 0.1 dB.
        assertEquals(-91.0, volume(out, "max"), 0.1)
    }
}
