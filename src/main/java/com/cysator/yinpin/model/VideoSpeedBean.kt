/*
 * A tap in VideoSpeedAdapter leaves only the tapped bean selected.
 */
package com.cysator.yinpin.model

class VideoSpeedBean(val speed: Float, var selected: Boolean = false)
