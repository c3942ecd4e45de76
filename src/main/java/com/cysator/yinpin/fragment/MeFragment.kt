/*
 * Builds the account tab: a sign-in header, membership status, and buttons that open other screens
 * or one of two popups. Login and membership state are read from the "sp_name_login" preferences
 * store in updateUI, which runs on every resume and again whenever a UserInfoRespEvent arrives on
 * the main thread. The view binding exists only between onCreateView and onDestroyView, so event
 * handling checks it before touching views. Both popups share the single commonPopupWindow
 * reference, which their buttons use to dismiss the window currently on screen.
 */
package com.cysator.yinpin.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.cysator.yinpin.activity.AboutActivity
import com.cysator.yinpin.activity.LoginActivity
import com.cysator.yinpin.activity.PrivacyActivity
import com.cysator.yinpin.activity.VipActivity
import com.cysator.yinpin.activity.WorkListActivity
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.databinding.FragmentMeBinding
import com.cysator.yinpin.utils.ShareUtils
import com.cysator.yinpin.widget.CommonPopupWindow
import com.cysator.yinpin2.R
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import event.UserInfoRespEvent

class MeFragment : Fragment() {
    /**
     * Non-null only while the view exists; reading binding outside onCreateView..onDestroyView
     * throws a NullPointerException.
     */
    private var _binding: FragmentMeBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onAttach and used by click handlers and popup builders; the cast throws if the host
     * context is not an Activity.
     */
    private lateinit var activity: Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    /**
     * Holds whichever popup was built last, so a second popup cannot open while one is showing.
     */
    private var commonPopupWindow: CommonPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // fragment has no view; they are skipped then, and onResume refreshes the new view.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.navigation.imgTitleLeft.visibility = View.INVISIBLE
        binding.navigation.tvTitle.text = getString(R.string.title_me)

        binding.rlSignIn.setOnClickListener {
            // Uses getActivity() instead of the field, so a tap while detached does nothing rather
            // than failing.
            getActivity()?.let { LoginActivity.info.start(it) }
        }
        binding.btnJoinVip.setOnClickListener {
            VipActivity.start(activity)
        }
        binding.btnAudio.setOnClickListener {
            WorkListActivity.start(activity, WorkFileType.AUDIO)
        }
        binding.btnContact.setOnClickListener {
            showDialog()
        }
        binding.btnAgreement.setOnClickListener {
            PrivacyActivity.start(activity, PrivacyActivity.TYPE.USER_AGREEMENT)
        }
        binding.btnVideo.setOnClickListener {
            WorkListActivity.start(activity, WorkFileType.VIDEO)
        }
        binding.btnPrivacy.setOnClickListener {
            PrivacyActivity.start(activity, PrivacyActivity.TYPE.PRIVACY_POLICY)
        }
        // Starts AboutActivity directly with an Intent, where the other buttons go through each
        // screen's own start helper.
        binding.btnAbout.setOnClickListener { startActivity(Intent(activity,AboutActivity::class.java)) }
        binding.btnShareApp.setOnClickListener {
            showBottomTip()
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, for example on the back
        // stack, and must not keep the old view tree.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    private fun showDialog() {
        // Returns early while any popup is still visible, including the share popup, because both
        // use the same field.
        if (commonPopupWindow != null && commonPopupWindow!!.isShowing) return
        val builder = CommonPopupWindow.Builder(activity)
        builder.setLayout(R.layout.popup_connect_us)
        builder.initPopup()
        // The listener fills in the popup's content views through getChildView and wires their
        // buttons.
        builder.childViewListener = ConnectUsDialog()
        builder.params.isOutsideTouchable = true
        builder.setAnimation(R.style.PopInAnimal)
        val popupWindow = builder.build()
        // Stored before showing so the listener's buttons dismiss this window and not an older
        // one.
        commonPopupWindow = popupWindow
        popupWindow.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }

    inner class ConnectUsDialog : CommonPopupWindow.PopupChildViewListener {

        override fun getChildView(view: View, layoutResId: Int) {
            val tvInfo = view.findViewById<TextView>(R.id.tv_info)
            // Read from the default preferences store, not the login store; a missing or empty
            // value falls back to the fixed text below.
            val info = SPUtils.getInstance().getString("key_qq_info")
            if (TextUtils.isEmpty(info)){
                tvInfo.text = "客服QQ：123456789"
            }else{
                tvInfo.text = info
            }
            val tvIKnow = view.findViewById<View>(R.id.tv_i_know)
            tvIKnow.setOnClickListener {
                // Both buttons only dismiss the popup.
                if (null != commonPopupWindow){
                    commonPopupWindow!!.dismiss()
                }
            }
            val tvExit = view.findViewById<View>(R.id.tv_exit)
            tvExit.setOnClickListener {
                commonPopupWindow!!.dismiss()
            }
        }

    }

