package com.telmenex.mobile.controller.listenter.objection;

import com.telmenex.mobile.controller.listenter.ICommonListener;
import com.telmenex.mobile.entity.objection.ObjectionBeanList;

/**
 * Adds list-loaded, request-failed and withdraw success and failure callbacks to the common
 * failure callback.
 */
public interface ObjectionControllerListener extends ICommonListener{

    public void onObjectionLoaded(ObjectionBeanList list);

    public void onRequestFailed(String mess);

    public void onWithdrawSuccess();

    public void onWithdrawFailed();

    @Override
    public void onCommonFaied(String error);
}
