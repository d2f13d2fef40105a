package com.telmenex.mobile.controller.listenter.objection;

import com.telmenex.mobile.controller.listenter.ICommonListener;
import com.telmenex.mobile.entity.objection.ObjectionBeanList;

/**
 * Adds loaded, submitted, empty and loading states to the common failure callback.
 */
public interface ObjectionControllerListener extends ICommonListener{

    public void onObjectionLoaded(ObjectionBeanList list);

    public void onObjectionSubmitted(String mess);

    public void onDataEmpty();

    public void onDataLoading();

    @Override
    public void onCommonFaied(String error);
}
