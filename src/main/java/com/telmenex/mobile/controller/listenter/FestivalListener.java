package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.home.FestvalBean;

/**
 * 首页数据接口
 */
public interface FestivalListener extends ICommonListener {

    /**
     * 成功
     *
     * @param festvalBean 接收数据
     */
    void onFestival(FestvalBean festvalBean);
}
