/*
 * Shows each ChildListBean under a ShopBusinessTypesBean by its getChildName() value;
 * DownMenuAdapter handles row inflation, the checked highlight and the item count.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Business types of a group. */
public class DownMenuYtTwoAdapter extends DownMenuAdapter<SearchConditonEntity.ShopBusinessTypesBean.ChildListBean> {

    public DownMenuYtTwoAdapter(Context context, List<SearchConditonEntity.ShopBusinessTypesBean.ChildListBean> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.ShopBusinessTypesBean.ChildListBean item) {
        return item.getChildName();
    }
}
