/*
 * Shows the message in a padded text view set as content at construction; setProgress rewrites it,
 * so 40 gives the message then 40%.
 */
package com.cysator.yinpin.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/** A wait message; setProgress adds the percent done. */
class LoadingDialog(context: Context, private val message: String = "请稍等..") : Dialog(context) {
    private val textView = TextView(context).apply {
        text = message
        setPadding(60, 60, 60, 60)
    }

    init {
        setContentView(textView)
    }

    fun setProgress(percent: Int) {
        textView.text = "$message $percent%"
    }
}