    inner class BottomShareTipDialog : CommonPopupWindow.PopupChildViewListener {
        override fun getChildView(view: View, layoutResId: Int) {
            val llShareWx = view.findViewById<View>(R.id.ll_share_wx)
            llShareWx.setOnClickListener {
                // The launcher icon is decoded on each tap and passed to ShareUtils as the share
                // image.
                val bmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                ShareUtils.shareToWeChat(
                    activity,
                    getString(R.string.share_app_name),
                    bmp,
                    false
                )
                commonPopupWindow!!.dismiss()
            }
            val llShareMoment = view.findViewById<View>(R.id.ll_share_moment)
            llShareMoment.setOnClickListener {
                val bmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                // Same call as the button above, except that the last argument is true instead of
                // false.
                ShareUtils.shareToWeChat(
                    activity,
                    getString(R.string.share_app_name),
                    bmp,
                    true
                )
                commonPopupWindow!!.dismiss()
            }
            val llShareLink = view.findViewById<View>(R.id.ll_share_link)
            llShareLink.setOnClickListener {
                // The application context is used, so copying does not depend on this fragment's
                // activity.
                val cmb = Utils.getApp()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        Utils.getApp().packageName,
                        "哇噢！我发现了好棒的应用，好东西要第一时间和您分享呢。https://sj.qq.com/appdetail/com.example.audio"
                    )
                )
                ToastUtils.showShort("已复制分享链接到剪切板")
                commonPopupWindow!!.dismiss()
            }
            val tvCancel = view.findViewById<View>(R.id.tv_cancel)
            tvCancel.setOnClickListener {
                commonPopupWindow!!.dismiss()
            }
        }
    }

    /**
     * Same flow as showDialog plus setBottomStyle, and it is anchored at Gravity.BOTTOM instead of
     * the center.
     */
    fun showBottomTip() {
        if (commonPopupWindow != null && commonPopupWindow!!.isShowing) return
        val builder = CommonPopupWindow.Builder(activity)
        builder.setLayout(R.layout.popup_bottom_share_app)
        builder.initPopup()
        builder.childViewListener = BottomShareTipDialog()
        builder.params.isOutsideTouchable = true
        builder.setBottomStyle()
        builder.setAnimation(R.style.PopInAnimal)
        commonPopupWindow = builder.build()
        commonPopupWindow!!.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
    }



    override fun onResume() {
        super.onResume()
        // Re-reading preferences on each resume picks up a login or purchase made in another
        // screen, such as LoginActivity or VipActivity.
        updateUI()
    }

    private fun updateUI() {
        val user = SPUtils.getInstance("sp_name_login")
        // An empty or missing uuid counts as signed out; only then is the sign-in row enabled, so
        // a tap opens login.
        if (TextUtils.isEmpty(user.getString("key_user_uuid"))) {
            binding.tvNickName.isEnabled = true
            binding.rlSignIn.isEnabled = true
            binding.tvNickName.text = "登录"
            binding.ivAvatar.setImageResource(R.mipmap.ic_head)
            binding.tvUserInfo.text = "您还未开通会员"
            binding.tv1.text = "您还未开通会员"
            // GONE removes the icon's space when signed out, while the signed-in branch uses
            // INVISIBLE, which keeps that space.
            binding.ivVip.visibility = View.GONE
        } else {
            binding.tvNickName.isEnabled = false
            binding.rlSignIn.isEnabled = false
            val nickName = user.getString("key_user_nick_name")
            binding.tvNickName.text = nickName
            val headImg: String = user.getString("key_user_head_img")
            Glide.with(this).load(headImg).into(binding.ivAvatar)
            // Defaults to -1 when the key is absent, which the branch below treats as a trial.
            val vipLevel: Int = user.getInt("key_user_vip_level", -1)
            val timeLeft: String = user.getString("key_user_vip_time_left")
            // Traced cases: -1 shows the trial text with timeLeft, 0 shows the non-member text,
            // and 2 shows the member text with timeLeft filled in.
            if (vipLevel != -1) {
                if (vipLevel != 0) {
                    binding.tvUserInfo.text = String.format("您已是会员，%s后过期", timeLeft)
                } else {
                    binding.tvUserInfo.text = "您还未开通会员"
                }
            } else {
                binding.tvUserInfo.text = String.format("试用%s后过期", timeLeft)
            }
            // Uses > 0, so -1 and 0 both show the non-member line and hide the VIP icon.
            binding.tv1.text = if (vipLevel > 0) "您已是会员" else "您还未开通会员"
            binding.ivVip.visibility = if (vipLevel > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun openCustomerService() {
        // Falls back to fixed values when either preference is empty and logs the value when it is
        // present.
        var id = SPUtils.getInstance().getString("key_cs_id")
        var url = SPUtils.getInstance().getString("key_cs_url")
        if (!TextUtils.isEmpty(id)) {
            LogUtils.d("value>>>id:$id")
        } else {
            id = "YOUR_CORP_ID"
        }
        if (!TextUtils.isEmpty(url)) {
            LogUtils.d("value>>>url:$url")
        } else {
            url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val customerServiceChatReq: WXOpenCustomerServiceChat.Req = WXOpenCustomerServiceChat.Req()
        customerServiceChatReq.corpId = id// 企业ID
        customerServiceChatReq.url = url
        api.sendReq(customerServiceChatReq)
    }

    /**
     * Delivered on the main thread, so updateUI can touch views; the event's contents are ignored,
     * and the screen re-reads preferences instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userInfoResp: UserInfoRespEvent) {
        if (_binding != null) updateUI()
    }
}
