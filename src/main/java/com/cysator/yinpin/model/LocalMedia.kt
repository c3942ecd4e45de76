/*
 * Only selected is mutable; LocalAudioAdapter toggles it on each accepted tap.
 */
package com.cysator.yinpin.model

class LocalMedia(val path: String, val name: String, val duration: Long, var selected: Boolean = false)
