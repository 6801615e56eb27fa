/*
 * Sets up each tab's view in onCreateView: inflate getLayout, bind views with ButterKnife to that
 * view, then call initEvent, initView and fetchData in that order before the view is returned. The
 * binding is released in onDestroyView, and the next onCreateView binds afresh.
 */
package com.example.dc.zupubao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tabs: inflates getLayout(), binds the views, then initEvent(), initView() and fetchData().
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected View view;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mActivity = getActivity();
        // attachToRoot is false because the fragment's host adds the returned view itself.
        view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // All three hooks run before the view is attached to the screen. Each later hook can rely
        // on what the earlier ones set up.
        initEvent();
        initView();
        fetchData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding in onDestroyView rather than onDestroy matters because the fragment can
        // outlive its view and get a new one.
        unbinder.unbind();
    }

    protected abstract int getLayout();

    protected abstract void initEvent();

    protected abstract void initView();

    protected abstract void fetchData();
}
