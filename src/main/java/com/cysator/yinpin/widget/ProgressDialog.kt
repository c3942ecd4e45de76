/*
 * Vertical layout of a text and a bar on a 0 to 100 scale; setProgress clamps the value and shows
 * it.
 */
package com.cysator.yinpin.widget

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A progress bar with the percent done. */
class ProgressDialog(context: Context, private val message: String = "正在处理") : Dialog(context) {
    private val textView = TextView(context).apply { text = "$message 0%" }
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        // Back or an outside tap cannot close it; code must dismiss it.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(60, 60, 60, 60)
            addView(textView)
            addView(bar, 600, LinearLayout.LayoutParams.WRAP_CONTENT)
        })
    }

    val progress get() = bar.progress

    fun setProgress(percent: Int) {
        // Clamped, so 130 shows 100% and -5 shows 0%.
        bar.progress = percent.coerceIn(0, 100)
        textView.text = "$message ${bar.progress}%"
    }
}
