// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: what a driving
// route search asks for.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public DrivingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        return this;
    }
}
