// View bindings of the layouts, as Android's build would generate them.
package com.cysator.yinpin.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cysator.yinpin2.R

/**
 * Passes the parent so the inflated root can take layout params from it; attach decides whether it
 * is also added to that parent.
 */
private fun inflate(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean) =
    inflater.inflate(layout, parent, attach)

/**
 * requireViewById throws if the id is missing, so a binding fails at construction when its layout
 * lacks a view.
 */
class LayoutTitleBinding(val root: View) {
    val ivBack: ImageView = root.requireViewById(R.id.iv_back)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
}

class LayoutTitleMeBinding(val root: View) {
    val imgTitleLeft: ImageView = root.requireViewById(R.id.img_title_left)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
}

/**
 * Holds the bottom navigation that switches the main tabs.
 */
class ActivityMainBinding(val root: View) {
    val navView: BottomNavigationView = root.requireViewById(R.id.nav_view)

    companion object {
        // Inflated with no parent, for the activity to set as its content.
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflate(inflater, R.layout.activity_main, null, false))
    }
}

class FragmentHomeBinding(val root: View) {
    /**
     * The title is looked up inside the included view with id navigation, so tv_title resolves
     * within that include.
     */
    val navigation = LayoutTitleBinding(root.requireViewById(R.id.navigation))
    /**
     * Twenty tool entries are bound from here on; AppStartTest counts twenty children in the
     * container of ll_audio_edit.
     */
    val llVideoExtractAudio: View = root.requireViewById(R.id.ll_video_extract_audio)
    val llAudioEdit: View = root.requireViewById(R.id.ll_audio_edit)
    val llAudioSplicing: View = root.requireViewById(R.id.ll_audio_splicing)
    val llAudioMix: View = root.requireViewById(R.id.ll_audio_mix)
    val llAudioSeparate: View = root.requireViewById(R.id.ll_audio_separate)
    val llAudioFormat: View = root.requireViewById(R.id.ll_audio_format)
    val llAudioCover: View = root.requireViewById(R.id.ll_audio_cover)
    val llBlankAudio: View = root.requireViewById(R.id.ll_blank_audio)
    val llRecording: View = root.requireViewById(R.id.ll_recording)
    val llVideoAddMusic: View = root.requireViewById(R.id.ll_video_add_music)
    val llVideoCrop: View = root.requireViewById(R.id.ll_video_crop)
    val llVideoSize: View = root.requireViewById(R.id.ll_video_size)
    val llVideoFormat: View = root.requireViewById(R.id.ll_video_format)
    val llVideoCompress: View = root.requireViewById(R.id.ll_video_compress)
    val llVideoSplicing: View = root.requireViewById(R.id.ll_video_splicing)
    val llVideoSpeed: View = root.requireViewById(R.id.ll_video_speed)
    val llVideoMirror: View = root.requireViewById(R.id.ll_video_mirror)
    val llVideoReverse: View = root.requireViewById(R.id.ll_video_reverse)
    val llVideoReWatermark: View = root.requireViewById(R.id.ll_video_re_watermark)
    val llM3u8Extract: View = root.requireViewById(R.id.ll_m3u8_extract)

    companion object {
        // A fragment passes its container with attach false and returns root from its view
        // creation.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentHomeBinding(inflate(inflater, R.layout.fragment_home, parent, attach))
    }
}

class FragmentMeBinding(val root: View) {
    /**
     * The same kind of scoped lookup as in the home binding, but with a different title layout
     * whose left view is img_title_left.
     */
    val navigation = LayoutTitleMeBinding(root.requireViewById(R.id.navigation))
    val rlSignIn: View = root.requireViewById(R.id.rl_sign_in)
    val ivAvatar: ImageView = root.requireViewById(R.id.iv_avatar)
    val tvNickName: TextView = root.requireViewById(R.id.tv_nick_name)
    val tvUserInfo: TextView = root.requireViewById(R.id.tv_user_info)
    val ivVip: ImageView = root.requireViewById(R.id.iv_vip)
    val tv1: TextView = root.requireViewById(R.id.tv_1)
    val btnJoinVip: View = root.requireViewById(R.id.btn_join_vip)
    val btnAudio: View = root.requireViewById(R.id.btn_audio)
    val btnVideo: View = root.requireViewById(R.id.btn_video)
    val btnContact: View = root.requireViewById(R.id.btn_contact)
    val btnAgreement: View = root.requireViewById(R.id.btn_agreement)
    val btnPrivacy: View = root.requireViewById(R.id.btn_privacy)
    val btnAbout: View = root.requireViewById(R.id.btn_about)
    val btnShareApp: View = root.requireViewById(R.id.btn_share_app)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMeBinding(inflate(inflater, R.layout.fragment_me, parent, attach))
    }
}

/**
 * The VIP page: a scrolling menu list with an empty-state text, two payment rows each with a
 * checkbox, and the pay button.
 */
class ActivityVipBinding(val root: View) {
    val btnBack: View = root.requireViewById(R.id.btn_back)
    val scrollView: ScrollView = root.requireViewById(R.id.scroll_view)
    val rvMenu: RecyclerView = root.requireViewById(R.id.rv_menu)
    val tvNoData: TextView = root.requireViewById(R.id.tv_no_data)
    val llAliPay: View = root.requireViewById(R.id.ll_ali_pay)
    val llWxPay: View = root.requireViewById(R.id.ll_wx_pay)
    /**
     * Which checkbox is ticked is left to the activity using this binding.
     */
    val cbAliPay: CheckBox = root.requireViewById(R.id.cb_ali_pay)
    val cbWxPay: CheckBox = root.requireViewById(R.id.cb_wx_pay)
    val btnPay: View = root.requireViewById(R.id.btn_pay)
    val tvVipAgreement: TextView = root.requireViewById(R.id.tv_vip_agreement)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityVipBinding(inflate(inflater, R.layout.activity_vip, null, false))
    }
}

/**
 * One row of rv_menu, with a title, two price texts and a marker image.
 */
class ItemVipMenuBinding(val root: View) {
    val container: View = root.requireViewById(R.id.container)
    val ivNew: ImageView = root.requireViewById(R.id.iv_new)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val tvPrice: TextView = root.requireViewById(R.id.tv_price)
    val tvPrice1: TextView = root.requireViewById(R.id.tv_price1)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemVipMenuBinding(inflate(inflater, R.layout.item_vip_menu, parent, attach))
    }
}
