/*
 * Stand-in for AMap's location client (AMap's location reads a device's position, not here): reports the
 * DevicePosition settings through the main looper, once or every interval, as the options ask.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            listener.onLocationChanged(currentLocation(option.isNeedAddress()));
        }
    };

    /**
     * The context is ignored in this stub; AMap's client needs it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation(boolean needAddress) {
        AMapLocation location = new AMapLocation(DevicePosition.latitude(), DevicePosition.longitude());
        if (needAddress) {
            location.setAddress(DevicePosition.province(), DevicePosition.city(), DevicePosition.district(),
                    DevicePosition.address());
        }
        return location;
    }
}
