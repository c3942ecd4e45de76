package com.cysator.yinpin.utils

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils

object CommonUtil {
    /** The signed-in user's uuid with the app's package and version. */
    @JvmStatic
    fun getCommonUserMapNoDevice(): Map<String, String> = mapOf(
        "uuid" to SPUtils.getInstance("sp_name_login").getString("key_user_uuid"),
        "pkg" to AppUtils.getAppPackageName(),
        "version" to AppUtils.getAppVersionName()
    )

    /** getCommonUserMapNoDevice and the device's fields. */
    @JvmStatic
    fun getCommonUserMap(): Map<String, String> = getCommonUserMapNoDevice() + mapOf(
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "os" to Build.VERSION.RELEASE
    )
}
