package com.example.dc.zupubao.view.inter;

/**
 * The my-posts list pages: lists, further pages and deletes.
 */
public interface IFbZhrFView extends IBaseView {
}
