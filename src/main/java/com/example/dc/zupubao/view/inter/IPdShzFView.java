/*
 * Only IBaseView's request and response; this interface declares no members itself.
 */
package com.example.dc.zupubao.view.inter;

public interface IPdShzFView extends IBaseView {
}
