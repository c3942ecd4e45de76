package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for WeChat's OpenSDK (the WeChat app is not here): a payment's result. */
public class PayResp extends BaseResp {
    public String prepayId;
}
