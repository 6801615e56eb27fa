/*
 * Fixes the grid slot's sample to shoot_shop_right and its label to 右侧照; GridFiveFiveAdapter does
 * the rest.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * The shoot-a-shop slot "右侧照".
 */
public class GridFiveFiveRightAdapter extends GridFiveFiveAdapter {

    public GridFiveFiveRightAdapter(Context context, ArrayList<String> paths) {
        super(context, paths, R.drawable.shoot_shop_right, "右侧照");
    }
}
