package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for WeChat's OpenSDK (the WeChat app is not here): a shared web page. */
public class WXWebpageObject {
    public String webpageUrl;
}
