/*
 * Fixes the grid slot's sample to shoot_shop_front and its label to 门头照; GridFiveFiveAdapter does
 * the rest.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.R;

import java.util.ArrayList;

/**
 * The shoot-a-shop slot "门头照".
 */
public class GridFiveFiveFrontAdapter extends GridFiveFiveAdapter {

    public GridFiveFiveFrontAdapter(Context context, ArrayList<String> paths) {
        super(context, paths, R.drawable.shoot_shop_front, "门头照");
    }
}
