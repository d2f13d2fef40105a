/*
 * Argument-free callbacks for pay, order-waiting and close actions.
 */
package com.telmenex.mobile.controller.listenter;

public interface IClickableListener {
    void onPayRequested();

    void onOrderWaiting();

    void onCloseRequested();
}
