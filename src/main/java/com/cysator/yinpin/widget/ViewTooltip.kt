/*
 * The TooltipView is built on the activity, or the anchor's context when it is null. The caller
 * sets text, color, position and alignment through tooltipView before show. show then measures the
 * view, turns position and alignment into offsets and shows it as a drop-down from the anchor.
 */
package com.cysator.yinpin.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A short text shown beside a view. */
class ViewTooltip(private val context: TooltipContext, private val anchor: View) {

    class TooltipContext(val activity: Activity?)

    enum class Position { LEFT, RIGHT, TOP, BOTTOM }

    enum class ALIGN { START, CENTER, END }

    val tooltipView = TooltipView(context.activity ?: anchor.context)

    fun show() {
        val popup = PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Zero specs mean unspecified, so the text's natural size is measured.
        tooltipView.measure(0, 0)
        val w = tooltipView.measuredWidth
        val h = tooltipView.measuredHeight
        val x = when (tooltipView.align) {
            ALIGN.START -> 0
            ALIGN.CENTER -> (anchor.width - w) / 2
            ALIGN.END -> anchor.width - w
        }
        // Offsets count from the anchor's bottom-left. With a 200 by 80 anchor and a 120 by 40
        // tooltip, CENTER gives x 40. TOP moves the tooltip up 120, so it sits just above the
        // anchor. LEFT moves it 120 left and up 60, so its middle is level with the anchor's.
        // Alignment is not applied for LEFT and RIGHT.
        val (dx, dy) = when (tooltipView.position) {
            Position.TOP -> x to -(anchor.height + h)
            Position.BOTTOM -> x to 0
            Position.LEFT -> -w to -(anchor.height + h) / 2
            Position.RIGHT -> anchor.width to -(anchor.height + h) / 2
        }
        popup.showAsDropDown(anchor, dx, dy)
    }

    class TooltipView(context: Context) : FrameLayout(context) {
        var position = Position.BOTTOM
            private set
        var align = ALIGN.CENTER
            private set
        val childView: View = TextView(context).apply {
            setTextColor(Color.WHITE)
            setPadding(20, 10, 20, 10)
        }

        init {
            addView(childView)
        }

        fun setText(text: String) {
            (childView as TextView).text = text
        }

        fun setColor(color: Int) = setBackgroundColor(color)

        @JvmName("position") fun setPosition(position: Position) {
            this.position = position
        }

        @JvmName("align") fun setAlign(align: ALIGN) {
            this.align = align
        }

        fun setWithShadow(shadow: Boolean) {
            elevation = if (shadow) 6f else 0f
        }
    }
}
