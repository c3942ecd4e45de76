/*
 * A data class: equality, hashing and copy all use img.
 */
package com.cysator.yinpin.model

data class Ads(val img: String)
