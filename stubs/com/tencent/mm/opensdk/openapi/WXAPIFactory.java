package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Stand-in for WeChat's OpenSDK; the WeChat app is not here, so this answers as it would: a sign-in
 * gets a code through the app's wxapi.WXEntryActivity, a payment answers unpaid (cancelled) through
 * wxapi.WXPayEntryActivity unless a test's own call sets payErrCode, sharing is accepted.
 */
public final class WXAPIFactory {
    public static int payErrCode = BaseResp.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Always true in this stub, whereas the real SDK reports whether WeChat is installed.
            @Override public boolean isWXAppInstalled() { return true; }

            @Override public boolean registerApp(String id) { return true; }

            @Override
            public boolean sendReq(BaseReq req) {
                // Unlike the real SDK, which hands requests to WeChat, sign-in and payment start
                // the app's own wxapi activity directly.
                String activity = req instanceof SendAuth.Req ? "WXEntryActivity" : req instanceof PayReq ? "WXPayEntryActivity" : null;
                if (activity == null) return true;
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi." + activity)
                        .putExtra("wx_code", UUID.randomUUID().toString()).putExtra("wx_err", payErrCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                if (intent.getComponent().getClassName().endsWith("WXPayEntryActivity")) {
                    resp = new PayResp();
                    resp.errCode = intent.getIntExtra("wx_err", BaseResp.ERR_USER_CANCEL);
                } else {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
