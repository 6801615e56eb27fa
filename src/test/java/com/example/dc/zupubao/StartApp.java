/*
 * Not a check: starts the stub server on the port from zupubao.port, 8080 by default, points the
 * app at it through zupubao.api, and opens the launcher's MainActivity under Robolectric with
 * native graphics. After the main looper is idled, the window's decor view is drawn to a bitmap
 * and saved as target/shot.png.
 */
package com.example.dc.zupubao;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.dc.zupubao.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app for a look: the stub server on the port zupubao.port gives (8080), then the
 * launcher activity under Robolectric, whose first screen is saved as target/shot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("zupubao.port", 8080));
        // The app reads its server address from this property, so it must be set before the
        // activity is built.
        System.setProperty("zupubao.api", "http://127.0.0.1:" + server.port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the queued server answers so the drawn screen shows their data.
        TestServer.idle();
        View root = activity.getWindow().getDecorView();
        // Uses the size the view got in setup; createBitmap throws for a width or height of zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/shot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
