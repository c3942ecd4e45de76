/*
 * Implements a VIP purchase screen: it downloads the list of VIP packages into a three-column
 * grid, lets the user pick a package and either Alipay or WeChat Pay, asks the server to create an
 * order, and hands that order to the matching payment SDK. Package choice is shared state:
 * vipMenuList, selectedPosition and selectedVipMenu are written by the menu loader and the
 * item-click helper, and read by the adapter and onBtnPay. onCreate runs initView and then
 * initData, which opens the login preferences, loads the menu and registers for EventBus. A paid
 * order leads to updateUserInfo, which stores the new VIP level and time left in those
 * preferences. For Alipay that path runs through mHandler, and for WeChat it runs through a
 * WxPayEvent.
 */
package com.cysator.yinpin.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import callback.ResponseCallback
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.cysator.yinpin.App
import com.cysator.yinpin.databinding.ActivityVipBinding
import com.cysator.yinpin.databinding.ItemVipMenuBinding
import com.cysator.yinpin.model.AliPayResult
import com.cysator.yinpin.model.BaseInfoResp
import com.cysator.yinpin.model.OrderWechatPayData
import com.cysator.yinpin.model.UserLoginResp
import com.cysator.yinpin.model.VipMenu
import com.cysator.yinpin.utils.CommonUtil
import com.cysator.yinpin.widget.CenterDialog
import com.cysator.yinpin.widget.LoadingDialog
import com.cysator.yinpin.widget.ViewTooltip
import com.cysator.yinpin2.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly

import event.WxPayEvent

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import request.PostRequest
import request.RequestExecutor

/**
 * Activity that owns the package grid, the payment-method toggle and both payment flows; its
 * companion object holds static helpers that change its private binding.
 */
