/* Stand-in for AMap's CameraUpdate (AMap's maps draw with native code, not run here): where to move the camera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
