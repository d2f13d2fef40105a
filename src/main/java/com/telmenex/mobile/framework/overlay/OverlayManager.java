/*
 * Base class for a group of map overlays built from the OverlayOptions that a subclass returns
 * from createOptions. draw removes what the previous draw added, adds each option to the map and
 * keeps the returned Overlay handles. clear uses those handles to remove the overlays, and
 * zoomToFit uses them to frame the view. draw, clear and zoomToFit return at once when the map is
 * null.
 */
package com.telmenex.mobile.framework.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener
{
	BaiduMap map = null;
	private List<OverlayOptions> overlayOptions = null;
	List<Overlay> overlays = null;

	public OverlayManager(BaiduMap map) {
		this.map = map;

		if (overlayOptions == null) {
			overlayOptions = new ArrayList<OverlayOptions>();
		}

		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}
	}

	public abstract List<OverlayOptions> createOptions();

	public final void draw() {
		if (map == null) {
			return;
		}

		clear();

		List<OverlayOptions> temps = createOptions();
		if (temps != null) {
			overlayOptions.addAll(createOptions());
		}

		for (OverlayOptions option : overlayOptions) {
			overlays.add(map.addOverlay(option));
		}
	}

	/**
	 * 清除所有Overlay
	 */
	public final void clear() {
		if (map == null) {
			return;
		}

		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlayOptions.clear();
		overlays.clear();
	}

	/**
	 * Only Marker overlays add positions to the bounds; polylines and other shapes are ignored.
	 */
	public void zoomToFit() {
		if (map == null || overlays.size() <= 0) {
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay marker : overlays) {
			if (marker instanceof Marker) {
				builder.include(((Marker)marker).getPosition());
			}
		}
		map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
}
