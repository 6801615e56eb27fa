package com.example.dc.zupubao.view.inter;

/**
 * The order list pages filtered by status.
 */
public interface IOrderDzfFView extends IBaseView {}
