/*
 * WeChat pay order fields, all nullable strings that default to null.
 */
package com.cysator.yinpin.model

class OrderWechatPayData(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null
)
