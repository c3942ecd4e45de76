package com.cysator.yinpin

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Runs the main looper until the condition holds, while background work (network, ffmpeg) goes on. */
fun waitFor(seconds: Int = 60, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", false)
}

/** Runs a command (ffmpeg, ffprobe) and returns what it printed. */
fun sh(vararg command: String): String {
    val process = ProcessBuilder(*command).redirectErrorStream(true).start()
    val text = process.inputStream.bufferedReader().readText()
    process.waitFor()
    return text
}

/** Makes a media file with ffmpeg (lavfi inputs) and lets the device's player know it. */
fun media(name: String, vararg args: String): String {
    val file = File.createTempFile("media", name)
    sh("ffmpeg", "-y", "-v", "error", *args, file.path)
    return playable(file.path)
}

/** Lets the device's player play this file (Robolectric's player knows only the files it is told of). */
fun playable(path: String): String {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(p0.FFmpeg.getDuration(path).toInt(), 0))
    return path
}

/** A tone of that many seconds. */
fun tone(seconds: Int, ext: String = "mp3") = media(".$ext", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds")

/** ffprobe's value of one entry, e.g. format=duration or stream=codec_name. */
fun probe(path: String, entry: String) = sh("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", path).trim()
