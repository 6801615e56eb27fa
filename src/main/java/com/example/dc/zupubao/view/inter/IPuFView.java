/*
 * Empty extension of IBaseView, used as this screen's view type.
 */
package com.example.dc.zupubao.view.inter;

public interface IPuFView extends IBaseView {
}
