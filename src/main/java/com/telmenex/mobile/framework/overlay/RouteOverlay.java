package com.telmenex.mobile.framework.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned route's start and finish as markers, with the icons a subclass supplies. The
 * address-guide screen's driving route overlay is this class (it was also named
 * framework.map.overlay.DrivingRouteOverlay there).
 */
public abstract class RouteOverlay extends OverlayManager
{
	private RouteLine routeLine = null;

	public RouteOverlay(BaiduMap map) {
		super(map);
	}

	public void setData(RouteLine line) {
		this.routeLine = line;
	}

	@Override
	public List<OverlayOptions> createOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		if (routeLine.getStarting() != null) {
			options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartIcon()));
		}
		if (routeLine.getTerminal() != null) {
			options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getFinishIcon()));
		}
		return options;
	}

	public abstract BitmapDescriptor getStartIcon();

	public abstract BitmapDescriptor getFinishIcon();

	/**
	 * The route's markers have no action of their own; the click is not consumed.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
