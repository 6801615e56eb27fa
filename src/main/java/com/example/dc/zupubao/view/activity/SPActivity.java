/*
 * Shows only the title bar and closes itself when the return area is tapped: getLayout names the
 * title layout as the content, and initEvent wires the back click.
 */
package com.example.dc.zupubao.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;

/**
 * A screen with the title bar, nothing more; its back arrow closes it.
 */
public class SPActivity extends BaseActivity {

    /**
     * Butter Knife fills these three fields from the title layout's ids.
     */
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;
    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;
    @BindView(R.id.tv_app_title_right_text)
    TextView tv_app_title_right_text;

    @Override
    protected int getLayout() {
        return R.layout.include_app_title;
    }

    @Override
    protected void initEvent() {
        rl_app_title_return.setOnClickListener(v -> finish());
    }
}
