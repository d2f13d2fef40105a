package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.home.OuyeelJsonBean;

import java.util.List;

/**
 * 获得欧贝数据接口
 */
public interface OuyeelToolListener extends ICommonListener {

    /**
     * 成功
     */
    void onOuyeelJson(List<OuyeelJsonBean> bean);
}
