/*
 * Lets the user choose WeChat Pay or Alipay for an order and starts the chosen payment. initEvent
 * reads the launching intent: for source "order" the amount arrives with the intent, and for
 * "product" the presenter is asked for it and answers through response with code 1. The option
 * rows toggle isWxSel and isZfbSel, and together with isOrder these flags decide which of four
 * presenter requests the throttled pay button sends. The presenter's reply comes back through
 * response, where codes 2 to 5 hand the JSON to wxPay or zfbPay. The title return button and the
 * hardware back key both lead to the same confirmation dialog.
 */
package com.example.dc.zupubao.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.alipay.MyALipayUtils;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.presenter.impl.GoPayAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IGoPayAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IGoPayAView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：选择支付方式界面
 */
public class GoPayActivity extends BaseActivity implements View.OnClickListener, IGoPayAView {
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;//中间的标题
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;//返回键

    @BindView(R.id.tv_go_pay_money)
    TextView tv_go_pay_money;//显示订单金额
    @BindView(R.id.rl_activity_go_pay_order_wx)
    RelativeLayout rl_activity_go_pay_order_wx;//微信支付
    @BindView(R.id.rl_activity_go_pay_order_zfb)
    RelativeLayout rl_activity_go_pay_order_zfb;//支付宝支付
    @BindView(R.id.iv_activity_go_pay_order_icon_issel_wx)
    ImageView iv_activity_go_pay_order_icon_issel_wx;//微信选择图片 / 当前未选的时候显示未选状态
    @BindView(R.id.iv_activity_go_pay_order_icon_issel_zfb)
    ImageView iv_activity_go_pay_order_icon_issel_zfb;//支付宝选择图片 / 当前未选的时候显示未选状态

    @BindView(R.id.btn_activity_select_pay_pay)
    Button btn_activity_select_pay_pay;//立即支付，传入订单编号去做微信或支付宝配置
    /**
     * Starts true, so pressing pay without touching either option takes the WeChat branch.
     */
    private boolean isWxSel = true;//标识是否是微信支付，默认微信支付
    private boolean isZfbSel = false;//标识支付宝支付
    private IGoPayAPresenter mIGoPayAPresenter;//业务层主持类
    private String orderNo = "";//订单号
    /**
     * Set to true when the intent's source is "order"; it selects the *Order presenter calls
     * instead of the *Id ones when paying.
     */
    private boolean isOrder = false;//标识是否是order格式
    /**
     * Passed unchanged as the last argument of every pay request; nothing in this class moves it
     * off "0".
     */
    private String orderSource = "0";

    //微信支付的api
    private IWXAPI api;

    /**
     * Static, so the value read from the intent stays readable through getFbtype after this
     * activity closes, until a later launch carrying a "fbtype" extra overwrites it.
     */
    private static String fbtype = "";

    public static String getFbtype() {
        return fbtype;
    }

    public void setFbtype(String fbtype) {
        this.fbtype = fbtype;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_pay;
    }

    @Override
    public void onClick(View v) {
        // The pay button has no case here because initEvent replaces its listener with the
        // throttled one, so only the return button and the two option rows reach this switch.
        switch (v.getId()) {
            case R.id.rl_app_title_return://返回键
                showDialogCancel();//提示是否取消付款的弹窗
                break;
            case R.id.rl_activity_go_pay_order_wx://微信支付选择
                // Icons and flags change together, so the shown selection matches the branch the
                // pay button will take.
                iv_activity_go_pay_order_icon_issel_wx.setImageResource(R.mipmap.iv_activity_go_pay_order_icon_sel);
                iv_activity_go_pay_order_icon_issel_zfb.setImageResource(R.mipmap.iv_activity_go_pay_order_icon_nor);
                isWxSel = true;
                isZfbSel = false;
                break;
            case R.id.rl_activity_go_pay_order_zfb://支付宝支付
                iv_activity_go_pay_order_icon_issel_wx.setImageResource(R.mipmap.iv_activity_go_pay_order_icon_nor);
                iv_activity_go_pay_order_icon_issel_zfb.setImageResource(R.mipmap.iv_activity_go_pay_order_icon_sel);
                isWxSel = false;
                isZfbSel = true;
                break;
        }
    }

