/*
 * Builds and hands out one shared RetrofitService for the whole app. Calls go to
 * Constants.BASE_URL through an OkHttp client. Every request passes through an interceptor that
 * adds the saved user's token as a header. clearRetrofitHelper drops the instance, and the next
 * getInstance builds a new one.
 */
package com.example.dc.zupubao.api.manager;

import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.base.BaseApplication;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.util.Tool;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app; every call carries the logged-in user's token.
 */
public class RetrofitHelper {

    /**
     * Created lazily by getInstance and reset to null by clearRetrofitHelper.
     */
    private static RetrofitHelper instance;
    private final RetrofitService retrofitService;

    private RetrofitHelper() {
        // The saved user is read again for each request. A login or logout therefore takes effect
        // on the next call without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            UserTokenInfoEntity user = Tool.getUser(BaseApplication.getContext());
            // No token header is sent when no user is saved or the user has no token.
            if (user != null && user.getToken() != null) {
                request.header("token", user.getToken());
            }
            return chain.proceed(request.build());
        }).build();
        // The scalars converter delivers each reply body as plain text, matching the
        // Observable<String> return types. The RxJava2 adapter is what lets the service methods
        // return Observables.
        retrofitService = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    /**
     * Synchronized, so two threads calling at once cannot build two clients.
     */
    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public RetrofitService getRetrofitService() {
        return retrofitService;
    }

    /**
     * Only the helper is dropped. A RetrofitService already obtained keeps its old client.
     */
    public static synchronized void clearRetrofitHelper() {
        instance = null;
    }
}
