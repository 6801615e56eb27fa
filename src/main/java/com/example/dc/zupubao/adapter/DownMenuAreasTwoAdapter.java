/*
 * Shows each ChildListBeanX under an AreasBean by its getChildName() value; DownMenuAdapter does
 * the row inflation, the checked highlight and the item count.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Business circles of a district. */
public class DownMenuAreasTwoAdapter extends DownMenuAdapter<SearchConditonEntity.AreasBean.ChildListBeanX> {

    public DownMenuAreasTwoAdapter(Context context, List<SearchConditonEntity.AreasBean.ChildListBeanX> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.AreasBean.ChildListBeanX item) {
        return item.getChildName();
    }
}
