/*
 * Fixes the grid slot's sample to shoot_shop_other and its label to 其他照片; GridFiveFiveAdapter does
 * the rest.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * The shoot-a-shop slot "其他照片".
 */
public class GridFiveFiveOtherAdapter extends GridFiveFiveAdapter {

    public GridFiveFiveOtherAdapter(Context context, ArrayList<String> paths) {
        super(context, paths, R.drawable.shoot_shop_other, "其他照片");
    }
}