    @Override
    protected void initEvent() {
        // The presenter must exist before the "product" branch below calls getPayAmount.
        mIGoPayAPresenter = new GoPayAPresenterImpl(this);
        tv_app_title_title.setText("选择支付方式");
        rl_app_title_return.setOnClickListener(this);
        rl_activity_go_pay_order_wx.setOnClickListener(this);
        rl_activity_go_pay_order_zfb.setOnClickListener(this);
        // Overwritten further down by the throttled listener, since a view keeps only one click
        // listener.
        btn_activity_select_pay_pay.setOnClickListener(this);
        // A missing extra leaves the earlier static value in place.
        if (getIntent().getStringExtra("fbtype") != null) {
            fbtype = getIntent().getStringExtra("fbtype");
            setFbtype(fbtype);
        }
        if (getIntent().getStringExtra("source") != null) {
            // Any other source value leaves orderNo empty and the amount views untouched.
            if (getIntent().getStringExtra("source").equals("order")) {
                orderNo = getIntent().getStringExtra("orderNo");//获取传递过来的orderNo
                isOrder = true;
                String orderMoney = getIntent().getStringExtra("orderMoney");//订单金额
                // Concatenating with "" shows a missing extra as the text "null" instead of
                // throwing.
                tv_go_pay_money.setText(orderMoney + "");
                btn_activity_select_pay_pay.setText("您需要支付" + orderMoney + "元");
            } else if (getIntent().getStringExtra("source").equals("product")) {
                orderNo = getIntent().getStringExtra("orderNo");//获取传递过来的orderNo
                // Clearing isOrder routes the pay click to the *Id requests; the amount comes back
                // later through response code 1, looked up with the city id of the user's stored
                // address.
                isOrder = false;
                //获取支付金额，定位cityId
                mIGoPayAPresenter.getPayAmount(Tool.getUserAddress(mContext).getCityId(), orderNo);
            }
        }

        // Runs onFastClick only when at least 5000 ms have passed since the last accepted click,
        // so repeated taps do not send duplicate payment requests.
        btn_activity_select_pay_pay.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                BaseApplication.addActivity(GoPayActivity.this);

                // Payment method and isOrder together pick appWeChatPayOrder, appWeChatPayId,
                // appAliPayOrder or appAliPayId; all four take the city id, orderNo and
                // orderSource.
                if (isWxSel) {//微信支付
                    if (isOrder) {
                        //请求微信支付数据
                        mIGoPayAPresenter.appWeChatPayOrder(Tool.getUserAddress(mContext).getCityId(),
                                orderNo, orderSource);

                    } else {
                        //请求微信支付数据
                        mIGoPayAPresenter.appWeChatPayId(Tool.getUserAddress(mContext).getCityId(),
                                orderNo, orderSource);
                    }
                } else if (isZfbSel) {//支付宝支付
                    if (isOrder) {
                        //请求支付宝支付数据
                        mIGoPayAPresenter.appAliPayOrder(Tool.getUserAddress(mContext).getCityId(),
                                orderNo, orderSource);
                    } else {
                        //请求支付宝支付数据
                        mIGoPayAPresenter.appAliPayId(Tool.getUserAddress(mContext).getCityId(),
                                orderNo, orderSource);
                    }

                }
            }
        });
    }

    /**
     * 处理支付宝支付，公共方法
     *
     * @param json
     */
    private void zfbPay(String json) {
        // The "data" value is passed on as a plain string; a missing key yields null, and a reply
        // that is not JSON makes parseObject fail.
        final String resultInfo = JSONObject.parseObject(json).getString("data");//获取加签后的支付请求参数字符串
        //创建一个支付宝支付构建者模式
        MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
        builder.build().toALiPay(this, resultInfo);//调用支付宝支付

    }

    /**
     * 处理微信支付，公共方法
     *
     * @param json
     */
    private void wxPay(String json) {
        Log.e("WxPay","--------wxpay-->json:"+json);
        // The reply nests the WeChat order under "data"; getString returns it as text, which is
        // parsed again for each field below.
        String data = JSONObject.parseObject(json).getString("data");
        String appId = JSONObject.parseObject(data).getString("appid");
        String sign = JSONObject.parseObject(data).getString("sign");//微信支付的签名
        String packageValue = JSONObject.parseObject(data).getString("package");
        String partnerId = JSONObject.parseObject(data).getString("partnerid");
        String prepayId = JSONObject.parseObject(data).getString("prepayid");
        String nonceStr = JSONObject.parseObject(data).getString("noncestr");
        String timeStamp = JSONObject.parseObject(data).getString("timestamp");
        // The app id comes from the server reply, not from local configuration.
        api = WXAPIFactory.createWXAPI(this, appId);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        // All seven values are copied as received; none is computed locally.
        request.sign = sign;
        request.extData = "app data"; // optional
        api.sendReq(request);
    }

    @Override
    public <T> T request(int requestCode) {
        // This view supplies nothing to the presenter; every request code gets null.
        return null;
    }

    @Override
    public <T> void response(T obj, int requestCode) {
        // Codes 2 and 3 are both WeChat replies and 4 and 5 are both Alipay replies, and each pair
        // is handled the same way.
        switch (requestCode) {
            case 1:
                tv_go_pay_money.setText(obj + "");
                btn_activity_select_pay_pay.setText( "您需要支付" + obj + "元");
                break;
            // Shows the message and opens LoginActivity, leaving this activity on the back stack.
            case 202:
                Toast.makeText(mContext, obj + "", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext,LoginActivity.class));
                break;
            case 1022:
                // These casts assume the presenter passes a String; any other type throws
                // ClassCastException.
                Toast.makeText(mContext, (String)obj, Toast.LENGTH_SHORT).show();
                break;
            case 102:
                Toast.makeText(mContext, (String)obj, Toast.LENGTH_SHORT).show();
                break;
            case 2://微信支付
                wxPay((String) obj);
                BaseApplication.addActivity(this);
                break;
            case 3://微信支付
                wxPay((String) obj);
                BaseApplication.addActivity(this);
                break;
            case 4://支付宝支付
                zfbPay((String) obj);
                BaseApplication.addActivity(this);
                break;
            case 5://支付宝支付
                zfbPay((String) obj);
                BaseApplication.addActivity(this);
                break;
        }
    }

    //用户点击返回键的提示框
    public void showDialogCancel() {
        //创建dialog   在Builder中有一个可以直接设置布局的方法
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        View itemView = View.inflate(this, R.layout.dialog_cancel, null);
        builder.setView(itemView);
        final AlertDialog dia = builder.create();
        //找到相应组件，并绑定事件
        TextView tv_dialog_shop_details_msg = itemView.findViewById(R.id.tv_dialog_shop_details_msg);
        TextView tv_dialog_cancel = itemView.findViewById(R.id.tv_dialog_shop_details_cancel);
        TextView tv_dialog_commit = itemView.findViewById(R.id.tv_dialog_shop_details_commit);
        // This button only closes the dialog and keeps the user on the payment screen.
        tv_dialog_commit.setOnClickListener(v -> {
            dia.dismiss();
        });
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                // Because the back key is intercepted, finishing here is the only way this screen
                // closes.
                finish();
            }
        });
        //设置属性
        dia.setCancelable(false);//用户点击手机上的返回键，dia不消失。
        // With cancelable set to false, the only way out of the dialog is one of its two buttons.
        dia.show();//显示dialog
    }

    //监听手机上返回按键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default finish never runs and the dialog
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 描述：防止快速点击
     */
    public abstract class OnClickFastListener implements View.OnClickListener {
        /**
         * The default window is 5000 ms. setDelayTime changes this delay.
         */
        private long DELAY_TIME = 5000;//两次点击间的默认延时为5000ms
        /**
         * Starts at 0, so the first click's difference is the whole current epoch time and that
         * click is accepted.
         */
        private long lastClickTime;

        //判断是否为快速点击
        private boolean isFastDoubleClick() {
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - lastClickTime;
            // Rejected clicks do not update lastClickTime, so the window counts from the last
            // accepted click. For example, after a click accepted at t=0, taps at 3000 and 4999
            // are ignored and a tap at 5000 is accepted, because 5000 is not below 5000. A
            // difference of zero or less, from a clock set back, is also accepted.
            if (0 < timeD && timeD < DELAY_TIME) {
                return true;
            }
            lastClickTime = currentTime;
            return false;
        }

        //抽象方法
        public abstract void onFastClick(View v);

        @Override
        public void onClick(View v) {
            if (isFastDoubleClick()) {
                return;
            }
            onFastClick(v);
        }

        //设置延时时间
        public OnClickFastListener setDelayTime(long time) {
            // Returns this for chaining; with a value of 0 or less no positive difference falls
            // below it, so every click passes.
            DELAY_TIME = time;
            return this;
        }
    }
}
