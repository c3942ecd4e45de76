/*
 * Robolectric tests that open each video tool screen, feed it two-second clips made by ffmpeg's
 * lavfi sources through the file picker's result, trigger its action and check the file it hands
 * to the video player. open builds the screen and answers one picker per clip through pick, and
 * result runs the action, waits for the player launch and returns the screen's out path. Outputs
 * are checked by decoding them with the ffmpeg binary (raw, frames, diff) or by reading durations
 * and sizes through probe and seconds.
 */
package com.cysator.yinpin

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysator.yinpin.activity.ToolActivity
import com.cysator.yinpin.activity.VideoPlayActivity
import com.cysator.yinpin.activity.video.*
import com.google.android.material.slider.Slider
import com.sun.net.httpserver.HttpServer
import moe.codeest.enviews.ENDownloadView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    /**
     * A 160x120 test pattern at 25 fps plus a sine tone whose amplitude grows with t, both 2 s
     * long; 50 frames of 160×120×3 = 57600 rgb24 bytes each.
     */
    private val clip = listOf("-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=2", "-f", "lavfi",
        "-i", "aevalsrc=t*sin(880*PI*t)/2:d=2", "-shortest", "-pix_fmt", "yuv420p")

    private fun video() = media(".mp4", *clip.toTypedArray())

    private inline fun <reified T : ToolActivity> open(vararg videos: String): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), T::class.java).putExtra(VideoTool.TITLE, "t")
        // Each path given answers one picker, in order, after the screen is set up.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { a -> videos.forEach { pick(a, it) } }
    }

    private fun pick(a: Activity, path: String?) {
        // Runs pending main-thread work so the screen's picker launch has been recorded before it
        // is answered.
        shadowOf(Looper.getMainLooper()).idle()
        val data = Intent().setData(path?.let { Uri.fromFile(File(it)) })
        // Pops the picker's launch from the plain started-activity queue so that result() later
        // finds the player's launch there and not this one.
        shadowOf(a).nextStartedActivity
        // Result code 0 (cancelled) for a null path, -1 (OK) with the file's Uri otherwise.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, if (path == null) 0 else -1, data)
    }

    /** Clicks the option (or runs [go]) and waits for the result in the video player. */
    private fun result(a: ToolActivity, go: () -> Unit = { a.tvOption.performClick() }): String {
        go()
        var next: Intent? = null
        // Polls until a new activity is started; the intent is kept to check it went to the
        // player.
        waitFor { shadowOf(a).nextStartedActivity?.also { next = it } != null }
        assertEquals(VideoPlayActivity::class.java.name, next!!.component!!.className)
        return a.out!!.path
    }

    /** The text of the latest toast (utilcode's toast writes it into its own view). */
    private fun toast(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /**
     * The "-" output sends ffmpeg's decoded stream to stdout, so args must name a raw format.
     */
    private fun raw(path: String, vararg args: String) =
        ProcessBuilder("ffmpeg", "-v", "error", "-i", path, *args, "-").start().inputStream.readBytes()

    private fun frames(path: String) = raw(path, "-f", "rawvideo", "-pix_fmt", "rgb24")

    /** Mean difference of two 160x120 rgb frames, b's pixel read at where(x, y). */
    private fun diff(a: ByteArray, b: ByteArray, where: (Int, Int) -> Int = { x, y -> y * 160 + x }) =
        (0 until 19200).sumOf { i -> (0..2).sumOf { c -> abs(a[i * 3 + c] - b[where(i % 160, i / 160) * 3 + c]) } } / 57600

    /**
     * One value per output line, so "stream=duration" yields one per stream.
     */
    private fun seconds(path: String, entry: String = "format=duration") = probe(path, entry).lines().map { it.toDouble() }

    @Test
    fun splicingJoinsTwoOrMoreAtTheChosenSize() {
        val a = open<VideoSplicingActivity>(video())
        a.tvOption.performClick()
        assertEquals("请至少选择两个视频", toast())
        pick(a, video())
        pick(a, video())
        // A cancelled pick adds no clip, so three 2 s clips are joined: 6 s.
        pick(a, null)
        val out = result(a) {
            a.tvOption.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        }
        assertEquals(6.0, seconds(out)[0], 0.2)
        assertEquals("640\n360", probe(out, "stream=width,height"))
    }

    @Test
    fun speedFromPresetsAndSlider() {
        val a = open<VideoChangeSpeedActivity>(video())
        val list = a.content.getChildAt(2) as RecyclerView
        // The list only creates its item views once measured and laid out.
        list.measure(0, 0)
        list.layout(0, 0, 2000, 200)
        list.getChildAt(4).performClick()
        // Preset 4 must turn the 2 s clip into 1 s for every stream; slider 0.5 below into 4 s.
        seconds(result(a), "stream=duration").forEach { assertEquals(1.0, it, 0.1) }
        (a.content.getChildAt(4) as Slider).value = 0.5f
        seconds(result(a), "stream=duration").forEach { assertEquals(4.0, it, 0.1) }
    }

    @Test
    fun mirrorFlipsEitherWay() {
        val input = video()
        val a = open<VideoMirrorActivity>(input)
        val frame = frames(input)
        // Radio id 1 pairs with the left-right mapping (output x 0 is input x 159), id 2 with the
        // top-bottom one.
        listOf<(Int, Int) -> Int>({ x, y -> y * 160 + 159 - x }, { x, y -> (119 - y) * 160 + x }).forEachIndexed { i, at ->
            (a.content.getChildAt(4) as RadioGroup).check(i + 1)
            // A mean under 8 per byte leaves room for encoding loss.
            assertTrue(diff(frames(result(a)), frame, at) < 8)
        }
    }

    @Test
    fun reverseTurnsPictureAndSound() {
        val input = video()
        val out = result(open<VideoReverseActivity>(input))
        val all = frames(input)
        // The last 57600 bytes are the input's last frame, which must match the output's first.
        assertTrue(diff(frames(out), all.copyOfRange(all.size - 57600, all.size)) < 8)
        // the input's sound grows louder, so the output's fades
        val pcm = raw(out, "-ac", "1", "-f", "s16le")
        // Sums the high byte of each little-endian 16-bit sample over a quarter of the audio
        // starting at byte from.
        val loud = { from: Int -> (from until from + pcm.size / 4 step 2).sumOf { abs(pcm[it + 1].toInt()) } }
        // The first quarter holds the input's loud end, the last quarter its quiet start.
        assertTrue(loud(0) > 3 * loud(pcm.size / 4 * 3))
    }

    @Test
    fun watermarkRectangleCovered() {
        val input = video()
        val a = open<VideoRmWatermarkActivity>(input)
        val fields = (2..5).map { a.content.getChildAt(it) as EditText }
        // Fields 2 to 5 read as x, y, width and height: 60+40 and 40+30 give the box x 60..99, y
        // 40..69.
        fields.zip(listOf("60", "40", "40", "30")).forEach { (f, v) -> f.setText(v) }
        val out = frames(result(a))
        val frame = frames(input)
        val inside = { x: Int, y: Int -> x in 60..99 && y in 40..69 }
        // i / 3 % 160 is the pixel's x and i / 480 its y; bytes on the other side of the box
        // become 0.
        val part = { b: ByteArray, keep: Boolean -> ByteArray(57600) { i -> if (inside(i / 3 % 160, i / 480) == keep) b[i] else 0 } }
        // Inside the box the frame must change over three times as much as outside.
        assertTrue(diff(part(out, true), part(frame, true)) > 3 * diff(part(out, false), part(frame, false)))
        fields[3].setText("")
        a.tvOption.performClick()
        assertEquals("请填写水印区域", toast())
    }

    @Test
    fun m3u8Downloaded() {
        val dir = Files.createTempDirectory("hls").toFile()
        // Writes a playlist with roughly one-second segments into dir.
        sh("ffmpeg", "-v", "error", *clip.toTypedArray(), "-f", "hls", "-hls_time", "1", "$dir/i.m3u8")
        val a = Robolectric.buildActivity(ExtractM3U8Activity::class.java).setup().get()
        val loader = a.content.getChildAt(2) as ENDownloadView
        var turned = false
        // Port 0 lets the system choose a free port, read back below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            // served once the indicator has gone round through its listener
            val end = System.currentTimeMillis() + 20000
            // The request thread spins for up to 20 s until the indicator reports downloading (1).
            while (!turned && System.currentTimeMillis() < end) turned = loader.a == 1
            // The request path, such as /i.m3u8 or a segment named in it, is read from dir.
            val bytes = File(dir, ex.requestURI.path).readBytes()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        a.tvOption.performClick()
        assertEquals("请输入m3u8地址", toast())
        (a.content.getChildAt(1) as EditText).setText("http://127.0.0.1:${server.address.port}/i.m3u8")
        val out = result(a)
        server.stop(0)
        assertTrue(turned)
        // 2 is the indicator's done state.
        assertEquals(2, loader.a)
        assertEquals(2.0, seconds(out)[0], 0.2)
    }
}
