package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu location SDK's LocationClient (com.baidu.location, not served). The
 * device's position is the one the system properties give (zupubao.location.lat, .lng,
 * .country, .province, .city, .district, .street, .streetNumber; a spot in Beijing when unset).
 * zupubao.location.type set to a failure's type (62, 63, 167 …) makes it fail as the SDK does
 * then: no position (4.9E-324 for both) and no address. start() reports a fix to the registered listeners on the main thread, as the SDK does once the
 * device has one; getLastKnownLocation() is the last fix reported, null before the first.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation lastKnownLocation;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            lastKnownLocation = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(lastKnownLocation);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public BDLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    /** The position the settings give, with the address when the option asks for it. */
    private BDLocation locate() {
        double lat = Double.parseDouble(setting("lat", "39.915119"));
        double lng = Double.parseDouble(setting("lng", "116.403963"));
        int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        type = Integer.parseInt(setting("type", String.valueOf(type)));
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation && type != BDLocation.TypeOffLineLocation) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null, null, null, null, type);
        }
        if (!option.needAddress) {
            return new BDLocation(lat, lng, null, null, null, null, null, null, type);
        }
        return new BDLocation(lat, lng, setting("country", "中国"), setting("province", "北京市"), setting("city", "北京市"),
                setting("district", "东城区"), setting("street", "东长安街"), setting("streetNumber", "1号"), type);
    }

    private static String setting(String name, String otherwise) {
        return System.getProperty("zupubao.location." + name, otherwise);
    }
}
