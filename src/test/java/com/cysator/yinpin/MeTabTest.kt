/*
 * Robolectric tests for the me tab: the start-up config fetch, sign-in, popups, info pages, the
 * works list and VIP purchase. Before each test, the local API server is started, both SPUtils
 * stores are cleared, MainActivity is built and the me tab is tapped. Later screens are built from
 * the intent the previous screen started. Sign-in runs through WXEntryActivity, and payments
 * through WXPayEntryActivity or PayTask, with their outcomes set through PayTask.resultStatus and
 * WXAPIFactory.payErrCode. The system property yinpin.server is changed mid-test to send requests
 * to other addresses.
 */
package com.cysator.yinpin

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.database.WorkFileType.*
import com.cysator.yinpin2.R
import com.cysator.yinpin2.wxapi.*
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    /**
     * Getters rather than stored fields, so each use fetches the SPUtils store again, after
     * clear() as well.
     */
    private val sp get() = SPUtils.getInstance()
    private val login get() = SPUtils.getInstance("sp_name_login")
    private val uuid get() = login.getString("key_user_uuid")
    private lateinit var main: MainActivity
    private lateinit var vip: VipActivity

    @Before
    fun setUp() {
        // The server is started before MainActivity is built, so that its start-up requests can be
        // answered.
        server.ApiServer.start()
        sp.clear() // SPUtils outlives a test
        login.clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(R.id.navigation_me)
    }

    /**
     * Runs 100 ms of main-looper time, so that UI work posted by a click takes effect.
     */
    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    private fun v(id: Int, a: Activity = main): View = a.findViewById(id)
    private fun click(id: Int, a: Activity = main) = v(id, a).performClick().also { idle() }
    private fun text(id: Int, a: Activity = main) = (v(id, a) as TextView).text.toString()
    /**
     * nextStartedActivity removes the intent it returns, so each started screen can be built only
     * once from it.
     */
    private fun <T : Activity> next(c: Class<T>, a: Activity = main) = Robolectric.buildActivity(c, shadowOf(a).nextStartedActivity).setup().get()
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Builds the login screen from a's started intent, runs before on it, and taps content child
     * 1. It then builds WXEntryActivity from the login screen's intent and waits until the login
     * screen finishes.
     */
    private fun signIn(a: Activity = main, before: LoginActivity.() -> Unit = {}) = next(LoginActivity::class.java, a).apply {
        before()
        content.getChildAt(1).performClick()
        next(WXEntryActivity::class.java, this)
        waitFor { isFinishing }
    }

    @Test
    fun startUpAndSignIn() {
        val keys = listOf("key_qq_info", "key_cs_id", "key_cs_url")
        // Start-up is expected to fill all three keys from the server.
        waitFor { keys.all { sp.getString(it).isNotEmpty() } }
        assertEquals("客服QQ：800012345", sp.getString(keys[0]))
        // Listens on an ephemeral local port and answers every path with the two bytes {}; the
        // declared length of 2 matches them.
        val bare = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0) // replies with no data
        bare.createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { o -> o.write("{}".toByteArray()) } }
        bare.start()
        System.setProperty("yinpin.server", "http://127.0.0.1:${bare.address.port}")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A reply without data must empty the three keys, not keep the earlier values.
        waitFor { keys.all { sp.getString(it).isEmpty() } }
        bare.stop(0)
        server.ApiServer.start()
        click(R.id.rl_sign_in)
        // The login screen must finish with RESULT_OK once WXEntryActivity completes.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn {
            EventBus.getDefault().post(event.UserInfoRespEvent()) // a refresh while signed out leaves it open
            assertTrue(!isFinishing)
        }).resultCode)
        assertEquals(login.getString("key_user_nick_name"), text(R.id.tv_nick_name))
        assertEquals("您还未开通会员", text(R.id.tv_user_info))
        server.ApiServer.setVip(uuid, 2, "30天")
        MainActivity.updateUserInfo()
        // After the server marks the uuid as a 30-day member, updateUserInfo must refresh the
        // header to the member text.
        waitFor { text(R.id.tv_user_info) == "您已是会员，30天后过期" }
        click(R.id.navigation_home)
        // On the home tab, the first back press only shows a toast; the second finishes the
        // activity.
        main.onBackPressed()
        assertEquals("再按一次退出应用", toast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun popups() {
        waitFor { sp.getString("key_qq_info").isNotEmpty() }
        // The popup is the newest window; this returns null once the popup is gone.
        fun pop(id: Int): View? = WindowManagerGlobal.getInstance().windowViews.last().findViewById(id)
        // The first round uses the QQ number from the server; after key_qq_info is emptied, the
        // popup shows 123456789 and closes through tv_i_know.
        for ((qq, close) in listOf("800012345" to R.id.tv_exit, "123456789" to R.id.tv_i_know)) {
            click(R.id.btn_contact)
            assertEquals("客服QQ：$qq", (pop(R.id.tv_info) as TextView).text)
            pop(close)!!.performClick()
            assertNull(pop(close))
            sp.put("key_qq_info", "")
        }
        // Every share row and the cancel row must close the popup; the link row also copies the
        // link, which is checked after the loop.
        for (row in listOf(R.id.ll_share_wx, R.id.ll_share_moment, R.id.ll_share_link, R.id.tv_cancel)) {
            click(R.id.btn_share_app)
            pop(row)!!.performClick()
            assertNull(pop(row))
        }
        assertTrue(main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.endsWith("com.example.audio"))
        assertEquals("已复制分享链接到剪切板", toast())
    }

    @Test
    fun agreementsAndAbout() {
        // Agreement and privacy open PrivacyActivity with their own titles, while about opens
        // AboutActivity.
        for ((id, title) in listOf(R.id.btn_agreement to "用户协议", R.id.btn_privacy to "隐私政策", R.id.btn_about to "关于我们")) {
            click(id)
            val page = next(if (id == R.id.btn_about) AboutActivity::class.java else PrivacyActivity::class.java)
            assertEquals(title, text(R.id.tv_title, page))
            click(R.id.iv_back, page)
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun works() {
        for (type in listOf(AUDIO, VIDEO)) {
            // old gets an mtime of 1000 ms and new the current time; the list is expected to show
            // new first.
            File(type.dir(main), "old").apply { writeText("a"); setLastModified(1000) }
            File(type.dir(main), "new").writeText("b")
            click(if (type == AUDIO) R.id.btn_audio else R.id.btn_video)
            val page = next(WorkListActivity::class.java)
            assertEquals("new", (page.content.getChildAt(1) as TextView).text)
            page.content.getChildAt(2).performClick()
            // Tapping the entry opens the matching player, found by a case-insensitive search for
            // AUDIOPlay or VIDEOPlay in the component.
            assertTrue("${shadowOf(page).nextStartedActivity.component}".contains(type.name + "Play", true))
            page.tvOption.performClick()
            // Confirming the dialog that tvOption opens must leave the page showing its empty
            // label.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals("暂无作品", page.tvName.text)
            click(R.id.iv_back, page)
            assertTrue(page.isFinishing)
        }
    }

    /**
     * Taps the join-VIP button and keeps the built VipActivity in vip.
     */
    private fun openVip() = click(R.id.btn_join_vip).also { vip = next(VipActivity::class.java) }

    /**
     * tap defaults to choosing row and then tapping pay. wx defaults to true only for the WeChat
     * row; in that case WXPayEntryActivity is built from the request vip started. Toasts are reset
     * first, so the first toast after the tap is returned.
     */
    private fun pay(row: Int, wx: Boolean = row == R.id.ll_wx_pay, tap: () -> Unit = { click(row, vip); click(R.id.btn_pay, vip) }): String? {
        ShadowToast.reset()
        tap()
        if (wx) {
            // peek leaves the intent queued, so next() can still take it.
            waitFor { shadowOf(vip).peekNextStartedActivity() != null }
            next(WXPayEntryActivity::class.java, vip)
        }
        waitFor { toast() != null }
        return toast()
    }

    @Test
    fun vipMenusAndPay() {
        // Port 1 is expected to refuse connections, so the menu load fails, a toast appears and
        // the empty view shows.
        System.setProperty("yinpin.server", "http://127.0.0.1:1")
        openVip()
        waitFor { toast() != null }
        assertTrue(v(R.id.tv_no_data, vip).isShown)
        // The failed page stays in memory; unregistering it keeps it from receiving the events
        // later tests post.
        EventBus.getDefault().unregister(vip) // that page is left
        server.ApiServer.start()
        openVip()
        val rv = v(R.id.rv_menu, vip) as RecyclerView
        waitFor { rv.isShown }
        idle()
        fun item(i: Int) = (rv.findViewHolderForAdapterPosition(i) as VipActivity.MenuVH).tvTitle
        // A title counts as selected when its colour is 0xFFC18A5E; the first item starts
        // selected, and tapping the third moves the selection.
        fun lit() = (0..2).map { item(it).currentTextColor == 0xFFC18A5E.toInt() }
        assertEquals(listOf("月度会员", "季度会员", "年度会员"), (0..2).map { item(it).text })
        assertEquals(listOf(true, false, false), lit())
        rv.getChildAt(2).performClick()
        idle()
        assertEquals(listOf(false, false, true), lit())
        click(R.id.tv_vip_agreement, vip)
        assertEquals("会员服务协议", text(R.id.tv_title, next(PrivacyActivity::class.java, vip)))
        // While signed out, the pay tap only shows a toast; wx is false because no WeChat request
        // follows.
        assertEquals("请先登录", pay(R.id.ll_wx_pay, false))
        // Peeked before signIn takes it off the queue, so the next pay can answer this request
        // with RESULT_OK; that answer is expected to start the WeChat payment.
        val req = shadowOf(vip).peekNextStartedActivity()
        signIn(vip)
        assertEquals("已取消支付", pay(R.id.ll_wx_pay) { shadowOf(vip).receiveResult(req, Activity.RESULT_OK, null) })
        // With the result values left as they are, both payment routes report a cancelled payment.
        assertEquals("已取消支付", pay(R.id.ll_ali_pay))
        server.ApiServer.setVip(uuid, 1, "30天")
        // With the server at VIP level 1 and the result values set here, both routes must report
        // success and store level 1.
        PayTask.resultStatus = "9000"
        WXAPIFactory.payErrCode = 0
        for (row in listOf(R.id.ll_ali_pay, R.id.ll_wx_pay)) assertEquals("恭喜您已成为会员！", pay(row))
        assertEquals(1, login.getInt("key_user_vip_level"))
        PayTask.resultStatus = "6001"
        WXAPIFactory.payErrCode = -2
        // With an unknown uuid, the server's "bad request" reply becomes the toast, and the page
        // must have scrolled.
        login.put("key_user_uuid", "nobody")
        assertEquals("bad request", pay(R.id.ll_wx_pay, false))
        assertTrue(v(R.id.scroll_view, vip).scrollY > 0)
        // With no active network, the pay tap must report the offline message.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("网络中断,请检查网络", pay(R.id.ll_ali_pay))
    }
}
