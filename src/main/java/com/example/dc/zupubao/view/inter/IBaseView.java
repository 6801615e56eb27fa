package com.example.dc.zupubao.view.inter;

/**
 * What every screen offers its presenter: results come back through response, keyed by a code.
 */
public interface IBaseView {

    <T> T request(int requestFlag);

    <T> void response(T data, int responseFlag);
}
