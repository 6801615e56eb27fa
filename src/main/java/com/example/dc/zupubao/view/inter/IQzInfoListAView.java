/*
 * Adds no members; everything it offers comes from IBaseView.
 */
package com.example.dc.zupubao.view.inter;

public interface IQzInfoListAView extends IBaseView {
}
