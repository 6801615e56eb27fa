package com.example.dc.zupubao.presenter.inter;

/**
 * The publish tab's publish check.
 */
public interface IFbFPresenter {

    /**
     * Asks whether the user may publish a post of the kind fbType ("zhr", "cz" or "qz"); type is
     * the server's post type ("1", "0" or "2"). Answered with that number, or 10000 and the reason.
     */
    void isPublish(String fbType, String cityId, String type);
}
