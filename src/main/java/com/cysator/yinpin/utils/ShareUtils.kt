/*
 * Wraps the app's page link in a WeChat webpage message, sets the title and a thumbnail, and sends
 * it through App.wxApi to a chat or the moments.
 */
package com.cysator.yinpin.utils

import android.app.Activity
import android.graphics.Bitmap
import com.cysator.yinpin.App
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

object ShareUtils {
    const val SHARE_URL = "https://sj.qq.com/appdetail/com.example.audio"

    /** Shares the app's page to a WeChat chat, or to the moments when timeline is true. */
    @JvmStatic
    fun shareToWeChat(activity: Activity, title: String, bitmap: Bitmap, timeline: Boolean) {
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = SHARE_URL })
        message.title = title
        // The thumbnail is scaled to 120 by 120 with filtering.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true))
        val req = SendMessageToWX.Req()
        // The current time makes each request's transaction distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        App.wxApi.sendReq(req)
    }
}
