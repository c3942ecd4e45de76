package com.tencent.mm.opensdk.modelbase;

/** Stand-in for WeChat's OpenSDK (the WeChat app is not here): a request to WeChat. */
public abstract class BaseReq {
    public String transaction;
}
