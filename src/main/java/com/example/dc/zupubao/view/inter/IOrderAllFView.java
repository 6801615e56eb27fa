package com.example.dc.zupubao.view.inter;

/**
 * The order and post list pages.
 */
public interface IOrderAllFView extends IBaseView {
}
