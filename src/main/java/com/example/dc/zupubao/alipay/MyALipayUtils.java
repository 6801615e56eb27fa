package com.example.dc.zupubao.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands a signed order string to the Alipay SDK and tells the user how the payment ended.
 */
public class MyALipayUtils {

    private static final String TAG = "MyALipayUtils";

    public static class ALiPayBuilder {

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }

    /** The SDK waits for the wallet, so it runs on its own thread; the result is shown on the main one. */
    public void toALiPay(Activity activity, String orderInfo) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            Log.i(TAG, "payV2(" + orderInfo + ") -> " + result);
            main.post(() -> Toast.makeText(activity, "9000".equals(result.get("resultStatus")) ? "支付成功" : "支付未完成",
                    Toast.LENGTH_SHORT).show());
        }).start();
    }
}