@Suppress("DEPRECATION")
class VipActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before initView, so every method below may use it.
     */
    private lateinit var binding: ActivityVipBinding

     /**
      * Login preferences, opened in initData; onBtnPay dereferences it with !!, so it must not run
      * before initData.
      */
     private var spLogin: SPUtils? = null

     /**
      * Stays null until the first successful menu load, and onBtnPay refuses to pay while it is
      * null.
      */
     internal var selectedVipMenu: VipMenu? = null
     /**
      * Package list sorted by pId; the adapter reads it directly, so any change needs an adapter
      * notify to show.
      */
     internal val vipMenuList: MutableList<VipMenu> = mutableListOf()
     /**
      * Index of the highlighted package, 0 by default, so the first package after sorting starts
      * selected.
      */
     internal var selectedPosition: Int = 0
     /**
      * At most one tip dialog is kept, and showTipDialog dismisses the old one before it builds a
      * new one.
      */
     private var dialog: CenterDialog? = null

    /**
     * Loads the package list; the grid stays hidden and the "no data" text stays shown until
     * setUpMenuList runs on a 200 reply, so a null reply, an error code or a network error leaves
     * the empty state.
     */
    private fun getVipMenu() {
        binding.rvMenu.visibility = View.INVISIBLE
        binding.tvNoData.visibility = View.VISIBLE

        //获取当前登录用户数据
        val userData = CommonUtil.getCommonUserMap()

        val con: ArrayList<Any> = ArrayList<Any>()

        val url = "https://api.example/8904/query_goodsData"
        val request = PostRequest(url, userData, con)

        val call = RequestExecutor(request)

        // The callback is typed with the generic reply so that parseNetworkResponse can return the
        // package list already parsed.
        call.execute(object : ResponseCallback<BaseInfoResp<List<VipMenu>>>() {
            override fun onResponse(
                serverData: BaseInfoResp<List<VipMenu>>?,
                id: Int
            ) {
                // A null parsed reply is ignored silently, with no toast.
                if (serverData == null) return

                if (serverData.code == 200) {
                    vipMenuList.clear()

                    // Null entries from the JSON array are dropped before they are stored; a 200
                    // reply with a null data field makes the !! throw.
                    vipMenuList.addAll(serverData.data!!.filterNotNull())
                    // Sorting makes position 0 the package with the lowest pId; for example, pIds
                    // 3, 1, 2 become 1, 2, 3.
                    vipMenuList.sortWith(compareBy { it.pId })

                    // Re-reads the selection after each reload so selectedVipMenu matches the row
                    // that is highlighted.
                    if (vipMenuList.size > 0) {
                        selectedVipMenu = vipMenuList[selectedPosition]
                    }
                    setUpMenuList()
                } else {
                    ToastUtils.showShort(serverData.message)
                }
            }

            // The body can be read only once, so it is read to a string and parsed here; the
            // anonymous TypeToken keeps the generic List type that Gson needs.
            override fun parseNetworkResponse(
                response: Response,
                id: Int
            ): BaseInfoResp<List<VipMenu>> {
                val str = response.body!!.string()
                return GsonUtils.fromJson(
                    str,
                    object : TypeToken<BaseInfoResp<List<VipMenu>>>() {}.type
                )
            }

            override fun onError(call: Call?, e: Exception, id: Int) {
                ToastUtils.showShort(e.message)
            }
        })

    }

    /**
     * The order matters: spLogin must exist before anything that can reach onBtnPay or
     * updateUserInfo.
     */
    private fun initData() {
        spLogin = SPUtils.getInstance("sp_name_login")

        // The EventBus registration below is paired with the unregister in onDestroy.
        getVipMenu()

        // 注册EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Wires the back button, the two payment-method rows, the pay button and the agreement link.
     */
    private fun initView() {

        binding.btnBack.setOnClickListener {
            finish()
        }
        // A black_100 tint marks a row as not chosen, so the Alipay row starts dimmed.
        binding.llAliPay.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.black_100)
        )

        binding.llAliPay.setOnClickListener(VipClickListener(this, 0))

        binding.llWxPay.setOnClickListener(ActivityClickListener(this, 11))

        binding.btnPay.setOnClickListener {
            onBtnPay()
        }

        binding.tvVipAgreement.setOnClickListener(VipClickListener(this, 1))
    }

    /**
     * Runs its checks in order: network, login, package choice, then the payment method. If
     * neither checkbox is checked, nothing happens.
     */
    private fun onBtnPay() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络中断,请检查网络")
            return
        }

        // An empty stored user uuid counts as logged out, so the login screen is opened for a
        // result. onActivityResult then calls this method again.
        if (TextUtils.isEmpty(spLogin!!.getString("key_user_uuid"))) {
            ToastUtils.showLong("请先登录")
            LoginActivity.info.startForResult(this)
            return
        }

        if (selectedVipMenu == null) {
            ToastUtils.showLong("请先选择VIP套餐")
            return
        }

        // The Alipay checkbox is tested first, so if both were checked, Alipay wins.
        if (binding.cbAliPay.isChecked) {

            Alipay(selectedVipMenu!!.gId)

        } else if (binding.cbWxPay.isChecked) {

            WeChatpay(selectedVipMenu!!.gId)

        }
    }

    /**
     *微信支付失败时引导使用支付宝支付
     */
    internal fun onWechatPayFailed() {
        // 从当前上下文中查找所在的 Activity
        var context: Context = this
        // Walks the ContextWrapper chain to the nearest Activity, which ViewTooltip needs as its
        // host.
        var activity: Activity? = null
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        // Anchors a tooltip above the Alipay checkbox that suggests paying with Alipay instead.
        val tt = ViewTooltip(ViewTooltip.TooltipContext(activity), binding.cbAliPay)
        tt.tooltipView.setText("使用支付宝支付")
        tt.tooltipView.setColor(Color.DKGRAY)
        tt.tooltipView.setPosition(ViewTooltip.Position.TOP)
        tt.tooltipView.setAlign(ViewTooltip.ALIGN.CENTER)
        tt.tooltipView.setWithShadow(false)

        // The tooltip's child view is resized to 8sp only when it is a TextView, and
        // postInvalidate then redraws it with the new size.
        val label = tt.tooltipView.childView
        if (label is TextView) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        }
        tt.tooltipView.postInvalidate()

        tt.show()

        binding.scrollView.post(ActivityRunnable(this, 6))
    }

    /**
     * Rebuilds the grid each time it is called and swaps the list and empty-state visibility,
     * based only on whether the list has items.
     */
    private fun setUpMenuList() {

        binding.rvMenu.visibility = if (vipMenuList.size <= 0) View.INVISIBLE else View.VISIBLE
        binding.tvNoData.visibility = if (vipMenuList.size > 0) View.INVISIBLE else View.VISIBLE

        // Three columns, each item one span wide; five packages give one row of three and a row of
        // two.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        binding.rvMenu.layoutManager = layoutManager
        // The adapter reads vipMenuList and selectedPosition live, so it shows their current
        // values each time it binds.
        binding.rvMenu.adapter = object : RecyclerView.Adapter<MenuVH>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuVH {
                return MenuVH(
                    ItemVipMenuBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                )
            }

            override fun onBindViewHolder(holder: MenuVH, @SuppressLint("RecyclerView") position: Int) {
                val menu = vipMenuList[position]

                // Each bind resets both the background and the text colour, so a recycled view
                // does not keep the look of the row it showed before.
                if (position != selectedPosition) {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_nor)
                    holder.tvTitle.setTextColor(
                        ContextCompat.getColor(
                            this@VipActivity,
                            R.color.black_700
                        )
                    )
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_sel)
                    holder.tvTitle.setTextColor(Color.parseColor("#C18A5E"))
                }
                holder.tvTitle.text = menu.gName
                // The ivNew badge is tied to position 0, which after sorting is the lowest pId.
                holder.ivNew.visibility =
                    if (position == 0) View.VISIBLE else View.INVISIBLE

                holder.tvPrice.text = menu.gMoeny
                // Shows the original price with the text "原价" in front and a strike-through.
                holder.tvPrice1.text = String.format("原价%s", menu.gMoeny_original)
                holder.tvPrice1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                holder.itemView.setOnClickListener(ItemClickListener(this@VipActivity, position, this, 0))
            }

            override fun getItemCount(): Int {
                return vipMenuList.size
            }
        }
    }

    /**
     * 显示提示
     * @param content
     */
    internal fun showTipDialog(content: String) {
        // Dismisses any dialog that is still open so tips never stack.
        dialog?.dismiss()
        dialog = CenterDialog(
            this@VipActivity,
            R.layout.dialog_show_tip,
            intArrayOf(R.id.dialog_bt_dis, R.id.dialog_bt_ok),
            false
        )

        // Only the OK button is handled: it retries the user-data refresh without the success
        // toast, so a failed refresh can be retried until it works.
        dialog!!.setOnCenterClickListener(object : CenterDialog.OnCenterItemClickListener {
            override fun onCenterItemClick(dialog: CenterDialog, view: View) {
                when (view.id) {
                    R.id.dialog_bt_ok -> {
                        updateUserInfo(showVipToast = false)
                        dialog.dismiss()
                    }
                }
            }
        })

        dialog!!.show()
        dialog!!.setCancelable(false)
        dialog!!.setText(R.id.dialog_tv_text, content)
    }

    /**
     * Fetches the current user's VIP data behind a loading dialog that cannot be cancelled. On
     * success it stores vip_level and time_left in the login preferences. Any failure opens a tip
     * dialog whose OK button calls this method again.
     */
    private fun updateUserInfo(showVipToast: Boolean) {
        val dialog = LoadingDialog(this, "请稍等,正在更新用户数据")
        dialog.setCancelable(false)
        dialog.show()

        //获取当前登录用户数据
        val userData = CommonUtil.getCommonUserMap()

        val con: ArrayList<Any> = ArrayList<Any>()

        val url = "https://api.example/8904/Weixin/user_getInfo"
        val request = PostRequest(url, userData, con)

        val call = RequestExecutor(request)

        call.execute(object : ResponseCallback<BaseInfoResp<UserLoginResp>>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                dialog.dismiss()
                showTipDialog("用户数据更新失败，请重试")
            }

            override fun onResponse(
                serverData: BaseInfoResp<UserLoginResp>?,
                id: Int
            ) {
                dialog.dismiss()
                // Both a null reply and a non-200 code go to the else branch; with a null reply
                // the !! on its message throws.
                if (serverData != null && serverData.code == 200) {
                    spLogin?.put("key_user_vip_level", serverData.data?.vip_level!!)
                    spLogin?.put("key_user_vip_time_left", serverData.data?.time_left)

                    if (showVipToast) {
                        ToastUtils.showShort("恭喜您已成为会员！")
                    }
                } else {
                    showTipDialog(serverData?.message!!)
                }
            }

            override fun parseNetworkResponse(
                response: Response,
                id: Int
            ): BaseInfoResp<UserLoginResp> {
                return GsonUtils.fromJson(
                    response.body!!.string(),
                    object : TypeToken<BaseInfoResp<UserLoginResp>>() {}.type
                )
            }

        })
    }

    /**
     * Built when the activity is created, so it is bound to that thread's looper. It moves the
     * Alipay result from the payment thread back to the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.myLooper()!!) {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The cast expects the Map<String, String> that the pay thread puts into
                    // msg.obj.
                    val payResult = AliPayResult((msg.obj as Map<String, String>))
                    val resultStatus = payResult.resultStatus
                    // Only "9000" triggers a refresh of the user data; every other status only
                    // shows a toast, and unknown codes fall through to "支付失败".
                    when (resultStatus) {

                        "9000" -> {
                            //支付成功

                            updateUserInfo(showVipToast = true)

                        }
                        "8000" -> ToastUtils.showLong("正在处理中")
                        "4000" -> ToastUtils.showLong("订单支付失败")
                        "5000" -> ToastUtils.showLong("重复请求")
                        "6001" -> ToastUtils.showLong("已取消支付")
                        "6002" -> ToastUtils.showLong("网络连接出错")
                        "6004" -> ToastUtils.showLong("正在处理中")
                        else -> ToastUtils.showLong("支付失败")
                    }
                }

            }
        }
    }

    /**
     * Asks the server for an Alipay order for package pid; on a 200 reply the order data string is
     * given to PayTask.
     */
    fun Alipay(pid: Int) {
        val dialog = LoadingDialog(this@VipActivity, "请稍等..")
        dialog.show()

        // toMutableMap builds a new map, so adding goodsTypes does not change what
        // getCommonUserMap returns; the package id is sent as a string.
        val userData = CommonUtil.getCommonUserMap().toMutableMap()
        userData["goodsTypes"] = pid.toString()

        val con: ArrayList<Any> = ArrayList()

        val url = "https://api.example/8904/Order_Alipay"
        val request = PostRequest(url, userData, con)
        val call = RequestExecutor(request)

        call.execute(object : ResponseCallback<BaseInfoResp<String>>() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                dialog.dismiss()
                ToastUtils.showLong(e.message)
            }

            override fun onResponse(response: BaseInfoResp<String>?, id: Int) {
                dialog.dismiss()
                if (response != null && response.code == 200) {

                    // payV2 blocks until the user finishes or leaves the payment, so it runs on a
                    // new thread, and the result comes back through mHandler with SDK_PAY_FLAG.
                    val payRunnable = Runnable {
                        val alipay = PayTask(this@VipActivity)
                        val result: Map<String, String> = alipay.payV2(response.data, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    // 在子线程中调用支付
                    val payThread = Thread(payRunnable)
                    payThread.start()
                } else
                    ToastUtils.showLong(response?.message)
            }

            override fun parseNetworkResponse(response: Response, id: Int): BaseInfoResp<String> {
                val str = response.body!!.string()
                return GsonUtils.fromJson(
                    str,
                    object : TypeToken<BaseInfoResp<String>>() {}.type
                )
            }

        })
    }

    /**
     * Creates a WeChat Pay order for package pid and passes it to the WeChat SDK. If WeChat is not
     * installed or the server refuses, the Alipay tooltip is shown.
     */
    fun WeChatpay(pid: Int) {
        if (!App.wxApi.isWXAppInstalled) {
            ToastUtils.showLong("您还没有安装微信,或者请使用其他支付方式")
            onWechatPayFailed()
            return
        }
        val dialog = LoadingDialog(this@VipActivity, "请稍等..")
        dialog.show()

        val userData = CommonUtil.getCommonUserMap().toMutableMap()
        userData["goodsTypes"] = pid.toString()

        val con: ArrayList<Any> = ArrayList()

        val url = "https://api.example/8904/wxPay/createOrder"
        val request = PostRequest(url, userData, con)

        val call = RequestExecutor(request)

        call.execute(object : ResponseCallback<BaseInfoResp<OrderWechatPayData>>() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                dialog.dismiss()
                ToastUtils.showLong(e.message)
            }

            override fun onResponse(
                response: BaseInfoResp<OrderWechatPayData>?,
                id: Int
            ) {
                dialog.dismiss()
                if (response != null && response.code == 200) {
                    // Every field of the request except packageValue comes from the server reply.
                    // The API object is created and registered with the appid from that reply.
                    val req = PayReq()
                    req.appId = response.data?.appid

                    val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
                        this@VipActivity,
                        response.data?.appid, false
                    )
                    iwxapi.registerApp(response.data?.appid)

                    req.partnerId = response.data?.partnerid
                    req.prepayId = response.data?.prepayid
                    req.nonceStr = response.data?.noncestr
                    req.timeStamp = response.data?.timestamp
                    // A fixed package value that the WeChat SDK expects for app payments.
                    req.packageValue = "Sign=WXPay"
                    req.sign = response.data?.sign

                    // No result is read here; the follow-up happens in onWxPayEvent when a
                    // WxPayEvent arrives.
                    iwxapi.sendReq(req)

                } else {
                    ToastUtils.showLong(response?.message)
                    onWechatPayFailed()
                }
            }

            override fun parseNetworkResponse(
                response: Response,
                id: Int
            ): BaseInfoResp<OrderWechatPayData> {
                return GsonUtils.fromJson(
                    response.body!!.string(),
                    object : TypeToken<BaseInfoResp<OrderWechatPayData>>() {}.type
                )
            }
        })
    }

    /**
     * Resumes the purchase only when the login screen returns RESULT_OK with its own request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LoginActivity.info.REQUEST_CODE) {
                onBtnPay()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses the main colour for the status bar and makes the layout fit the window.
        statusBarOnly {
            fitWindow = true
            color = this@VipActivity.getColor(R.color.main_color)
            light = false
        }

        initView()
        // initView must run before initData, because loading the menu uses views and listeners
        // that initView sets up.
        initData()
    }

    /**
     * Unregisters so EventBus no longer keeps a reference to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; it refreshes the user data and shows the success toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(wxPayEvent: WxPayEvent) {

        updateUserInfo(showVipToast = true)

    }

    /**
     * Keeps the item's views from the binding so binds do not look them up again.
     */
    class MenuVH(binding: ItemVipMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val ivNew = binding.ivNew
        val tvPrice = binding.tvPrice
        val tvPrice1 = binding.tvPrice1
        val tvTitle = binding.tvTitle
    }

    companion object {
        /**
         * The message code that mHandler matches to recognise Alipay results.
         */
        private const val SDK_PAY_FLAG = 10001
        private const val TAG = "VipActivity"
        /**
         * Opens this screen from any activity.
         */
        fun start(act: Activity) {
            val intent = Intent(act, VipActivity::class.java)
            act.startActivity(intent)
        }

        @JvmStatic
        fun onAliPaySelected(activity: VipActivity, view: View) {
            activity.binding.cbAliPay.isChecked = true
            activity.binding.cbWxPay.isChecked = false
            activity.binding.llWxPay.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.black_100)
            )
            activity.binding.llAliPay.backgroundTintList = null
        }

        @JvmStatic
        fun onWeChatSelected(activity: VipActivity, view: View) {
            activity.binding.cbAliPay.isChecked = false
            activity.binding.cbWxPay.isChecked = true
            activity.binding.llAliPay.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.black_100)
            )
            activity.binding.llWxPay.backgroundTintList = null
        }

        @JvmStatic
        fun onVipAgreementClick(activity: VipActivity, view: View) {
            PrivacyActivity.start(
                activity,
                PrivacyActivity.TYPE.VIP_AGREEMENT
            )
        }

        @JvmStatic
        fun scrollToBottom(activity: VipActivity) {
            activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }

        @JvmStatic
        fun onMenuItemClick(activity: VipActivity, position: Int, adapter: RecyclerView.Adapter<*>, view: View) {
            activity.selectedPosition = position
            activity.selectedVipMenu = activity.vipMenuList[activity.selectedPosition]
            adapter.notifyDataSetChanged()
        }
    }
}
