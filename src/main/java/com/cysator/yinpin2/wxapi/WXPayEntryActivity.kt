/*
 * Hands WeChat's payment answer to App.wxApi, which reports it through onResp, then finishes.
 * Success posts WxPayEvent; a cancel or other failure only shows a toast.
 */
package com.cysator.yinpin2.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.App
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import event.WxPayEvent
import org.greenrobot.eventbus.EventBus

/** WeChat's payment answer: paid posts WxPayEvent, which VipActivity answers. */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) = when (resp.errCode) {
        BaseResp.ERR_OK -> EventBus.getDefault().post(WxPayEvent())
        BaseResp.ERR_USER_CANCEL -> ToastUtils.showShort("已取消支付")
        else -> ToastUtils.showShort("支付失败")
    }
}
