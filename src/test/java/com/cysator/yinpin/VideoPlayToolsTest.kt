/*
 * Robolectric tests for the video player and for the video tools opened from home tiles. A test
 * video is 2 s of a 320x240 test pattern at 25 fps with a sine soundtrack. tool() grants the
 * permissions in f2.d_2.a_2.a, taps a tile, builds the tool that was started, and answers its file
 * request. result() then runs the tool and returns the next activity's class name and out's path.
 * Outputs are checked with ffprobe fields and volumedetect peaks.
 */
package com.cysator.yinpin

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.cysator.yinpin.activity.AudioPlayActivity
import com.cysator.yinpin.activity.MainActivity
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.activity.VideoIntegrateAudioActivity
import com.cysator.yinpin.activity.VideoPlayActivity
import com.cysator.yinpin.activity.video.VideoCutActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin2.R
import com.google.android.material.slider.Slider
import com.kongzue.dialogx.dialogs.PopNotification
import com.kongzue.dialogx.interfaces.BaseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoPlayToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * -shortest ends the file at the shorter input; both inputs last 2 s.
     */
    private fun video() = media(".mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
        "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p")

    private fun main() = server.ApiServer.start().let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * True while a PopNotification owned by main is showing; the tests expect one during the
     * permission request.
     */
    private fun tip(main: MainActivity) = BaseDialog.getRunningDialogList().any { it is PopNotification && it.ownActivity === main && it.isShow }

    @Test
    fun storageIsAskedForBeforeAVideoToolOpens() {
        val main = main()
        val view = main.findViewById<TextView>(R.id.ll_video_crop)
        val storage = f2.d_2.a_2.a
        // The first round denies the permissions and the second grants them; the tool must open
        // only when they are granted.
        for (granted in listOf(false, true)) {
            view.performClick()
            val request = shadowOf(main).lastRequestedPermission
            assertEquals(storage.toList(), request.requestedPermissions.toList())
            assertTrue(tip(main))
            if (granted) shadowOf(app).grantPermissions(*storage)
            // Answers the permission request with one result per entry: 0, Android's
            // PERMISSION_GRANTED, when granted, and -1, PERMISSION_DENIED, otherwise.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(2) { if (granted) 0 else -1 }))
            // After a second the tip must be gone; takeIf makes the expected class null in the
            // denied round, so nothing may start then.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(!tip(main))
            assertEquals(VideoCutActivity::class.java.name.takeIf { granted }, shadowOf(main).nextStartedActivity?.component?.className)
        }
    }

    /** Opens the tool from its home tile, storage granted, and answers its picker with this file. */
    private fun tool(tile: Int, path: String = video()): ToolActivity {
        val main = main()
        val view = main.findViewById<TextView>(tile)
        shadowOf(app).grantPermissions(*f2.d_2.a_2.a)
        view.performClick()
        assertTrue(!tip(main))
        val intent = shadowOf(main).nextStartedActivity
        // Builds whichever tool the tile started, as a ToolActivity.
        val act = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<ToolActivity>, intent).setup().get()
        // The tool's title must match the tile's label.
        assertEquals(view.text, act.findViewById<TextView>(R.id.tv_title).text)
        act.answer(path)
        return act
    }

    /**
     * Answers the tool's pending pick request with a file Uri of path.
     */
    private fun ToolActivity.answer(path: String) = shadowOf(this).receiveResult(
        shadowOf(this).nextStartedActivityForResult.intent, RESULT_OK, Intent().setData(Uri.fromFile(File(path))))

    /** Runs the tool; the player it opens, and the output. */
    private fun ToolActivity.result(): Pair<String, String> {
        tvOption.performClick()
        var next: String? = null
        // Records the class name while the intent is taken off the queue.
        waitFor { shadowOf(this).nextStartedActivity?.component?.also { next = it.className } != null }
        return next!! to out!!.path
    }

    private fun ToolActivity.view(i: Int) = content.getChildAt(i)
    private fun peak(path: String) = Regex("max_volume: (\\S+)").find(sh("ffmpeg", "-i", path, "-af", "volumedetect", "-f", "null", "-"))!!.groupValues[1].toDouble()
    private val videoPlayer = VideoPlayActivity::class.java.name

    @Test
    fun playerPlaysSharesRotatesSavesDeletes() {
        // Copies a fresh video into the VIDEO works folder as v.mp4, overwriting any file there,
        // and registers it with the shadow player.
        val path = playable(File(video()).copyTo(File(WorkFileType.VIDEO.dir(app), "v.mp4"), true).path)
        val intent = Intent(app, VideoPlayActivity::class.java).putExtra(VideoPlayActivity.PATH, path)
        val act = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
        act.playView.performClick()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertTrue(act.video.isPlaying)
        assertEquals(0f, act.playView.k)
        act.view(3).performClick()
        val share = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_SEND to "video/*", share.action to share.type)
        // The shared stream must be a content Uri whose bytes equal those of the file.
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        assertTrue(app.contentResolver.openInputStream(stream)!!.readBytes().contentEquals(File(path).readBytes()))
        StrictMode.enableDeathOnFileUriExposure()
        share.prepareToLeaveProcess(true)
        StrictMode.disableDeathOnFileUriExposure()
        act.view(4).performClick()
        // Child 4 must switch the requested orientation to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.requestedOrientation)
        act.view(5).performClick()
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path
        // ToastUtils shows its text in its own view
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.contains(movies) == true }
        assertTrue(File(movies, File(path).name).exists())
        // tvOption must delete the file and finish the player.
        act.tvOption.performClick()
        assertTrue(act.isFinishing && !File(path).exists())
        // A new player on the now-deleted path still opens, and its back button finishes it.
        Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get().apply {
            findViewById<View>(R.id.iv_back).performClick()
            assertTrue(isFinishing)
        }
    }

    @Test
    fun extractAudioSavesTheSoundAsMp3() {
        val (player, out) = tool(R.id.ll_video_extract_audio).result()
        // Extraction must open the audio player with an mp3-coded stream.
        assertEquals(AudioPlayActivity::class.java.name to "mp3", player to probe(out, "stream=codec_name"))
    }

    @Test
    fun integrateAudioPutsTheMusicRangeAtItsVolumeUnderTheVideo() {
        val act = tool(R.id.ll_video_add_music) as VideoIntegrateAudioActivity
        val music = tone(3)
        act.view(1).performClick()
        act.answer(music)
        waitFor { act.player!!.isPlaying }
        // Takes the music from 1 s to 2 s at volume 0.5.
        act.begin.value = 1f
        act.end.value = 2f
        act.volume.value = 0.5f
        val (player, out) = act.result()
        assertEquals(videoPlayer, player)
        // The output keeps the 2 s video stream and adds a 1.0 s audio stream; take(24) keeps the
        // text up to "1.0", so later digits of the audio duration are not compared.
        assertEquals("video\n2.000000\naudio\n1.0", probe(out, "stream=codec_type,duration").take(24))
        // Volume 0.5 should lower the peak by about 6 dB, within 1 dB.
        assertEquals(peak(music) - 6, peak(out), 1.0)
    }

    @Test
    fun cutKeepsTheRange() {
        val act = tool(R.id.ll_video_crop)
        (act.view(2) as Slider).value = 0.5f
        (act.view(4) as Slider).value = 1.5f
        // With the sliders at 0.5 and 1.5 s, 1 s of the 2 s video is kept.
        val (player, out) = act.result()
        assertEquals(videoPlayer, player)
        assertEquals(1.0, probe(out, "format=duration").toDouble(), 0.05)
    }

    @Test
    fun resizeScalesToTheChosenSize() {
        val act = tool(R.id.ll_video_size)
        (act.view(2) as RadioGroup).check(3)
        // Option 3 is expected to scale to 640x360.
        assertEquals(videoPlayer to "640\n360", act.result().let { it.first to probe(it.second, "stream=width,height") })
    }

    @Test
    fun formatChangeWritesEachContainer() {
        val act = tool(R.id.ll_video_format)
        // Each entry must appear in ffprobe's format_name and major_brand lines. A leading newline
        // makes the match fall on the major_brand line, which follows format_name; for example,
        // mp4's format_name list also contains 3gp, so only "\n3gp" can tell a 3gp major brand
        // apart.
        listOf("\nisom", "matroska", "\nqt", "avi", "flv", "\n3gp").forEachIndexed { i, format ->
            (act.view(2) as RadioGroup).check(i + 1)
            val (player, out) = act.result()
            assertEquals(videoPlayer, player)
            assertTrue(out, probe(out, "format=format_name:format_tags=major_brand").contains(format))
        }
    }

    @Test
    fun compressWritesTheChosenQualitySmaller() {
        val input = video()
        val act = tool(R.id.ll_video_compress, input)
        (act.view(2) as RadioGroup).check(3)
        val (player, out) = act.result()
        assertEquals(videoPlayer, player)
        // The output must be smaller than the input and must contain the text crf=38.0; ISO-8859-1
        // maps every byte to one char, so any byte sequence decodes.
        assertTrue(File(out).length() < File(input).length() && File(out).readText(Charsets.ISO_8859_1).contains("crf=38.0"))
    }
}
