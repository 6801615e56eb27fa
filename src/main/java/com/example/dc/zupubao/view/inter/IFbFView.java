package com.example.dc.zupubao.view.inter;

/**
 * The publish tab: the publish check.
 */
public interface IFbFView extends IBaseView {
}
