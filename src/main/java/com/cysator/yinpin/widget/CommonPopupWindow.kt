/*
 * Built in this order: setLayout, then initPopup, which inflates the layout into a focusable popup
 * that wraps its content. setBottomStyle and setAnimation only adjust that popup, and build passes
 * its content view to childViewListener before returning it.
 */
package com.cysator.yinpin.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class CommonPopupWindow(contentView: View, width: Int) :
    PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    interface PopupChildViewListener {
        fun getChildView(view: View, layoutResId: Int)
    }

    class Builder(private val context: Context) {
        private var layoutResId = 0
        var childViewListener: PopupChildViewListener? = null
        /**
         * lateinit, so setBottomStyle, setAnimation or build before initPopup throws.
         */
        lateinit var params: CommonPopupWindow

        fun setLayout(layoutResId: Int) = apply { this.layoutResId = layoutResId }

        fun initPopup() = apply {
            params = CommonPopupWindow(
                LayoutInflater.from(context).inflate(layoutResId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Full width, for popups shown along the bottom.
         */
        fun setBottomStyle() = apply { params.width = ViewGroup.LayoutParams.MATCH_PARENT }

        fun setAnimation(style: Int) = apply { params.animationStyle = style }

        fun build(): CommonPopupWindow {
            childViewListener?.getChildView(params.contentView, layoutResId)
            return params
        }
    }
}
