/*
 * Sets up the utility and dialog libraries with the application context when the process starts,
 * then creates and registers the shared IWXAPI handle.
 */
package com.cysator.yinpin

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.kongzue.dialogx.DialogX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class App : Application() {

    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"
        /**
         * Assigned only in onCreate, so reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var wxApi: IWXAPI
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        DialogX.init(this)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        wxApi.registerApp(WX_APP_ID)
    }
}
