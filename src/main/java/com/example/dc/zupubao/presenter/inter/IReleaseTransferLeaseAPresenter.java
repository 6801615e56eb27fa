package com.example.dc.zupubao.presenter.inter;

/**
 * The transfer and lease form: the city's districts, then the post.
 */
public interface IReleaseTransferLeaseAPresenter {

    /** The districts, business types and shop types of the city, answered as 1. */
    void getOptions(String cityId);

    /**
     * Sends a transfer (type "1") or lease (type "0") post for review, answered as 2. The fields
     * are named after the form's views: qy district, mj area, yzj monthly rent, zrf transfer fee,
     * my "1" when negotiable, lxr contact phone, imgUrls the photos' addresses comma-joined.
     */
    void publishShop(String type, String cityId, String qy, String address, String mj, String yzj, String zrf, String my, String lxr, String imgUrls);
}
