/*
 * Adds no members; the screen's contract is IBaseView's request and response.
 */
package com.example.dc.zupubao.view.inter;

public interface IAticleListAView extends IBaseView {
}
