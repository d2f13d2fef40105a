// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a camera position.
// Nothing is drawn and nothing reads it back, so it keeps nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public static final class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
