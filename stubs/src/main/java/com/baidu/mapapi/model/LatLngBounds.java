// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a map area. Nothing
// is drawn and nothing reads the map's camera, so the area keeps no points.
package com.baidu.mapapi.model;

public class LatLngBounds {

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
