package com.cysator.yinpin

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.cysator.yinpin.activity.*
import com.cysator.yinpin.database.WorkFileType
import com.cysator.yinpin.fragment.MeFragment
import com.cysator.yinpin.widget.CommonPopupWindow
import com.cysator.yinpin2.R
import com.cysator.yinpin2.wxapi.WXEntryActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

val login: SPUtils get() = SPUtils.getInstance("sp_name_login")

/** Server stand-in on, nothing stored (SPUtils keeps its stores between tests). */
fun fresh() {
    server.ApiServer.start()
    SPUtils.getInstance().clear()
    login.clear()
}

/** Signs in as WeChat would answer (a code to WXEntryActivity); the user's uuid. */
fun signIn(wx: Intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtra("wx_code", "c1")): String {
    Robolectric.buildActivity(WXEntryActivity::class.java, wx).setup()
    waitFor { login.getString("key_user_uuid").isNotEmpty() }
    return login.getString("key_user_uuid")
}

/** The latest toast's text (utilcode's toasts carry it in their own view). */
fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The started activity of that class, built as the device would. */
fun <T : Activity> next(from: Activity, c: Class<T>): T = Robolectric.buildActivity(c, shadowOf(from).nextStartedActivity).setup().get()

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        fresh()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun meTab() {
        click(R.id.navigation_me)
        shadowOf(Looper.getMainLooper()).idle()
    }
    private fun click(id: Int) = main.findViewById<View>(id).performClick()
    private fun text(id: Int, root: View = main.window.decorView) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun startUpStoresSettingsAndRefreshedUserReachesMeTab() {
        val sp = SPUtils.getInstance()
        waitFor { listOf("key_qq_info", "key_cs_id", "key_cs_url").all { sp.getString(it).isNotEmpty() } }
        assertEquals("客服QQ：800012345", sp.getString("key_qq_info"))
        assertEquals("ww0000standin", sp.getString("key_cs_id"))
        assertEquals("https://work.weixin.qq.com/kfid/standin", sp.getString("key_cs_url"))
        val uuid = signIn()
        meTab()
        assertEquals("您还未开通会员", text(R.id.tv_user_info))
        server.ApiServer.setVip(uuid, 2, "30天")
        MainActivity.updateUserInfo()
        waitFor { text(R.id.tv_user_info) == "您已是会员，30天后过期" }
        assertEquals(2, login.getInt("key_user_vip_level"))
    }

    @Test
    fun doubleBackLeaves() {
        main.onBackPressed()
        assertEquals("再按一次退出应用", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun signInFromMeTab() {
        meTab()
        click(R.id.rl_sign_in)
        val page = next(main, LoginActivity::class.java)
        page.content.getChildAt(1).performClick()
        signIn(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(login.getString("key_user_nick_name"), text(R.id.tv_nick_name))
        assertTrue(text(R.id.tv_nick_name).startsWith("微信用户"))
        assertEquals("您还未开通会员", text(R.id.tv_user_info))
    }

    @Test
    fun contactAndSharePopups() {
        waitFor { SPUtils.getInstance().getString("key_qq_info").isNotEmpty() }
        meTab()
        val me = main.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as MeFragment
        val popup = { MeFragment::class.java.getDeclaredField("commonPopupWindow").apply { isAccessible = true }.get(me) as CommonPopupWindow }
        for ((qq, close) in listOf("客服QQ：800012345" to R.id.tv_exit, "客服QQ：123456789" to R.id.tv_i_know)) {
            click(R.id.btn_contact)
            assertEquals(qq, text(R.id.tv_info, popup().contentView))
            popup().contentView.findViewById<View>(close).performClick()
            assertFalse(popup().isShowing)
            SPUtils.getInstance().put("key_qq_info", "")
        }
        for (row in listOf(R.id.ll_share_wx, R.id.ll_share_moment, R.id.ll_share_link, R.id.tv_cancel)) {
            click(R.id.btn_share_app)
            assertTrue(popup().isShowing)
            popup().contentView.findViewById<View>(row).performClick()
            assertFalse(popup().isShowing)
        }
        val clip = main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertTrue(clip.endsWith("https://sj.qq.com/appdetail/com.example.audio"))
        assertEquals("已复制分享链接到剪切板", toast())
    }

    @Test
    fun agreementsAndAboutOpenAndGoBack() {
        meTab()
        for ((id, title) in listOf(R.id.btn_agreement to "用户协议", R.id.btn_privacy to "隐私政策")) {
            click(id)
            val page = next(main, PrivacyActivity::class.java)
            assertEquals(title, text(R.id.tv_title, page.window.decorView))
            assertTrue(page.tvName.text.length > 10)
            page.findViewById<View>(R.id.iv_back).performClick()
            assertTrue(page.isFinishing)
        }
        click(R.id.btn_about)
        val about = next(main, AboutActivity::class.java)
        assertTrue(about.tvName.text.startsWith(main.getString(R.string.app_name)))
        about.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun worksListedPlayedAndDeleted() {
        meTab()
        for ((type, id, player) in listOf(Triple(WorkFileType.AUDIO, R.id.btn_audio, AudioPlayActivity::class.java),
            Triple(WorkFileType.VIDEO, R.id.btn_video, VideoPlayActivity::class.java))) {
            val dir = type.dir(main)
            File(dir, "old").apply { writeText("a"); setLastModified(1000) }
            File(dir, "new").writeText("b")
            click(id)
            val page = next(main, WorkListActivity::class.java)
            assertEquals("new", (page.content.getChildAt(1) as TextView).text)
            page.content.getChildAt(2).performClick()
            val play = shadowOf(page).nextStartedActivity
            assertEquals(player.name, play.component!!.className)
            assertEquals(File(dir, "old").path, play.getStringExtra(AudioPlayActivity.PATH))
            page.tvOption.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, dir.list()!!.size)
            assertEquals("暂无作品", page.tvName.text)
            page.findViewById<View>(R.id.iv_back).performClick()
            assertTrue(page.isFinishing)
        }
    }
}
