/*
 * Sends an auth request with the user-info scope from a single button, then waits for a user-info
 * event on the main thread. The screen is registered on the event bus from onCreate to onDestroy.
 * An event closes it with RESULT_OK only when a user uuid is already in the login preferences;
 * otherwise it stays open.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.cysator.yinpin.App
import com.tencent.mm.opensdk.modelmsg.SendAuth
import event.UserInfoRespEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** WeChat sign-in; WXEntryActivity stores the user and posts the event that closes this screen once a user is stored. */
class LoginActivity : ToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("登录", "")
        button("微信登录") { App.wxApi.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" }) }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoRespEvent) {
        if (SPUtils.getInstance("sp_name_login").getString("key_user_uuid").isEmpty()) return
        setResult(RESULT_OK)
        finish()
    }

    companion object info {
        const val REQUEST_CODE = 1001
        fun start(act: Activity) = act.startActivity(Intent(act, LoginActivity::class.java))
        /**
         * Callers that need the outcome use this form and check for REQUEST_CODE with RESULT_OK.
         */
        fun startForResult(act: Activity) = act.startActivityForResult(Intent(act, LoginActivity::class.java), REQUEST_CODE)
    }
}
