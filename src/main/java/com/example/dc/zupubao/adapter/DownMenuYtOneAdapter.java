/*
 * Shows each SearchConditonEntity.ShopBusinessTypesBean by its getName() value, with row
 * inflation, the checked highlight and the count left to DownMenuAdapter.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Groups of the business-type filter. */
public class DownMenuYtOneAdapter extends DownMenuAdapter<SearchConditonEntity.ShopBusinessTypesBean> {

    public DownMenuYtOneAdapter(Context context, List<SearchConditonEntity.ShopBusinessTypesBean> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.ShopBusinessTypesBean item) {
        return item.getName();
    }
}
