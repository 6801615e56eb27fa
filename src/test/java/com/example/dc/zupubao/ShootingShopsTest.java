package com.example.dc.zupubao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.util.OssService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J19 shoot a shop, J20 the shop-photo records, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShootingShopsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Waits for work done off the main thread, running the main looper meanwhile. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestServer.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The bytes behind the public URL the shoot screen builds, asked of the stub server. */
    static byte[] readPublic(String url) throws Exception {
        String prefix = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT;
        assertTrue(url, url.startsWith(prefix + "/"));
        Request request = new Request.Builder().url("http://" + Constants.AliOSS_ENDPOINT + url.substring(prefix.length()))
                .header("Host", Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(url + " " + response.code(), response.isSuccessful());
            return response.body().bytes();
        }
    }

    @Test
    public void ossUploadIsReadBackByThePublicUrl() throws Exception {
        File file = File.createTempFile("shot", ".png");
        byte[] bytes = "a shop front".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        OssService oss = new OssService(app, Constants.AliOSS_ACCESSKEYID, Constants.AliOSS_ACCESSKEYSECRET, Constants.AliOSS_ENDPOINT, Constants.AliOSS_BUCKETNAME);
        oss.initOSSClient();
        List<Double> progress = new CopyOnWriteArrayList<>();
        oss.setProgressCallback(progress::add);
        oss.beginupload(app, Constants.AliOSS_FOLDER + "oss_test.png", file.getPath());
        await(() -> progress.contains(100.0));
        String url = "http://" + Constants.AliOSS_BUCKETNAME + "." + Constants.AliOSS_ENDPOINT + "/" + Constants.AliOSS_FOLDER + "oss_test.png";
        assertArrayEquals(bytes, readPublic(url));
    }
}
