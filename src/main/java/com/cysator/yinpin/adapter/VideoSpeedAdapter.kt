package com.cysator.yinpin.adapter

import android.view.View
import com.cysator.yinpin.model.VideoSpeedBean

class VideoSpeedAdapter {
    companion object {
        @JvmStatic fun onItemClick(adapter: VideoSpeedAdapter, index: Int, bean: VideoSpeedBean, view: View) {}
    }
}
