/*
 * onCreate sets the layout, places the window at the bottom or the center, and wires each id in
 * clickIds. A click first dismisses the dialog, then reports the view to the listener, if one is
 * set. setText fills a text in the layout.
 */
package com.cysator.yinpin.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** A dialog of the given layout; a click on any of the given views closes it and is reported. */
class CenterDialog(
    context: Context,
    private val layoutResId: Int,
    private val clickIds: IntArray,
    private val isBottom: Boolean
) : Dialog(context) {

    interface OnCenterItemClickListener {
        fun onCenterItemClick(dialog: CenterDialog, view: View)
    }

    private var listener: OnCenterItemClickListener? = null

    fun setOnCenterClickListener(listener: OnCenterItemClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        // window may be null, so the gravity is set only when it exists.
        window?.setGravity(if (isBottom) Gravity.BOTTOM else Gravity.CENTER)
        for (id in clickIds) {
            // Each id in clickIds must be in the layout, or findViewById returns null and this
            // call throws.
            findViewById<View>(id).setOnClickListener {
                dismiss()
                listener?.onCenterItemClick(this, it)
            }
        }
    }

    /**
     * Call after show, because the layout is set only in onCreate.
     */
    fun setText(id: Int, text: CharSequence) {
        findViewById<TextView>(id).text = text
    }
}
