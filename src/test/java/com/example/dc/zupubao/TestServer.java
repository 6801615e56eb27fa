package com.example.dc.zupubao;

import com.alibaba.fastjson.JSONObject;
import com.example.dc.zupubao.api.RetrofitService;
import com.example.dc.zupubao.api.manager.RetrofitHelper;
import com.example.dc.zupubao.model.entity.UserTokenInfoEntity;
import com.example.dc.zupubao.util.Tool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * The stub server for the tests: started once on a free port, with the app pointed at it. Server
 * calls run in line; their answers reach the screens when the main looper is idled.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("zupubao.api", "http://127.0.0.1:" + server.port() + "/");
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return server;
    }

    /** Logs the phone in with the SMS code the server sent, as the login screen does. */
    public static UserTokenInfoEntity login(String phone) throws IOException {
        StubServer server = start();
        RetrofitService service = RetrofitHelper.getInstance().getRetrofitService();
        service.sendSms(phone).blockingFirst();
        String code = server.find("sms", "phone", phone).getString("code");
        String body = service.login(phone, code).blockingFirst();
        UserTokenInfoEntity user = JSONObject.parseObject(body).getJSONObject("data").toJavaObject(UserTokenInfoEntity.class);
        Tool.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The text the server answers at the address. */
    public static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Has the started server refuse the path's calls with "系统繁忙"; running the answer answers them again. */
    public static Runnable refuse(String path) {
        StubServer.Route route = server.route(path, request -> {
            throw new StubServer.Failure("系统繁忙");
        });
        return () -> server.route(path, route);
    }

    /** Runs the step; what an answer's handling throws meanwhile (on a device, a crash) is given back. */
    public static List<Throwable> crashesOf(Runnable step) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            step.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        return crashes;
    }

    /** Runs what is due on the main looper, answers of the server calls included. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
