/*
 * Hosts the app's main screen: it inflates the view binding, styles the status bar and links the
 * bottom navigation view to the controller of the nav host fragment. Each onCreate also starts
 * several network requests without waiting on them: one setting for QQ info, two customer-service
 * settings and the user profile. Their replies are parsed with Gson and written into SPUtils
 * stores, so other code learns of them only by reading those keys. updateUserInfo sits in the
 * companion so it can be called without an instance; it fills the "sp_name_login" store and then
 * posts a UserInfoRespEvent.
 */
package com.cysator.yinpin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.cysator.yinpin.databinding.ActivityMainBinding
import com.cysator.yinpin.model.BaseInfoResp
import com.cysator.yinpin.model.UserLoginResp
import com.cysator.yinpin.utils.CommonUtil
import com.cysator.yinpin2.R
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly
import event.UserInfoRespEvent
import http.RequestBuilder
import callback.BaseCallback
import request.RequestExecutor
import request.RequestParams
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    companion object {
        /**
         * Starts this screen from any Activity with a plain intent that carries no extras.
         */
        fun start(act: Activity) {
            act.startActivity(Intent(act, MainActivity::class.java))
        }

        // Refresh the cached login profile and notify listeners
        fun updateUserInfo() {
            val mCommonUserParamsMap = CommonUtil.getCommonUserMapNoDevice()
            // The parameters come from CommonUtil.getCommonUserMapNoDevice, and the third argument
            // is an empty list.
            val params = RequestParams("https://api.example/8904/Weixin/user_getInfo", mCommonUserParamsMap, ArrayList())
            RequestExecutor(params).enqueue(object : BaseCallback<BaseInfoResp<UserLoginResp?>?>() {
                override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<UserLoginResp?>? {
                    // The anonymous TypeToken keeps the generic argument, so Gson builds a
                    // UserLoginResp inside data rather than a generic map.
                    val type = object : TypeToken<BaseInfoResp<UserLoginResp>>() {}.type
                    return GsonUtils.fromJson<BaseInfoResp<UserLoginResp?>?>(response.body!!.string(), type)
                }

                override fun onResponse(response: BaseInfoResp<UserLoginResp?>?, id: Int) {
                    if (response != null) {
                        // A 200 code writes each profile field into the named login store; any
                        // other code clears that whole store, wiping the cached profile.
                        if (response.code == 200) {
                            val sp = SPUtils.getInstance("sp_name_login")
                            sp.put("key_user_nick_name", response.data?.nickname)
                            sp.put("key_user_head_img", response.data?.headimgurl)
                            sp.put("key_user_uuid", response.data?.userUUID)
                            sp.put("key_user_vip_level", response.data?.vip_level!!)
                            sp.put("key_user_vip_time_left", response.data?.time_left)
                        } else {
                            SPUtils.getInstance("sp_name_login").clear()
                        }
                    }
                    // Runs after a null reply or any code, so a subscriber learns only that a
                    // reply arrived and must reread the store to see the result.
                    EventBus.getDefault().post(UserInfoRespEvent())
                }

                // A transport error leaves the store as it was and posts no event.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }
            })
        }

    }

    private fun getQQUrl() {
        // The settings endpoint takes the package and the key as query parameters, filled into the
        // two %s slots in that order.
        val url = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s", "com.cysator.common", "qqInfoKey")
        val builder = RequestBuilder()
        builder.url = url
        val request = builder.build()
        request.enqueue(object : BaseCallback<BaseInfoResp<String?>?>() {
            override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<String?>? {
                val type = object : TypeToken<BaseInfoResp<String>>() {}.type
                return GsonUtils.fromJson<BaseInfoResp<String?>?>(response.body!!.string(), type)
            }

            override fun onResponse(response: BaseInfoResp<String?>?, id: Int) {
                // A reply with no data stores an empty string, as a failure does.
                val qqInfo = response?.data ?: ""
                // Goes into the default SPUtils store, not the named login store used for the
                // profile.
                SPUtils.getInstance().put("key_qq_info", qqInfo)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                SPUtils.getInstance().put("key_qq_info", "")
            }
        })
    }

    private fun getCsInfo() {
        // One package but two keys, so two separate requests are made and each writes its own
        // preference key.
        val csIdUrl = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s", "com.cysator.csinfo", "corpId")
        val csUrlUrl = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s", "com.cysator.csinfo", "corpUrl")
        val idBuilder = RequestBuilder()
        idBuilder.url = csIdUrl
        val idRequest = idBuilder.build()
        idRequest.enqueue(object : BaseCallback<BaseInfoResp<String?>?>() {
            override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<String?>? {
                val type = object : TypeToken<BaseInfoResp<String>>() {}.type
                return GsonUtils.fromJson<BaseInfoResp<String?>?>(response.body!!.string(), type)
            }

            override fun onResponse(response: BaseInfoResp<String?>?, id: Int) {
                val csId = response?.data ?: ""
                // Logs the received id with a fixed prefix for debugging.
                LogUtils.d(">>>getId$csId")
                SPUtils.getInstance().put("key_cs_id", csId)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                SPUtils.getInstance().put("key_cs_id", "")
            }
        })
        // Sent without waiting for the id request, so the two replies can arrive in either order,
        // and one can fail and store an empty string while the other succeeds.
        val urlBuilder = RequestBuilder()
        urlBuilder.url = csUrlUrl
        val urlRequest = urlBuilder.build()
        urlRequest.enqueue(object : BaseCallback<BaseInfoResp<String?>?>() {
            override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<String?>? {
                val type = object : TypeToken<BaseInfoResp<String>>() {}.type
                return GsonUtils.fromJson<BaseInfoResp<String?>?>(response.body!!.string(), type)
            }

            override fun onResponse(response: BaseInfoResp<String?>?, id: Int) {
                val csUrl = response?.data ?: ""
                LogUtils.d(">>>getUrl$csUrl")
                SPUtils.getInstance().put("key_cs_url", csUrl)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                SPUtils.getInstance().put("key_cs_url", "")
            }
        })
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it, because the current time is far more than 2000 ms past 0.
     */
    private var mTime: Long = 0

    // Exit only on a second back press within two seconds
    override fun onBackPressed() {
        // Example: a press at time t shows the toast; a press at t+1500 gives 1500, which is not
        // above 2000, so the screen closes; a press at t+2500 instead shows the toast again.
        if (System.currentTimeMillis() - mTime > 2000) {
            ToastUtils.showLong("再按一次退出应用")
            // Updated only when the toast is shown, so each warning starts a fresh two-second
            // window.
            mTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Applies to the status bar only; light = true requests dark status icons on the
        // status_bar colour.
        statusBarOnly {
            fitWindow = true
            color = getColor(R.color.status_bar)
            light = true
        }
        // These calls are made on every onCreate, including when the activity is recreated, for
        // example after rotation, so the settings and profile are fetched again.
        getQQUrl()
        getCsInfo()
        updateUserInfo()
        val navController: NavController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        // Bottom navigation item selections now move the nav host between destinations, and the
        // selected item follows the current destination.
        NavigationUI.setupWithNavController(binding.navView, navController)
    }

}
