/*
 * Fixes the grid slot's sample to shoot_shop_after and its label to 背面照; GridFiveFiveAdapter does
 * the rest.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * The shoot-a-shop slot "背面照".
 */
public class GridFiveFiveAfterAdapter extends GridFiveFiveAdapter {

    public GridFiveFiveAfterAdapter(Context context, ArrayList<String> paths) {
        super(context, paths, R.drawable.shoot_shop_after, "背面照");
    }
}
