/*
 * WeChat starts this activity with its answer, and App.wxApi passes it to onResp. A failed or
 * non-sign-in answer shows a toast and closes. Otherwise the code is posted with the common user
 * and device fields, and the reply is parsed with Gson. With code 200 and data, the user's fields
 * are saved in the sp_name_login preferences, UserInfoRespEvent is posted and the activity
 * finishes.
 */
package com.cysator.yinpin2.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import callback.BaseCallback
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.App
import com.cysator.yinpin.model.BaseInfoResp
import com.cysator.yinpin.model.UserLoginResp
import com.cysator.yinpin.utils.CommonUtil
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import event.UserInfoRespEvent
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import request.RequestExecutor
import request.RequestParams

/** WeChat's sign-in answer: the code is exchanged for the user, who is stored as signed in. */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ERR_OK) return fail()
        // The common map has no code key, so adding the pair only extends it.
        val params = RequestParams("https://api.example/8904/Weixin/user_login", CommonUtil.getCommonUserMap() + ("code" to resp.code), ArrayList())
        RequestExecutor(params).enqueue(object : BaseCallback<BaseInfoResp<UserLoginResp?>?>() {
            override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<UserLoginResp?>? =
                GsonUtils.fromJson(response.body!!.string(), object : TypeToken<BaseInfoResp<UserLoginResp>>() {}.type)

            override fun onResponse(response: BaseInfoResp<UserLoginResp?>?, id: Int) {
                val user = response?.data
                if (response?.code != 200 || user == null) return fail()
                val sp = SPUtils.getInstance("sp_name_login")
                sp.put("key_user_nick_name", user.nickname)
                sp.put("key_user_head_img", user.headimgurl)
                // CommonUtil reads this key back as uuid for later requests.
                sp.put("key_user_uuid", user.userUUID)
                sp.put("key_user_vip_level", user.vip_level ?: -1)
                sp.put("key_user_vip_time_left", user.time_left)
                // Posted after the saves, so subscribers read the new values.
                EventBus.getDefault().post(UserInfoRespEvent())
                finish()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) = fail()
        })
    }

    private fun fail() {
        ToastUtils.showShort("登录失败")
        finish()
    }
}
