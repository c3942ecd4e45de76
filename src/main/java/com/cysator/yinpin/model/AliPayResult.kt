/*
 * Keeps only resultStatus from the map; a missing key gives null.
 */
package com.cysator.yinpin.model

class AliPayResult(result: Map<String, String>) {
    val resultStatus: String? = result["resultStatus"]
}
