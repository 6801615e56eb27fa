/*
 * Form screen where the user enters a phone number and submits it through IDelegateShopAPresenter.
 * onResume pre-fills the field with the stored user's phone. The now button focuses the field and
 * toggles the soft keyboard. Commit checks the number with Tool.isPhoneNum, shows a loading dialog
 * and, one second later, calls addCutomer with the phone, the type and source fields, and the
 * saved city and province ids. The presenter replies through response, where codes 1 and 102 close
 * the loading dialog and show a message, 1022 only shows one, and 202 shows one and opens
 * LoginActivity. MobclickAgent records the page view and the submit event.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.presenter.impl.DelegateShopAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IDelegateShopAPresenter;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.IDelegateShopAView;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:委托找铺界面
 */

public class DelegateShopActivity extends BaseActivity implements View.OnClickListener, IDelegateShopAView {


    @BindView(R.id.et_delegate_shop_phone)
    EditText et_delegate_shop_phone;
    @BindView(R.id.btn_delegate_shop_now)
    Button btn_delegate_shop_now;
    @BindView(R.id.btn_delegate_shop_commit)
    Button btn_delegate_shop_commit;

    @BindView(R.id.btn_delegate_shop_money_1)
    Button btn_delegate_shop_money_1;
    @BindView(R.id.btn_delegate_shop_money_2)
    Button btn_delegate_shop_money_2;
    @BindView(R.id.btn_delegate_shop_money_3)
    Button btn_delegate_shop_money_3;
    @BindView(R.id.btn_delegate_shop_money_4)
    Button btn_delegate_shop_money_4;
    @BindView(R.id.btn_delegate_shop_money_5)
    Button btn_delegate_shop_money_5;

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;

    /**
     * Created in initEvent with this activity as its view, so results come back through response.
     */
    private IDelegateShopAPresenter mIDelegateShopAPresenter;

    /**
     * Set on each commit and closed by response codes 1 and 102.
     */
    private Dialog mDialog;

    private InputMethodManager imm;

    private String type = "0";

    private String source="0";
    @Override
    protected int getLayout() {
        return R.layout.delegate_shop;
    }

    @Override
    protected void initEvent() {

        MobclickAgent.onEvent(mContext, "look_for_a_shop_show", "委托找铺页_展现");

        rl_app_title_return.setOnClickListener(this);
        btn_delegate_shop_now.setOnClickListener(this);
        btn_delegate_shop_commit.setOnClickListener(this);
        btn_delegate_shop_money_1.setOnClickListener(this);
        btn_delegate_shop_money_2.setOnClickListener(this);
        btn_delegate_shop_money_3.setOnClickListener(this);
        btn_delegate_shop_money_4.setOnClickListener(this);
        btn_delegate_shop_money_5.setOnClickListener(this);

        tv_app_title_title.setText("委托找铺");

        mIDelegateShopAPresenter = new DelegateShopAPresenterImpl(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.btn_delegate_shop_now:
                // Both flags are set so that requestFocus takes effect in touch mode as well.
                et_delegate_shop_phone.setFocusable(true);
                et_delegate_shop_phone.setFocusableInTouchMode(true);
                et_delegate_shop_phone.requestFocus();
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                // showing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (!TextUtils.isEmpty(et_delegate_shop_phone.getText().toString())) {
                    // Moves the caret to the end of the text already in the field.
                    et_delegate_shop_phone.setSelection(et_delegate_shop_phone.getText().length());
                }
                break;
            case R.id.btn_delegate_shop_commit:
                if (!Tool.isPhoneNum(et_delegate_shop_phone.getText().toString())) {
                    Toast.makeText(mContext,"请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    MobclickAgent.onEvent(mContext, "look_shop_submit_click", "委托找铺_提交_点击");
                    mDialog = DialogUtil.createLoadingDialog(mContext,"提交中...");
                    // The Handler posts to the main thread. The phone text is read when the
                    // delayed task runs, 1000 ms after the tap, so edits made during that second
                    // are what gets sent.
                    new Handler().postDelayed(() -> mIDelegateShopAPresenter.addCutomer(et_delegate_shop_phone.getText().toString(), type, Tool.getUserAddress(mContext).getCityId(), Tool.getUserAddress(mContext).getProvinceId(),source), 1 * 1000);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Tool.getUser returns null when no user is stored, and the field is then left as it is.
        if (Tool.getUser(mContext) != null) {
            et_delegate_shop_phone.setText(Tool.getUser(mContext).getPhone());
            et_delegate_shop_phone.setSelection(et_delegate_shop_phone.getText().length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public <T> T request(int type) {
        // Returns null for every type.
        return null;
    }

    @Override
    public <T> void response(T data, int type) {
        switch (type) {
            case 202://登录无效
                // Concatenating with "" turns any data into text; null shows as "null".
                Toast.makeText(mContext, ""+data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, ""+data, Toast.LENGTH_SHORT).show();
                break;
            case 1022:
                // The cast needs data to be a String for this code.
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 102:
                DialogUtil.closeDialog(mDialog);
                Toast.makeText(mContext, ""+data, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
