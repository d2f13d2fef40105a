// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the map of a MapView.
// It draws nothing; it keeps the overlays added, puts the info window's view into the MapView, and
// calls the marker click listener when a marker is clicked (performMarkerClick).
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private final ViewGroup mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private OnMarkerClickListener markerClickListener;
    private View infoWindowView;

    BaiduMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * Not part of the SDK: stands for a tap on the index-th marker now on the map (in the order
     * added). Returns what the listener returns, false without a listener or such a marker.
     */
    public boolean performMarkerClick(int index) {
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && index-- == 0) {
                return markerClickListener != null && markerClickListener.onMarkerClick((Marker) overlay);
            }
        }
        return false;
    }

    /** Replaces the shown info window; its view becomes a child of the MapView. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        mapView.addView(window.view);
        infoWindowView = window.view;
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }
}
