/*
 * Turns the login layout into a screen for binding a phone number after a WeChat sign-in.
 * initEvent relabels the layout, hides the WeChat row, reads the "openId" extra, and wires the
 * clicks and two text watchers. Those watchers format the phone as xxx-xxxx-xxxx and enable the
 * code link and the filled bind button only for an 11-digit phone and a 6-character code. Tapping
 * the code link starts a 60-second countdown and asks the presenter for an SMS. Tapping bind opens
 * a loading dialog and passes openId, code, phone, province, city and channel to the presenter one
 * second later; the presenter answers through response(), where type 2 saves the new user and
 * closes this screen.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.impl.WxBindPhoneAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IWxBindPhoneAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.countdowntimer.MyCountDownTimer;
import com.example.dc.zupubao.view.inter.ILoginAView;
import com.example.dc.zupubao.view.inter.IWxBindPhoneAView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 微信登录后绑定手机号
 */

public class WxBindPhoneActivity extends BaseActivity implements View.OnClickListener, ILoginAView,IWxBindPhoneAView {

    @BindView(R.id.tv_activity_login_title_1)
    TextView tv_activity_login_title_1;
    @BindView(R.id.tv_activity_login_title_2)
    TextView tv_activity_login_title_2;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.et_activity_login_phone)
    EditText et_activity_login_phone;
    @BindView(R.id.et_activity_login_pwd)
    EditText et_activity_login_pwd;
    @BindView(R.id.btn_activity_login_login)
    Button btn_activity_login_login;
    @BindView(R.id.tv_activity_login_verification_code)
    TextView tv_activity_login_verification_code;
    @BindView(R.id.tv_activity_login_msg)
    TextView tv_activity_login_msg;
    @BindView(R.id.iv_activity_login_phone_clear)
    ImageView iv_activity_login_phone_clear;
    @BindView(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @BindView(R.id.ll_activity_login_wx)
    LinearLayout ll_activity_login_wx;


    /**
     * Replaced on each code-link tap; the new timer counts down on
     * tv_activity_login_verification_code.
     */
    MyCountDownTimer countDownTimer;
    private IWxBindPhoneAPresenter mIWxBindPhoneAPresenter;
    private PushAgent mPushAgent;
    /**
     * Loading dialog of the latest bind request; it is null before the first bind tap.
     */
    private Dialog mDialog;
    /**
     * Sent unchanged as the last argument of weChatLogin.
     */
    String channel="0";
    /**
     * Stays empty unless the launching intent carries an "openId" extra, which initEvent copies
     * here.
     */
    String openId = "";

    @Override
    protected int getLayout() {
        // The login layout is reused, so initEvent must hide or relabel the parts that only login
        // needs.
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the view the presenter reports to, through response(type) calls.
        mIWxBindPhoneAPresenter = new WxBindPhoneAPresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
        // Both the bind and code branches strip dashes first, so "138-1234-5678" reaches
        // Tool.isPhoneNum as "13812345678".
        String strPhone;
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                // The title-bar back only shows a reminder and never finishes, which matches the
                // blocked back key in onKeyDown.
                Toast.makeText(mContext, "请绑定手机账号", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_activity_login_login:
                strPhone = et_activity_login_phone.getText().toString().replace("-", "");
                if (!Tool.isPhoneNum(strPhone)) {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (et_activity_login_pwd.getText().length() < 6) {
                    Toast.makeText(mContext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (mDialog == null || !mDialog.isShowing()) {
                    // While a request's dialog shows, a second tap sends nothing.
                    // response() closes this dialog for types 2, 102, 103 and 1022, but not for 1.
                    mDialog = DialogUtil.createLoadingDialog(this, "绑定中...");
                    // The fields are read when the Runnable runs, one second after the tap, so
                    // edits made during that second are what get sent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Province and city come from Tool.getUserAddress at send time; the
                            // phone is sent without dashes.
                            mIWxBindPhoneAPresenter.weChatLogin(openId,et_activity_login_pwd.getText().toString(),
                                    et_activity_login_phone.getText().toString().replace("-", "")
                                    ,Tool.getUserAddress(mContext).getProvinceId(),
                                    Tool.getUserAddress(mContext).getCityId(),
                                    channel
                            );
                        }
                    }, 1000);
                }
                break;
            case R.id.tv_activity_login_verification_code:
                strPhone = et_activity_login_phone.getText().toString().replace("-", "");
                if (!Tool.isPhoneNum(strPhone)) {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // 60 000 ms in 1 000 ms ticks, so the link counts down once a second for a
                    // minute.
                    countDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_activity_login_verification_code);
                    countDownTimer.start();                                       //启动60秒计时
                    mIWxBindPhoneAPresenter.sendsms(et_activity_login_phone.getText().toString().replace("-", ""),
                            Tool.getUserAddress(mContext).getCityId());  //发送短信
                    // Focus moves to the code field so the user can type the SMS code next.
                    et_activity_login_pwd.setFocusable(true);
                    et_activity_login_pwd.setFocusableInTouchMode(true);
                    et_activity_login_pwd.requestFocus();

                }
                break;
            case R.id.iv_activity_login_phone_clear:
                // Setting empty text runs the phone watcher; its afterTextChanged sees 0 digits
                // and greys the code link.
                et_activity_login_phone.setText("");
                btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg_null);
                break;
        }

    }

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("绑定手机号");
        tv_activity_login_title_1.setVisibility(View.GONE);
        tv_activity_login_title_2.setText("绑定手机号后，可以同步第三方账号与手机号的账户信息。");
        btn_activity_login_login.setText("绑定手机号");
        ll_activity_login_wx.setVisibility(View.GONE);
        if (getIntent().getStringExtra("openId")!=null){
            openId=getIntent().getStringExtra("openId");
            Log.e("WXEntryActivity", "-----------WxBindPhoneActivity--》openId:"+openId);
        }

        rl_app_title_return.setOnClickListener(this);
        btn_activity_login_login.setOnClickListener(this);
        tv_activity_login_verification_code.setOnClickListener(this);
        iv_activity_login_phone_clear.setOnClickListener(this);
        // onClick has no case for iv_wx_login or ll_activity_login_wx, so clicks on them match no
        // branch.
        iv_wx_login.setOnClickListener(this);
        ll_activity_login_wx.setOnClickListener(this);

        // This must come after setOnClickListener, which makes a view clickable; the link stays
        // inactive until the phone watcher sees 11 digits.
        tv_activity_login_verification_code.setClickable(false);
        tv_activity_login_msg.setVisibility(View.INVISIBLE);
        mPushAgent = PushAgent.getInstance(mContext);

        et_activity_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text skips formatting, but afterTextChanged still runs and greys the
                // controls.
                if (s == null || s.length() == 0) return;

                // 格式化为 xxx-xxxx-xxxx
                StringBuilder sb = new StringBuilder();
                // Dashes are dropped except at positions 3 and 8, and a dash is inserted whenever
                // the builder reaches length 4 or 9 with a digit last. For "13812": "138" becomes
                // "1381", then "138-1", then "138-12".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == '-') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != '-') {
                            sb.insert(sb.length() - 1, '-');
                        }
                    }
                }

                // setText runs this watcher again, and the second pass finds the text already
                // formatted, so it stops without looping.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes after the edited character, skipping forward over a dash
                    // inserted while typing and moving back on deletion. Typing "1381" gives start
                    // 3; sb is "138-1" with '-' at 3 and before 0, so index goes 4 then 5, the
                    // end.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == '-') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    et_activity_login_phone.setText(sb.toString());
                    et_activity_login_phone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 11 digits the code link turns blue and clickable; under 11 it greys.
                // Lengths above 11 leave the current states unchanged.
                String endPhone = et_activity_login_phone.getText().toString().replace("-", "");
                if (endPhone.length() == 11) {
                    tv_activity_login_verification_code.setTextColor(getResources().getColor(R.color.color_64abff));
                    tv_activity_login_verification_code.setClickable(true);
                    if (et_activity_login_pwd.getText().length() == 6) {
                        btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg);

                    } else {
                        btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg_null);
                    }
                } else if (endPhone.length() < 11) {
                    tv_activity_login_verification_code.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_activity_login_verification_code.setClickable(false);
                    btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg_null);

                }

            }
        });

        et_activity_login_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String endPhone = et_activity_login_phone.getText().toString().replace("-", "");
                Log.e("loginpwd", "endPhone:" + endPhone.length() + "---pwd:" + et_activity_login_pwd.getText().length());
                // The button is filled only while both conditions hold, the same rule the phone
                // watcher applies.
                if (endPhone.length() == 11 && (et_activity_login_pwd.length() == 6)) {
                    btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg);

                } else {
                    btn_activity_login_login.setBackgroundResource(R.drawable.shape_activity_login_btn_bg_null);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 必须绑定手机号，屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming the back key's down event means the system back never finishes this
            // screen; other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T> T request(int type) {
        // Returns null for every type; the presenter gets nothing from the view through this call.
        return null;
    }

    /**
     * Result types from the presenter: 1 means the code was sent, and 2 means binding succeeded
     * with a UserTokenInfoEntity payload. 102, 103 and 1022 close the loading dialog and show a
     * message.
     */
    @Override
    public <T> void response(T t, int type) {
        switch (type) {
            case 1:
                Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                // The Retrofit helper is cleared and the old user deleted before t is saved, so a
                // type-2 payload must be a UserTokenInfoEntity or the cast throws.
                DialogUtil.closeDialog(mDialog);
                RetrofitHelper.clearRetrofitHelper();
                Tool.deleteUser(WxBindPhoneActivity.this);
                Tool.saveUser(WxBindPhoneActivity.this, (UserTokenInfoEntity) t);
                Tool.saveMsg(mContext, new MsgTypeEntity("true"));

                // The loop only logs the entries, and finish() runs whether or not the list is
                // null.
                if (BaseApplication.list!=null) {
                    for (int i = 0; i < BaseApplication.list.size(); i++) {
                        Log.e("WXEntryActivity", "-------------------i:"+i+BaseApplication.list.get(i).toString());
                    }
                    BaseApplication.finishActivity();
                }
                finish();
                break;
            case 103:
                DialogUtil.closeDialog(mDialog);
                // Type 103 converts t with string concatenation, so any payload, even null, shows;
                // 102 and 1022 cast t to String.
                Toast.makeText(mContext, t + "", Toast.LENGTH_SHORT).show();
                break;
            case 102:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();

                break;
            case 1022:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, (String) t, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of every resume here and of every pause in onPause, so the
        // two stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
