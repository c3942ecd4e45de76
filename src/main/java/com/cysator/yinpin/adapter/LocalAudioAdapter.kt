package com.cysator.yinpin.adapter

import android.view.View
import com.cysator.yinpin.model.LocalMedia

class LocalAudioAdapter {
    companion object {
        @JvmStatic fun onItemClick(adapter: LocalAudioAdapter, media: LocalMedia, index: Int, view: View) {}
    }
}
