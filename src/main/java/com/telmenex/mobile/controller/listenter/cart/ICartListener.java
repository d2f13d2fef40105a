/*
 * Cart callbacks: per-group negotiate click, change notice, editing query, loading toggles.
 */
package com.telmenex.mobile.controller.listenter.cart;

public interface ICartListener {
    void onNegotiateClick(int groupPosition);

    void onCartChanged();

    boolean isEditing();

    void showLoading();

    void hideLoading();
}
