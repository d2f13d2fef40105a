/*
 * Picks a map zoom level from a distance, and the level drops as the distance grows.
 */
package com.telmenex.mobile.framework.utility;

public class MapZoomHelper {
	/**
	 * Each band includes its upper bound, so 0.3 and exactly 0.5 both fall in (0.2, 0.5] and give
	 * 16; zero or negative distances give 20, and anything above 2000, or NaN, falls through to 3.
	 * The two smallest bands both give 20 and (5, 20] gives 12, so level 11 is never returned.
	 */
	public static float distanceToZoomLevel(double distance){
		float level;
		if(distance <= 0.010){
			level = 20;
		} else if(distance >0.010 && distance <= 0.020){
			level = 20;
		} else if(distance > 0.020 && distance <= 0.050){
			level = 19;
		} else if(distance > 0.050 && distance <= 0.100){
			level = 18;
		} else if(distance > 0.100 && distance <= 0.200){
			level = 17;
		} else if(distance > 0.200 && distance <= 0.500){
			level = 16;
		} else if(distance > 0.500 && distance <= 1.000){
			level = 15;
		} else if(distance > 1.000 && distance <= 2.000){
			level = 14;
		} else if(distance > 2.000 && distance <= 5.000){
			level = 13;
		} else if(distance > 5.000 && distance <= 10.000){
			level = 12;
		} else if(distance > 10.000 && distance <= 20.000){
			level = 12;
		} else if(distance > 20.000 && distance <= 25.000){
			level = 10;
		} else if(distance > 25.000 && distance <= 50.000){
			level = 9;
		} else if(distance > 50.000 && distance <= 100.000){
			level = 8;
		} else if(distance > 100.000 && distance <= 200.000){
			level = 7;
		} else if(distance > 200.000 && distance <= 500.000){
			level = 6;
		} else if(distance > 500.000 && distance <= 1000.000){
			level = 5;
		} else if(distance > 1000.000 && distance <= 2000.000){
			level = 4;
		} else{
			level = 3;
		}
		return level;
	}
}
