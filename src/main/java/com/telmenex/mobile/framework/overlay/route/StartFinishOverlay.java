/*
 * Route overlay that supplies the nav_start and nav_finish drawables as its start and finish
 * icons, leaving everything else to RouteOverlay.
 */
package com.telmenex.mobile.framework.overlay.route;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.overlay.RouteOverlay;

public class StartFinishOverlay extends RouteOverlay {

	public StartFinishOverlay(BaiduMap map) {
		super(map);
	}

	/**
	 * Each call builds a new BitmapDescriptor from the resource.
	 */
	@Override
	public BitmapDescriptor getStartIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.nav_start);
	}

	@Override
	public BitmapDescriptor getFinishIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.nav_finish);
	}
}
