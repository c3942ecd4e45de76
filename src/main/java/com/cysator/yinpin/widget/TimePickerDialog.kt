/*
 * The picker shows one label per index, from 0 to labels.size - 1. MenuItemClickListener routes
 * the confirm tap to onOptionClick, which dismisses the dialog, then reports the picker's value to
 * the listener.
 */
package com.cysator.yinpin.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.cysator.yinpin.activity.MenuItemClickListener
import picker.IndexPickListener

/** Picks one of the lengths; confirm reports its index. */
class TimePickerDialog(context: Context, labels: Array<String>, private val listener: IndexPickListener) : Dialog(context) {
    /**
     * labels must not be empty; a maxValue of -1 makes NumberPicker throw.
     */
    val picker = NumberPicker(context).apply { minValue = 0; maxValue = labels.size - 1; displayedValues = labels }
    val confirm = Button(context).apply { text = "确定"; setOnClickListener(MenuItemClickListener(this@TimePickerDialog, -1)) }

    init {
        setContentView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(picker); addView(confirm) })
    }

    companion object {
        @JvmStatic fun onOptionClick(dialog: TimePickerDialog, view: View) {
            dialog.dismiss()
            dialog.listener.onIndexPicked(dialog.picker.value)
        }
    }
}
