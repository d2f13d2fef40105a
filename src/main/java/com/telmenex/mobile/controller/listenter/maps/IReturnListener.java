/*
 * Delivers a single address string back as the result of an operation.
 */
package com.telmenex.mobile.controller.listenter.maps;

public interface IReturnListener {

    void onReturnResult(String address);
}
