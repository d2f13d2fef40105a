package com.telmenex.mobile.framework.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Base of the walking-route overlay. It is a RouteOverlay because the address-guide screen keeps
 * the walking and the driving overlay in one RouteOverlay field; setData takes its WalkingRouteLine.
 */
public abstract class RouteOverlayAlt extends RouteOverlay
{
	public RouteOverlayAlt(BaiduMap map) {
		super(map);
	}
}
