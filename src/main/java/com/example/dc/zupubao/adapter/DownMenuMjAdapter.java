/*
 * Shows each SearchConditonEntity.OptionBean by its getName() value; inflation, highlight and
 * counting stay in DownMenuAdapter.
 */
package com.example.dc.zupubao.adapter;

import android.content.Context;

import com.example.dc.zupubao.model.entity.SearchConditonEntity;

import java.util.List;

/** Size brackets. */
public class DownMenuMjAdapter extends DownMenuAdapter<SearchConditonEntity.OptionBean> {

    public DownMenuMjAdapter(Context context, List<SearchConditonEntity.OptionBean> list) {
        super(context, list);
    }

    @Override
    String text(SearchConditonEntity.OptionBean item) {
        return item.getName();
    }
}
