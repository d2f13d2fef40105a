/*
 * Failure callback with a message, extended by many listener interfaces here.
 */
package com.telmenex.mobile.controller.listenter;

public interface ICommonListener {
    void onCommonFaied(String msg);
}
