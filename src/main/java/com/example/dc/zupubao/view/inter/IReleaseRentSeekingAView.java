package com.example.dc.zupubao.view.inter;

/**
 * The rent-wanted form.
 */
public interface IReleaseRentSeekingAView extends IBaseView {
}
