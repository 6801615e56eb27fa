/*
 * Declares nothing new; presenters talk to this screen through IBaseView alone.
 */
package com.example.dc.zupubao.view.inter;

public interface IMeFView extends IBaseView {
}
