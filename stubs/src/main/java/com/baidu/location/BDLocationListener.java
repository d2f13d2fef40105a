// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: receives the
// fixes of a LocationClient (implemented by the app).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
