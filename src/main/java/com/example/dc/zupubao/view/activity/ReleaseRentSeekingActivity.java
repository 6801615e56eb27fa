/*
 * Collects a rent-wanted post and hands it to a presenter, which answers through response with a
 * code. initEvent asks for the options of the user's city, and the answer (code 1) fills options.
 * Each of the three choice rows opens an OptionsPopup over one list from options, storing the
 * picked id and showing its name. commit checks the fields in order, disables the button and sends
 * the post with the city id. Code 2 opens the shared success dialog; codes 102, 1022 and 202
 * re-enable the button, and 202 also opens the login screen.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.presenter.impl.ReleaseRentSeekingAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.IReleaseRentSeekingAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.diy.popup.OptionsPopup;
import com.example.dc.zupubao.view.inter.IReleaseRentSeekingAView;

/**
 * Posts a rent-wanted request: district, intended business, shop type, area and rent ranges and
 * a contact phone. The post goes to review and shows in 我的发布.
 */
public class ReleaseRentSeekingActivity extends BaseActivity implements View.OnClickListener, IReleaseRentSeekingAView {

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.activity_popup)
    RelativeLayout activity_popup;
    @BindView(R.id.rl_activity_release_rent_seek_qy)
    RelativeLayout rl_activity_release_rent_seek_qy;
    @BindView(R.id.tv_activity_release_rent_seek_qy_v)
    TextView tv_activity_release_rent_seek_qy_v;
    @BindView(R.id.rl_activity_release_rent_seek_jy)
    RelativeLayout rl_activity_release_rent_seek_jy;
    @BindView(R.id.tv_activity_release_rent_seek_jhjy_v)
    TextView tv_activity_release_rent_seek_jhjy_v;
    @BindView(R.id.rl_activity_release_rent_seek_lx)
    RelativeLayout rl_activity_release_rent_seek_lx;
    @BindView(R.id.tv_activity_release_rent_seek_lx_v)
    TextView tv_activity_release_rent_seek_lx_v;
    @BindView(R.id.et_activity_release_rent_seek_mj_1)
    EditText et_activity_release_rent_seek_mj_1;
    @BindView(R.id.et_activity_release_rent_seek_mj_2)
    EditText et_activity_release_rent_seek_mj_2;
    @BindView(R.id.et_activity_release_rent_seek_zj_1)
    EditText et_activity_release_rent_seek_zj_1;
    @BindView(R.id.et_activity_release_rent_seek_zj_2)
    EditText et_activity_release_rent_seek_zj_2;
    @BindView(R.id.et_activity_release_rent_seek_lxr)
    EditText et_activity_release_rent_seek_lxr;
    @BindView(R.id.btn_activity_release_rent_seek_commit)
    Button btn_activity_release_rent_seek_commit;

    private IReleaseRentSeekingAPresenter mPresenter;
    /** The city's options: "areas", "businessTypes", "shopTypes". */
    private JSONObject options = new JSONObject();
    /** The chosen ids, "" until chosen. */
    private String qy = "";
    private String jy = "";
    private String lx = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_release_rent_seeking;
    }

    @Override
    protected void initEvent() {
        mPresenter = new ReleaseRentSeekingAPresenterImpl(this);
        tv_app_title_title.setText("发布求租");
        // The contact field starts with the logged-in user's phone; with no user it stays empty
        // and must be typed in.
        if (Tool.getUser(mContext) != null) {
            et_activity_release_rent_seek_lxr.setText(Tool.getUser(mContext).getPhone());
        }
        rl_app_title_return.setOnClickListener(this);
        rl_activity_release_rent_seek_qy.setOnClickListener(this);
        rl_activity_release_rent_seek_jy.setOnClickListener(this);
        rl_activity_release_rent_seek_lx.setOnClickListener(this);
        btn_activity_release_rent_seek_commit.setOnClickListener(this);
        // The options arrive later through response code 1, and until then every popup list is
        // empty.
        mPresenter.getOptions(Tool.getUserAddress(mContext).getCityId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_title_return:
                finish();
                break;
            case R.id.rl_activity_release_rent_seek_qy:
                // The callback gets the chosen option object: its "id" is kept for the post and
                // its "name" is shown in the row.
                OptionsPopup.show(mContext, activity_popup, list("areas"), option -> {
                    qy = option.getString("id");
                    tv_activity_release_rent_seek_qy_v.setText(option.getString("name"));
                });
                break;
            case R.id.rl_activity_release_rent_seek_jy:
                OptionsPopup.show(mContext, activity_popup, list("businessTypes"), option -> {
                    jy = option.getString("id");
                    tv_activity_release_rent_seek_jhjy_v.setText(option.getString("name"));
                });
                break;
            case R.id.rl_activity_release_rent_seek_lx:
                OptionsPopup.show(mContext, activity_popup, list("shopTypes"), option -> {
                    lx = option.getString("id");
                    tv_activity_release_rent_seek_lx_v.setText(option.getString("name"));
                });
                break;
            case R.id.btn_activity_release_rent_seek_commit:
                commit();
                break;
        }
    }

    /**
     * A missing key, as before the options arrive, gives an empty array instead of null, so
     * OptionsPopup always receives a list.
     */
    private JSONArray list(String key) {
        JSONArray list = options.getJSONArray(key);
        return list != null ? list : new JSONArray();
    }

    private void commit() {
        // Each value is trimmed, so input of only spaces counts as empty.
        String mj1 = et_activity_release_rent_seek_mj_1.getText().toString().trim();
        String mj2 = et_activity_release_rent_seek_mj_2.getText().toString().trim();
        String zj1 = et_activity_release_rent_seek_zj_1.getText().toString().trim();
        String zj2 = et_activity_release_rent_seek_zj_2.getText().toString().trim();
        String lxr = et_activity_release_rent_seek_lxr.getText().toString().trim();
        // The checks run in form order and only the first failure is shown. For example, with a
        // district chosen but no business type, the toast is 请选择计划经营 even if the area fields are
        // empty too. Leaving either end of a range empty fails its check, but the two ends are
        // never parsed or compared.
        String missing = TextUtils.isEmpty(qy) ? "请选择区域"
                : TextUtils.isEmpty(jy) ? "请选择计划经营"
                : TextUtils.isEmpty(lx) ? "请选择商铺类型"
                : TextUtils.isEmpty(mj1) || TextUtils.isEmpty(mj2) ? "请输入面积"
                : TextUtils.isEmpty(zj1) || TextUtils.isEmpty(zj2) ? "请输入租金"
                : !Tool.isPhoneNum(lxr) ? "请输入正确的手机号码" : null;
        if (missing != null) {
            Toast.makeText(mContext, missing, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so a second tap cannot post twice while the request is out; only the failure
        // codes in response enable it again.
        btn_activity_release_rent_seek_commit.setEnabled(false);
        mPresenter.publishSeek(Tool.getUserAddress(mContext).getCityId(), qy, jy, lx, mj1, mj2, zj1, zj2, lxr);
    }

    @Override
    public <T> void response(T data, int code) {
        switch (code) {
            case 1:
                // Replaces the whole options object; ids already chosen stay as they were.
                options = JSONObject.parseObject((String) data);
                break;
            case 2:
                // Opens the success dialog shared with the transfer and lease form, with "qz" as
                // the tab for 我的发布. The button stays disabled, since both dialog buttons close
                // this form.
                ReleaseTransferLeaseActivity.showDialogYes(this, "qz");
                break;
            // For these codes the payload is cast to String and shown as it is.
            case 102:
            case 1022:
                btn_activity_release_rent_seek_commit.setEnabled(true);
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                btn_activity_release_rent_seek_commit.setEnabled(true);
                // data + "" turns any payload, null included, into text. The login screen then
                // opens on top of this form, which stays open below it.
                Toast.makeText(mContext, data + "", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    @Override
    public <T> T request(int code) {
        // No value is supplied for any code the presenter asks about.
        return null;
    }
}
