/*
 * Robolectric shadow for WXAPIFactory.createWXAPI: it builds the real API through a direct static
 * call, then wraps it in a dynamic proxy. The proxy adds each sendReq argument to SENT and passes
 * every call on to the real object, returning its result. Tests read SENT to see which requests
 * went out.
 */
package com.example.dc.zupubao;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notes each request the app sends through the WeChat SDK's API, which still handles it as served.
 * Use with @Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory").
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    /**
     * Static and shared by every API this shadow creates, and never cleared here;
     * CopyOnWriteArrayList lets SDK calls add entries while a test reads the list.
     */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId) {
        // @Direct calls the real static method rather than this shadow again, which would recurse.
        IWXAPI api = reflector(Factory.class).createWXAPI(context, appId);
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                SENT.add((BaseReq) args[0]);
            }
            try {
                return method.invoke(api, args);
            } catch (InvocationTargetException e) {
                // Rethrows the real method's own exception, so callers see it instead of
                // InvocationTargetException.
                throw e.getCause();
            }
        });
    }

    @ForType(WXAPIFactory.class)
    interface Factory {
        @Static
        @Direct
        IWXAPI createWXAPI(Context context, String appId);
    }
}
