package com.cysator.yinpin.database

import android.content.Context
import java.io.File

/** A kind of work: the results the tools save, in the app's audio or video output folder. */
enum class WorkFileType(private val folder: String) {
    AUDIO("audio"), VIDEO("video");

    fun dir(context: Context): File = File(context.getExternalFilesDir(null), folder).apply { mkdirs() }
}
