/*
 * Puts the app name and version name, read through AppUtils, into tvName; setUpTool gets an empty
 * option label.
 */
package com.cysator.yinpin.activity

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils

class AboutActivity : ToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpTool("关于我们", "")
        tvName.text = "${AppUtils.getAppName()}  版本 ${AppUtils.getAppVersionName()}"
    }
}
