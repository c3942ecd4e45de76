package com.tencent.mm.opensdk.modelbase;

/** Stand-in for WeChat's OpenSDK (the WeChat app is not here): WeChat's answer. */
public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public int errCode;
    public String errStr;
}
