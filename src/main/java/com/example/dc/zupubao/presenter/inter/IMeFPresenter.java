package com.example.dc.zupubao.presenter.inter;

/**
 * The me tab: membership and today's remaining views (code 1 for the header, code 2 for the
 * 会员服务 row) and recording a share (code 3).
 */
public interface IMeFPresenter {

    void shopCheckedRecords(String type, String state, String cityId);

    void shopCheckedRecord(String type, String state, String cityId);

    void shareRecords(String cityId);
}
