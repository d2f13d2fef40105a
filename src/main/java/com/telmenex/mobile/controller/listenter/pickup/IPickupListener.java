/*
 * Pickup flow callbacks: start and end notices, amount and check-state changes, and a validity
 * query.
 */
package com.telmenex.mobile.controller.listenter.pickup;

public interface IPickupListener {

    public void onPickupStart();

    public void onAmountChanged(double newAmount);

    public void onStateChanged(boolean isChecked, boolean isReleated);

    public void onPickupEnd();

    public boolean isPickupValid();
}
