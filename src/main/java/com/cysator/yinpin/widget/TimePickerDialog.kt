package com.cysator.yinpin.widget

import android.app.Dialog
import android.content.Context
import android.view.View

class TimePickerDialog(context: Context) : Dialog(context) {
    companion object {
        @JvmStatic fun onOptionClick(dialog: TimePickerDialog, view: View) {}
    }
}
