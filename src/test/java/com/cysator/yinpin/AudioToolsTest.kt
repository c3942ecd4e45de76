/*
 * Robolectric tests for the home-screen picker, the player, the effect editor and cover editing.
 * The file-level open() puts the path into both AudioPlayActivity.PATH and
 * AudioPickActivity.PATHS, so any of these screens finds its input. Results are read from toasts,
 * from the next started activity, and from ffprobe or volumedetect on the written files. Most
 * views are reached by their index among content's children, so these tests depend on each
 * screen's layout order.
 */
package com.cysator.yinpin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.widget.ProgressDialog
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit.MILLISECONDS

// ToastUtils shows its text in its own view
private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

private fun <T : Activity> open(type: Class<T>, path: String) = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)
    .putExtra(AudioPlayActivity.PATH, path).putStringArrayListExtra(AudioPickActivity.PATHS, arrayListOf(path))).setup().get()

/**
 * Mean loudness in dB of the 0.3 s starting at from; it returns Float so that the Float-tolerance
 * assertEquals below applies.
 */
private fun volume(path: String, from: String) = sh("ffmpeg", "-ss", from, "-t", "0.3", "-i", path, "-af", "volumedetect", "-f", "null", "-")
    .substringAfter("mean_volume: ").substringBefore(" dB").toFloat()

