/* Stand-in for AMap navigation's route request (AMap navigation is a host app, not here): where to go. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

public class AmapNaviParams {
    private final Poi end;

    public AmapNaviParams(Poi end) {
        this.end = end;
    }

    Poi getEnd() {
        return end;
    }
}
