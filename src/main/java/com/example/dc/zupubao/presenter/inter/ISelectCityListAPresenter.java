package com.example.dc.zupubao.presenter.inter;

public interface ISelectCityListAPresenter {

    /** The cities: code 1 with the data [{"provinceId","cityId","cityName"}]. */
    void getCityList();
}