@RunWith(RobolectricTestRunner::class)
class AudioToolsTest {
    @Test
    fun homeTilePicksAudioForItsTool() {
        // Puts an mp3 and a wav under external storage's Music folder; the picker is expected to
        // list exactly these two.
        val music = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        val a = File(tone(1)).copyTo(File(music, "a.mp3")).path
        val b = File(tone(2, "wav")).copyTo(File(music, "b.wav")).path
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps a home tile, builds the picker from the intent it started, and waits for two rows;
        // in each row, child 0 holds the name and child 1 the duration.
        fun picker(tile: Int): Pair<AudioPickActivity, List<ViewGroup>> {
            main.findViewById<View>(tile).performClick()
            val pick = Robolectric.buildActivity(AudioPickActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = pick.content.getChildAt(1) as RecyclerView
            waitFor { list.childCount == 2 }
            return pick to (0..1).map { list.getChildAt(it) as ViewGroup }
        }
        val (pick, rows) = picker(R.id.ll_audio_edit)
        assertEquals("a.mp3 0:01 b.wav 0:02", rows.joinToString(" ") { "${(it.getChildAt(0) as TextView).text} ${(it.getChildAt(1) as TextView).text}" })
        pick.tvOption.performClick()
        // Confirming with nothing picked only warns.
        waitFor { toast() == "请选择音频" }
        rows.forEach { it.performClick() }
        waitFor { toast() == "最多选择1个" }
        // The edit tile allows one file: tapping both rows keeps the first, warns of the limit,
        // and the button shows 1/1.
        assertEquals("确定(1/1)", pick.tvOption.text)
        pick.tvOption.performClick()
        val next = shadowOf(pick).nextStartedActivity
        // Confirming forwards to AudioEditActivity with only a.mp3 in PATHS.
        assertEquals(AudioEditActivity::class.java.name, next.component!!.className)
        assertEquals(listOf(a), next.getStringArrayListExtra(AudioPickActivity.PATHS))
        // the tool gets them in the order they were tapped
        val (concat, two) = picker(R.id.ll_audio_splicing)
        // Rows are tapped from the bottom up, so the expected order is b, then a.
        two.reversed().forEach { it.performClick() }
        concat.tvOption.performClick()
        assertEquals(listOf(b, a), shadowOf(concat).nextStartedActivity.getStringArrayListExtra(AudioPickActivity.PATHS))
    }

    @Test
    fun playsPausesRewindsAndSaves() {
        val path = tone(3)
        val a = open(AudioPlayActivity::class.java, path)
        val play = a.content.getChildAt(3) as TextView
        play.performClick()
        ShadowLooper.idleMainLooper(1100, MILLISECONDS)
        // After 1.1 s of playback the position label reads 0:01 of 0:03, and the button shows its
        // pause label.
        assertEquals("0:01 / 0:03 暂停", "${(a.content.getChildAt(1) as TextView).text} ${play.text}")
        play.performClick()
        assertEquals("播放", play.text)
        play.performClick()
        ShadowLooper.idleMainLooper(3000, MILLISECONDS)
        // After pause, play and 3 s more of looper time, the 3 s tone has ended: the position is
        // back to 0 and the button reads play again.
        assertEquals("0 播放", "${a.player!!.currentPosition} ${play.text}")
        a.tvOption.performClick()
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        waitFor { toast() == "${File(path).name} 已保存到 $music" }
        // Saving puts a copy under the file's own name in public Music; only the lengths are
        // compared.
        assertEquals(File(path).length(), File(music, File(path).name).length())
    }

    @Test
    fun editEffectsArePreviewedAndWrittenWithProgress() {
        val input = tone(4)
        val a = open(AudioEditActivity::class.java, input)
        // The editor's preview must be playing before its controls are touched.
        waitFor { a.player?.isPlaying == true }
        val c = a.content
        // Assumed layout of content: child 1 holds the effect tabs, child 3 the shared value
        // slider, and children 5 to 8 the action buttons.
        val tabs = c.getChildAt(1) as RadioGroup
        val slider = c.getChildAt(3) as Slider
        val click = { i: Int -> c.getChildAt(i).performClick() }
        // Child 5 pauses and child 6 turns looping on; child 6 is tapped again before the slider
        // checks.
        click(5)
        click(6)
        assertEquals("false true", "${a.player!!.isPlaying} ${a.player!!.isLooping}")
        click(6)
        slider.value = 0.5f
        // Child 7 is expected to reset the current tab's slider to 1.
        click(7)
        assertEquals(1f, slider.value)
        slider.value = 0.5f
        // Each tab keeps its own value: tab 0 is left at 0.5, tabs 1 and 2 are set to 1, and
        // returning to tab 0 shows 0.5 again.
        for (i in 1..2) {
            tabs.getChildAt(i).performClick()
            slider.value = 1f
        }
        tabs.getChildAt(0).performClick()
        assertEquals(0.5f, slider.value)
        // Registers cacheDir/preview.mp3 with the shadow player before child 8 is tapped; the wait
        // then matches the player's data source against that path.
        val preview = playable(File(a.cacheDir, "preview.mp3").path)
        click(8)
        waitFor { shadowOf(a.player).dataSource == DataSource.toDataSource(preview) }
        // With tab 0 at 0.5, the preview at 2 s must be more than 5 dB quieter than the input.
        assertTrue(volume(preview, "2") < volume(input, "2") - 5)
        a.tvOption.performClick()
        waitFor { shadowOf(a).nextStartedActivity != null }
        // The ProgressDialog is expected to be past 90 by the time the next activity starts.
        assertTrue((ShadowDialog.getLatestDialog() as ProgressDialog).progress > 90)
        val out = a.out!!.path
        val middle = volume(out, "2")
        // A factor of 0.5 is 20·log10(0.5) ≈ -6 dB, so the output's middle should sit about 6 dB
        // below the input, within 1 dB.
        assertEquals(volume(input, "2") - 6, middle, 1f)
        // With tabs 1 and 2 at 1, the first 0.3 s and the window at 3.7 s must each be more than 3
        // dB below the middle.
        assertTrue(volume(out, "0") < middle - 3 && volume(out, "3.7") < middle - 3)
    }

    @Test
    fun pickedImageBecomesTheCover() {
        val image = File.createTempFile("cover", ".jpg").path
        // A single-frame 32×32 red image, made by lavfi, to use as the cover.
        sh("ffmpeg", "-y", "-f", "lavfi", "-i", "color=red:s=32x32", "-frames:v", "1", image)
        for (ext in listOf("mp3", "ogg", "aac")) {
            val a = open(EditCoverActivity::class.java, tone(1, ext))
            // Answers the activity's pending image request with a file Uri of that image.
            shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(image))))
            a.tvOption.performClick()
            waitFor { shadowOf(a).nextStartedActivity?.component?.className == AudioPlayActivity::class.java.name }
            // ffprobe prints one attached_pic flag per stream: 0 for the audio and 1 for the added
            // picture, in that order, for each of mp3, ogg and aac.
            assertEquals("0\n1", probe(a.out!!.path, "stream_disposition=attached_pic"))
        }
    }
}
