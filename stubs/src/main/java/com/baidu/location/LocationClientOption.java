// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: what a LocationClient
// is asked for. The stand-in always fills every field of its one fix, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }
}
