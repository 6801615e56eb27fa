/*
 * Declares nothing of its own; IBaseView supplies request and response.
 */
package com.example.dc.zupubao.view.inter;

public interface IShootingShopsAView extends IBaseView {
}
