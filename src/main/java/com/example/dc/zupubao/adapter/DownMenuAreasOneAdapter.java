/*
 * Shows each SearchConditonEntity.AreasBean by its getName() value, leaving inflation, the checked
 * highlight and counting to DownMenuAdapter.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Districts of the area filter. */
public class DownMenuAreasOneAdapter extends DownMenuAdapter<SearchConditonEntity.AreasBean> {

    public DownMenuAreasOneAdapter(Context context, List<SearchConditonEntity.AreasBean> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.AreasBean item) {
        return item.getName();
    }
}
