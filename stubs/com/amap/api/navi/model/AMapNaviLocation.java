/* Stand-in for AMap navigation's position on the route (AMap navigation is a host app, not here). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
