/*
 * Adds nothing to IBaseView; the login test's Answers recorder also implements it.
 */
package com.example.dc.zupubao.view.inter;

public interface IMyCollectionAView extends IBaseView {
}
