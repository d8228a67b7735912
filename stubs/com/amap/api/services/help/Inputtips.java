/*
 * Stand-in for AMap's input tips (AMap's search asks its servers, not here): answers a few places named after the
 * keyword, in the query's city (else the DevicePosition's), around the DevicePosition, through the main looper.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DevicePosition;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int TIP_COUNT = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String city = query.getCity() != null ? query.getCity() : DevicePosition.city();
        double latitude = DevicePosition.latitude();
        double longitude = DevicePosition.longitude();
        List<Tip> tips = new ArrayList<>();
        for (int i = 0; i < TIP_COUNT; i++) {
            // 500 m apart, one after the other round the compass
            double distance = 500 * (i + 1);
            double bearing = 2 * Math.PI * i / TIP_COUNT;
            LatLonPoint point = new LatLonPoint(latitude + distance * Math.cos(bearing) / 111320,
                    longitude + distance * Math.sin(bearing) / (111320 * Math.cos(Math.toRadians(latitude))));
            tips.add(new Tip(query.getKeyword() + (i + 1), city + DevicePosition.district(), point));
        }
        InputtipsListener answerTo = listener;
        handler.post(() -> {
            if (answerTo != null) {
                answerTo.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }
}
