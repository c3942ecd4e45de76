/*
 * Ids default to zero, and the text fields default to null.
 */
package com.cysator.yinpin.model

class VipMenu(
    val pId: Int = 0,
    val gId: Int = 0,
    val gName: String? = null,
    val gMoeny: String? = null,
    val gMoeny_original: String? = null
)
