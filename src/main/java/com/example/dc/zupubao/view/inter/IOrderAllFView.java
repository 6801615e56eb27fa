package com.example.dc.zupubao.view.inter;

public interface IOrderAllFView extends IBaseView {
}
