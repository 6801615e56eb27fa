/*
 * An empty extension of IBaseView; results arrive only through response codes.
 */
package com.example.dc.zupubao.view.inter;

public interface IMsgFView extends IBaseView {
}
