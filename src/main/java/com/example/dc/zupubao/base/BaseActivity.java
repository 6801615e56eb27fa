/*
 * Sets up each screen in a fixed order: inflate the layout from getLayout, bind annotated views
 * with ButterKnife, fill mContext and mActivity, then run initEvent. onDestroy releases the
 * binding.
 */
package com.example.dc.zupubao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: inflates getLayout(), binds the views, then calls initEvent().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding happens before initEvent, so subclasses can use their bound views there.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view references once the screen is destroyed.
        unbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initEvent();
}
