/*
 * Shows each SearchConditonEntity.OptionBean by its getName() value; row inflation, the highlight
 * and counting stay in DownMenuAdapter.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Monthly rent brackets. */
public class DownMenuYzjAdapter extends DownMenuAdapter<SearchConditonEntity.OptionBean> {

    public DownMenuYzjAdapter(Context context, List<SearchConditonEntity.OptionBean> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.OptionBean item) {
        return item.getName();
    }
}
