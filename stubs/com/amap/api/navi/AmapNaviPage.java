/*
 * Stand-in for AMap navigation's route page (AMap navigation is a host app, not here): hands the destination to
 * the app that shows geo: addresses; onInitNaviFailure when there is none.
 */
package com.amap.api.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {
    private static AmapNaviPage instance;

    public static AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        LatLng end = params.getEnd().getCoordinate();
        String name = params.getEnd().getName() == null ? "" : params.getEnd().getName();
        String point = end.latitude + "," + end.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(name) + ")"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onInitNaviFailure();
            }
        }
    }
}
