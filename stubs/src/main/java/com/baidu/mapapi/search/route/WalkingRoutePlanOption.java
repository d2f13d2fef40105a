// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: what a walking
// route search asks for.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    public WalkingRoutePlanOption from(PlanNode from) {
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        return this;
    }
}
