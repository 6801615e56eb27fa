/*
 * Shows the system-message list by putting a new MsgFragment into fl_msg_content when the screen's
 * events are set up.
 */
package com.example.dc.zupubao.view.activity;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.view.fragment.MsgFragment;

/**
 * The system messages ("我的消息"), shown by MsgFragment.
 */
public class MsgActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initEvent() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_msg_content, new MsgFragment()).commit();
    }
}
