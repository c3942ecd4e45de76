// Stand-in for the UltimateBarX status-bar library: the statusBarOnly call the screens make.
package com.zackratos.ultimatebarx.ultimatebarx

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

class BarConfig {
    var fitWindow = false
    var color = 0
    var light = false
}

fun FragmentActivity.statusBarOnly(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    window.statusBarColor = config.color
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = config.light
}
