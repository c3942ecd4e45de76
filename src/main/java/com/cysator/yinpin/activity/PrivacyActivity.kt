/*
 * Shows one legal text, chosen by the enum ordinal passed in the intent.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cysator.yinpin2.R

/** Shows the user agreement, the privacy policy or the VIP agreement. */
class PrivacyActivity : ToolActivity() {
    enum class TYPE { USER_AGREEMENT, PRIVACY_POLICY, VIP_AGREEMENT }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, the user agreement. The ordinal indexes both string arrays, so
        // TYPE's order must match theirs.
        val i = intent.getIntExtra("type", 0)
        setUpTool(resources.getStringArray(R.array.privacy_titles)[i], "")
        findViewById<View>(R.id.iv_back).setOnClickListener(ActivityClickListener(this, 8))
        tvName.text = resources.getStringArray(R.array.privacy_texts)[i]
    }

    companion object {
        fun start(act: Activity, type: TYPE) =
            act.startActivity(Intent(act, PrivacyActivity::class.java).putExtra("type", type.ordinal))

        @JvmStatic fun onActionClick(activity: PrivacyActivity, view: View) = activity.finish()
    }
}
