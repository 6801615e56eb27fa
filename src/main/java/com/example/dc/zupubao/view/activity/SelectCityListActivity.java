/*
 * Lists the cities that come back from the presenter and saves the tapped one as the user's
 * address. initEvent sets the title and current city, attaches an empty name adapter, and only
 * then asks the presenter for the list, which arrives through response with flag 1. cities and the
 * adapter are refilled in the same loop, so a clicked position indexes straight into cities. Flags
 * 102 and 1022 show the returned text; 202 shows it and opens the login screen.
 */
package com.example.dc.zupubao.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.example.dc.zupubao.R;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.model.entity.CityEntity;
import com.example.dc.zupubao.presenter.impl.SelectCityListAPresenterImpl;
import com.example.dc.zupubao.presenter.inter.ISelectCityListAPresenter;
import com.example.dc.zupubao.util.Tool;
import com.example.dc.zupubao.view.inter.ISelectCityListAView;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's cities; the picked one is kept as the user's city and the screen answers result
 * code 1.
 */
public class SelectCityListActivity extends BaseActivity implements ISelectCityListAView {

    /**
     * Parsed entities kept parallel to the adapter's names: index i in both is the same city.
     */
    private final List<CityEntity> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_city_list;
    }

    @Override
    protected void initEvent() {
        ((TextView) findViewById(R.id.tv_app_title_title)).setText("选择城市");
        ((TextView) findViewById(R.id.tv_activity_select_city_current)).setText("当前城市：" + Tool.getUserAddress(mContext).getCityName());
        findViewById(R.id.rl_app_title_return).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.lv_activity_select_city_list);
        // Starts from a new, growable list, which the adapter's clear and add in response need.
        adapter = new ArrayAdapter<>(mContext, R.layout.item_down_menu, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The address is stored before result code 1 is set and the screen closes.
            Tool.saveUserAddress(mContext, cities.get(position));
            setResult(1);
            finish();
        });
        ISelectCityListAPresenter presenter = new SelectCityListAPresenterImpl(this);
        presenter.getCityList();
    }

    @Override
    public <T> T request(int requestFlag) {
        // Returns null for every flag, so the presenter gets no input from this screen.
        return null;
    }

    @Override
    public <T> void response(T data, int responseFlag) {
        switch (responseFlag) {
            case 1:
                cities.clear();
                // Clearing first makes a second response replace the list instead of appending to
                // it; parseArray turns the JSON array text into CityEntity objects.
                cities.addAll(JSONArray.parseArray((String) data, CityEntity.class));
                // Each clear and add notifies the ListView, so it redraws with the new names.
                adapter.clear();
                for (CityEntity city : cities) {
                    adapter.add(city.getCityName());
                }
                break;
            case 102:
            case 1022:
                Toast.makeText(mContext, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case 202:
                // "" + data turns any payload into text; a null one shows as "null".
                Toast.makeText(mContext, "" + data, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }
}
