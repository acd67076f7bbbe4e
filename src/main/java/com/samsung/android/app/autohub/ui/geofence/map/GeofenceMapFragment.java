/*
 * A map fragment whose view is placed inside a GeoFenceMapOnDragWrapper, so a touch listener can
 * be set on the wrapper while getView still returns the inner map view. setOnTouchListener needs
 * onCreateView to have run first, because the wrapper is created there.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class GeofenceMapFragment extends SupportMapFragment {

  private View contentView;
  private GeoFenceMapOnDragWrapper dw;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    dw = new GeoFenceMapOnDragWrapper(getActivity());
    dw.addView(contentView);
    return dw;
  }

  @Override
  public View getView() {
    return contentView;
  }

  public void setOnTouchListener(GeoFenceMapOnDragWrapper.OnTouchListener onTouchListener) {
    dw.setOnTouchListener(onTouchListener);
  }
}
