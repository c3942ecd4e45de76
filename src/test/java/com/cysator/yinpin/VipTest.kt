package com.cysator.yinpin

import android.app.Activity
import android.graphics.Color
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.cysator.yinpin.activity.LoginActivity
import com.cysator.yinpin.activity.PrivacyActivity
import com.cysator.yinpin.activity.VipActivity
import com.cysator.yinpin2.R
import com.cysator.yinpin2.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VipTest {
    private lateinit var vip: VipActivity
    private val gold = Color.parseColor("#C18A5E")

    @Before
    fun setUp() = fresh()

    private fun open() {
        vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
    }

    private fun click(id: Int) = vip.findViewById<View>(id).performClick()
    private fun settle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    private fun checked() = listOf(R.id.cb_ali_pay, R.id.cb_wx_pay).map { vip.findViewById<CheckBox>(it).isChecked }

    /** Pays with the chosen row; the toast that ends it. */
    private fun pay(row: Int, wx: Boolean = row == R.id.ll_wx_pay): String {
        ShadowToast.reset()
        click(row)
        click(R.id.btn_pay)
        if (wx) {
            waitFor { shadowOf(vip).peekNextStartedActivity() != null }
            Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(vip).nextStartedActivity).setup()
        }
        waitFor { toast() != null }
        return toast()!!
    }

    @Test
    fun menusLoadSortedAndRowsSwitch() {
        System.setProperty("yinpin.server", "http://127.0.0.1:1")
        open()
        waitFor { toast() != null }
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.tv_no_data).visibility)
        fresh()
        open()
        val rv = vip.findViewById<RecyclerView>(R.id.rv_menu)
        waitFor { rv.visibility == View.VISIBLE }
        settle()
        fun title(i: Int) = (rv.findViewHolderForAdapterPosition(i) as VipActivity.MenuVH).tvTitle
        assertEquals(listOf("月度会员", "季度会员", "年度会员"), (0..2).map { title(it).text })
        assertEquals(gold, title(0).currentTextColor)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(listOf(false, false, true), (0..2).map { title(it).currentTextColor == gold })
        click(R.id.ll_ali_pay)
        assertEquals(listOf(true, false), checked())
        click(R.id.ll_wx_pay)
        assertEquals(listOf(false, true), checked())
        click(R.id.tv_vip_agreement)
        val page = next(vip, PrivacyActivity::class.java)
        assertEquals("会员服务协议", page.findViewById<TextView>(R.id.tv_title).text)
        page.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun payGuardsOrdersAndPaidAnswers() {
        open()
        waitFor { vip.findViewById<View>(R.id.rv_menu).visibility == View.VISIBLE }
        val cm = vip.getSystemService(ConnectivityManager::class.java)
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        assertEquals("网络中断,请检查网络", pay(R.id.ll_ali_pay))
        shadowOf(cm).setActiveNetworkInfo(net)
        assertEquals("请先登录", pay(R.id.ll_wx_pay, false))
        val req = shadowOf(vip).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, req.component!!.className)
        val uuid = signIn()
        ShadowToast.reset()
        shadowOf(vip).receiveResult(req, Activity.RESULT_OK, null)
        waitFor { shadowOf(vip).peekNextStartedActivity() != null }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(vip).nextStartedActivity).setup()
        assertEquals("已取消支付", toast())
        assertEquals("已取消支付", pay(R.id.ll_ali_pay))
        server.ApiServer.setVip(uuid, 1, "30天")
        PayTask.resultStatus = "9000"
        assertEquals("恭喜您已成为会员！", pay(R.id.ll_ali_pay))
        assertEquals(1, login.getInt("key_user_vip_level"))
        server.ApiServer.setVip(uuid, 2, "90天")
        WXAPIFactory.payErrCode = 0
        assertEquals("恭喜您已成为会员！", pay(R.id.ll_wx_pay))
        assertEquals(2, login.getInt("key_user_vip_level"))
        PayTask.resultStatus = "6001"
        WXAPIFactory.payErrCode = -2
        login.put("key_user_uuid", "nobody")
        assertEquals("bad request", pay(R.id.ll_wx_pay, false))
        settle()
        assertTrue(vip.findViewById<View>(R.id.scroll_view).scrollY > 0)
    }
}
