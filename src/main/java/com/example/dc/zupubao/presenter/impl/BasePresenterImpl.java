package com.example.dc.zupubao.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.view.inter.IBaseView;

import java.util.function.Consumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server call off the main thread and answers the screen on it: a refusal as 102 with the
 * server's message, an invalid login as 202, a network failure as 1022.
 */
public class BasePresenterImpl {

    protected final IBaseView view;

    protected BasePresenterImpl(IBaseView view) {
        this.view = view;
    }

    protected RetrofitService service() {
        return RetrofitHelper.getInstance().getRetrofitService();
    }

    /** Hands the whole reply to the screen under code. */
    protected void send(Observable<String> call, int code) {
        send(call, body -> view.response(body, code));
    }

    protected void send(Observable<String> call, Consumer<String> success) {
        send(call, success, () -> {
        });
    }

    /** As send(call, success), and afterFailure runs once the screen is told of any failure. */
    protected void send(Observable<String> call, Consumer<String> success, Runnable afterFailure) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onNext(String body) {
                        JSONObject reply = JSONObject.parseObject(body);
                        int code = reply.getIntValue("code");
                        if (code == 200) {
                            success.accept(body);
                        } else {
                            view.response(reply.getString("msg"), code == 401 ? 202 : 102);
                            afterFailure.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.response("网络连接失败，请稍后重试", 1022);
                        afterFailure.run();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
