package com.example.dc.zupubao.view.inter;

/**
 * The my-posts screen: the publish check.
 */
public interface IMyFbAView extends IBaseView {
}
