/*
 * Embeds a user-picked image as the cover picture of the picked audio. The image picker opens as
 * soon as the screen starts. The returned content is copied into a fixed cache file and shown, and
 * a cancel closes the screen. On save the engine combines the input's audio and the image into one
 * file, marks the image as an attached picture, and finishRun opens the result.
 */
package com.cysator.yinpin.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.widget.ProgressDialog
import java.io.File

/** Writes a picked image as the picked audio's cover. */
class EditCoverActivity : ToolActivity() {
    /**
     * A getter, so each use builds a File for the same cache path, which the next pick overwrites.
     */
    private val cover get() = File(cacheDir, "cover")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("修改封面", "保存")
        tvOption.setOnClickListener(ActivityClickListener(this, 6))
        useInput()
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PICK_IMAGE differs from ToolActivity's PICK_VIDEO, so the base handler called just above
        // ignores this result.
        if (requestCode != PICK_IMAGE) return
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) return finish()
        contentResolver.openInputStream(uri)!!.use { i -> cover.outputStream().use { i.copyTo(it) } }
        content.addView(ImageView(this).apply { setImageBitmap(BitmapFactory.decodeFile(cover.path)); adjustViewBounds = true })
    }

    companion object {
        const val PICK_IMAGE = 3002

        @JvmStatic fun onActionClick(activity: EditCoverActivity, view: View) {
            val dialog = ProgressDialog(activity).apply { show() }
            // a container that can't hold a cover is written as mp3, its audio re-encoded
            val ext = File(activity.input).extension.lowercase().takeIf { it in listOf("mp3", "flac", "m4a") }
            val out = activity.output(WorkFileType.AUDIO, ext ?: "mp3")
            // -c copy keeps streams as they are. For the mp3 fallback the later -c:a libmp3lame
            // overrides it for audio only, so a wav input becomes an mp3 with re-encoded audio.
            activity.run(arrayOf("-y", "-i", activity.input, "-i", activity.cover.path, "-map", "0:a", "-map", "1", "-c", "copy",
                *if (ext == null) arrayOf("-c:a", "libmp3lame") else emptyArray(),
                "-id3v2_version", "3", "-disposition:v", "attached_pic", out.path), { activity.finishRun(dialog, it) }, null)
        }
    }
}
