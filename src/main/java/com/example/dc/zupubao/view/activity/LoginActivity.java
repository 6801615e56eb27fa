/*
 * Runs the login screen. The phone field is reformatted as the user types, and together with the
 * code field it decides which controls look active. Taps send the code request or the login
 * through the presenter, whose answers arrive in response, keyed by type. A successful login
 * replaces the stored user, sets the message flag and finishes the screen. A loading dialog covers
 * each login request and is closed on success or on an error answer.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.model.entity.MsgTypeEntity;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.presenter.impl.LoginAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.ILoginAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.countdowntimer.MyCountDownTimer;
import com.example.dc.zupubao.view.inter.ILoginAView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录: phone and SMS code, or WeChat sign-in (answered in WXEntryActivity). Once logged in it
 * closes, back to the screen that opened it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginAView {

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
     * Created anew on each code request and cancelled in onDestroy.
     */
    MyCountDownTimer countDownTimer;
    private ILoginAPresenter mILoginAPresenter;
    /**
     * Kept so that response can close it.
     */
    private Dialog mDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvent() {
        mILoginAPresenter = new LoginAPresenterImpl(this);
        tv_app_title_title.setText("登录");
        rl_app_title_return.setOnClickListener(this);
        btn_activity_login_login.setOnClickListener(this);
        tv_activity_login_verification_code.setOnClickListener(this);
        iv_activity_login_phone_clear.setOnClickListener(this);
        iv_wx_login.setOnClickListener(this);
        ll_activity_login_wx.setOnClickListener(this);
        // The code button stays inert until afterTextChanged sees 11 digits.
        tv_activity_login_verification_code.setClickable(false);

        et_activity_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field needs no dashes, so clearing the text ends here.
                if (s == null || s.length() == 0) return;
                // 格式化为 xxx-xxxx-xxxx, as on the bind-phone screen
                StringBuilder sb = new StringBuilder();
                // Keeps a dash only at index 3 or 8 and drops any other; after the third and
                // seventh digit it inserts one, so 13812345678 reads 138-1234-5678.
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
                // Only a change rewrites the field. setText fires this watcher again, and the
                // second pass finds the text already formatted, so the recursion stops.
                if (!sb.toString().equals(s.toString())) {
                    // The caret goes just after the change. Example: typing 1 after 138 gives
                    // start 3 and before 0; sb is 138-1 with a dash at index 3, so index rises
                    // from 4 to 5, after the 1.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == '-') {
                        if (before == 0) {
                            index++;
                        } else {
                            // On a deletion, when a dash sits at start, the caret moves one place
                            // back.
                            index--;
                        }
                    } else {
                        // With no dash at start, a deleted character (before 1) leaves the caret
                        // at start, and a typed one puts it just after.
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
                // Dashes are stripped so that only digits count; a length above 11 leaves the
                // button as it was.
                String endPhone = et_activity_login_phone.getText().toString().replace("-", "");
                if (endPhone.length() == 11) {
                    tv_activity_login_verification_code.setTextColor(getResources().getColor(R.color.color_64abff));
                    tv_activity_login_verification_code.setClickable(true);
                } else if (endPhone.length() < 11) {
                    tv_activity_login_verification_code.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tv_activity_login_verification_code.setClickable(false);
                }
                updateButton();
            }
        });
        et_activity_login_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButton();
            }
        });
    }

    /** The button looks active with 11 digits and a 6-digit code. */
    private void updateButton() {
        // Counts the phone digits without dashes and needs exactly 6 code characters, while the
        // login tap itself accepts 6 or more.
        boolean ready = et_activity_login_phone.getText().toString().replace("-", "").length() == 11
                && et_activity_login_pwd.length() == 6;
        btn_activity_login_login.setBackgroundResource(ready ? R.drawable.shape_activity_login_btn_bg : R.drawable.shape_activity_login_btn_bg_null);
    }

    @Override
    public void onClick(View view) {
        // Read on every tap with the dashes removed, so the checks and the presenter get the bare
        // digits.
        String strPhone = et_activity_login_phone.getText().toString().replace("-", "");
        switch (view.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.btn_activity_login_login:
                // Errors show in the message line, not in a toast, and nothing is sent.
                if (!Tool.isPhoneNum(strPhone)) {
                    showMsg("请输入正确的手机号码");
                } else if (et_activity_login_pwd.getText().length() < 6) {
                    showMsg("请输入正确的验证码");
                } else if (mDialog == null || !mDialog.isShowing()) {
                    // While a request's dialog shows, a second tap sends nothing.
                    tv_activity_login_msg.setVisibility(View.INVISIBLE);
                    // The dialog is shown before the request, so the presenter's answer in
                    // response always has one to close.
                    mDialog = DialogUtil.createLoadingDialog(this, "登录中...");
                    mILoginAPresenter.login(strPhone, et_activity_login_pwd.getText().toString());
                }
                break;
            case R.id.tv_activity_login_verification_code:
                if (!Tool.isPhoneNum(strPhone)) {
                    showMsg("请输入正确的手机号码");
                } else {
                    tv_activity_login_msg.setVisibility(View.INVISIBLE);
                    // Starts a 60-second countdown in 1-second ticks on the code button, then asks
                    // the presenter for the SMS; focus moves to the code field.
                    countDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_activity_login_verification_code);
                    countDownTimer.start();
                    mILoginAPresenter.sendSms(strPhone);
                    et_activity_login_pwd.requestFocus();
                }
                break;
            case R.id.iv_activity_login_phone_clear:
                et_activity_login_phone.setText("");
                break;
            case R.id.iv_wx_login:
            case R.id.ll_activity_login_wx:
                // WXEntryActivity gets the answer; the screens after it close this one.
                IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
                api.registerApp(Constants.WX_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "zupubao_login";
                // sendReq is false when the request cannot reach WeChat, and the user is then
                // asked to install WeChat.
                if (api.sendReq(req)) {
                    // Only a request that went out registers this screen with BaseApplication;
                    // onDestroy takes it out of BaseApplication.list.
                    BaseApplication.addActivity(this);
                } else {
                    showMsg("请先安装微信");
                }
                break;
        }
    }

    private void showMsg(String msg) {
        tv_activity_login_msg.setText(msg);
        tv_activity_login_msg.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> T request(int type) {
        // The view supplies no values to the presenter; every request type gets null.
        return null;
    }

    /** 1: code sent; 2: logged in, with the UserTokenInfoEntity; 102 and 1022: the message. */
    @Override
    public <T> void response(T t, int type) {
        switch (type) {
            case 1:
                Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                DialogUtil.closeDialog(mDialog);
                // Order matters for the chat: deleteUser logs the chat out, and saveUser then
                // connects it with the new user's token, after the Retrofit helper has been reset.
                RetrofitHelper.clearRetrofitHelper();
                Tool.deleteUser(this);
                Tool.saveUser(this, (UserTokenInfoEntity) t);
                // Sets the stored message flag to "true" for the new session.
                Tool.saveMsg(mContext, new MsgTypeEntity("true"));
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 102:
            case 1022:
                DialogUtil.closeDialog(mDialog);
                // Appending "" turns the answer into text, printing null when it is null.
                showMsg(t + "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown exists only once a code was requested; cancelling it stops it after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BaseApplication.list.remove(this);
    }
}
