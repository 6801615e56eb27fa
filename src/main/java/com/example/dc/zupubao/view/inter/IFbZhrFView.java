package com.example.dc.zupubao.view.inter;

public interface IFbZhrFView extends IBaseView {
}
