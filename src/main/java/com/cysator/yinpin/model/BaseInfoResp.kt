/*
 * WXEntryActivity parses replies into it, then checks code 200 and data.
 */
package com.cysator.yinpin.model

class BaseInfoResp<T>(val code: Int = 0, val message: String? = null, val data: T? = null)
