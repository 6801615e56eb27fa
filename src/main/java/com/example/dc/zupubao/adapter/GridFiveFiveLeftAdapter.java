/*
 * Fixes the grid slot's sample to shoot_shop_left and its label to 左侧照; GridFiveFiveAdapter does
 * the rest.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * The shoot-a-shop slot "左侧照".
 */
public class GridFiveFiveLeftAdapter extends GridFiveFiveAdapter {

    public GridFiveFiveLeftAdapter(Context context, ArrayList<String> paths) {
        super(context, paths, R.drawable.shoot_shop_left, "左侧照");
    }
}
