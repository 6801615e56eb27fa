package com.example.dc.zupubao.view.activity;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;

/**
 * Placeholder so that the screens that start this one compile; its issue replaces it.
 */
public class ReleaseTransferLeaseActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.include_app_title;
    }

    @Override
    protected void initEvent() {
    }
}
