/*
 * WXEntryActivity stores each field; a null vip_level is stored as -1.
 */
package com.cysator.yinpin.model

class UserLoginResp(
    val nickname: String? = null,
    val headimgurl: String? = null,
    val userUUID: String? = null,
    val vip_level: Int? = null,
    val time_left: String? = null
)
