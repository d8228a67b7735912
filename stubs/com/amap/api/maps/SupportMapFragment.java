/* Stand-in for AMap's SupportMapFragment (AMap's maps draw with native code, not run here): a plain support Fragment. */
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
