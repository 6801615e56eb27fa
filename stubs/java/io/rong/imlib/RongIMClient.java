package io.rong.imlib;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RongCloud IMLib's RongIMClient (not served): the connection to the chat server and
 * its calls. The chat server is the app's server at the address the system property zupubao.api
 * gives (http://127.0.0.1:8080/ when unset); every call carries the token handed to connect.
 */
public class RongIMClient {

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    /** Receives the "data" of a call the server accepted, on the main thread. */
    public interface Answer {
        void onData(Object data);
    }

    private static String token;
    private static ConnectionStatusListener listener;

    public static void connect(String userToken) {
        token = userToken;
        status();
    }

    public static void disconnect() {
        token = null;
        status();
    }

    public static void setConnectionStatusListener(ConnectionStatusListener statusListener) {
        listener = statusListener;
    }

    private static void status() {
        if (listener != null) {
            listener.onChanged(token != null ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                    : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * Posts the fields (name, value, name, value…) to the server's path; nothing is sent while
     * disconnected, and a refused or failed call is not answered.
     */
    public static void call(String path, Answer answer, String... fields) {
        if (token == null) {
            return;
        }
        String sent = token;
        Observable.fromCallable(() -> post(path, sent, fields))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    JSONObject reply = new JSONObject(body);
                    if (reply.optInt("code") == 200) {
                        answer.onData(reply.opt("data"));
                    }
                }, error -> {
                });
    }

    private static String post(String path, String sent, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("zupubao.api", "http://127.0.0.1:8080/") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("token", sent);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
