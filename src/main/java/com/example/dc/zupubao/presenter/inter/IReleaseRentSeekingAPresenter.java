package com.example.dc.zupubao.presenter.inter;

/**
 * The rent-wanted form: the city's options, then the post.
 */
public interface IReleaseRentSeekingAPresenter {

    /** The districts, business types and shop types of the city, answered as 1. */
    void getOptions(String cityId);

    /**
     * Sends a rent-wanted post for review, answered as 2. The fields are named after the form's
     * views: qy district, jy intended business, lx shop type, mj1-mj2 area, zj1-zj2 rent, lxr
     * contact phone.
     */
    void publishSeek(String cityId, String qy, String jy, String lx, String mj1, String mj2, String zj1, String zj2, String lxr);
}
