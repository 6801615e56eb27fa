package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.util.Tool;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: the way to the personal info screen, and logging out by the steps of the me tab's exit
 * button, after which the tab shows the logged-out state.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initEvent() {
        ((TextView) findViewById(R.id.tv_app_title_title)).setText("设置");
        findViewById(R.id.rl_app_title_return).setOnClickListener(v -> finish());
        findViewById(R.id.rl_activity_setting_user_info).setOnClickListener(v ->
                startActivity(new Intent(this, UserInfoActivity.class)));
        findViewById(R.id.btn_activity_setting_exit).setOnClickListener(v -> {
            Tool.deleteUser(mContext);
            RetrofitHelper.clearRetrofitHelper();
            EventBus.getDefault().post(2);
            finish();
        });
    }
}
