/*
 * No methods of its own beyond IBaseView's request and response pair.
 */
package com.example.dc.zupubao.view.inter;

public interface IDelegateShopAView extends IBaseView {
}
