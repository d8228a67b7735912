/*
 * Binds SelectLocationFragment's map view and location list into its fields by resource id, and
 * fails with a message naming the field if a view is missing or of the wrong type. unbind sets
 * both fields back to null and may run only once.
 */
package com.evtavik.skbapp.redpacket.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evtavik.skbapp.R;

public class SelectLocationFragment_ViewBinding implements Unbinder {
  private SelectLocationFragment target;

  @UiThread
  public SelectLocationFragment_ViewBinding(SelectLocationFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", TextureMapView.class);
    target.rvLocationList = Utils.findRequiredViewAsType(source, R.id.rv_location_list, "field 'rvLocationList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.rvLocationList = null;
  }
}
