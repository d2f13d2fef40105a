/*
 * Extends the base screen with login checks and two badge views: one is shown or hidden as a
 * marker, and the other shows a count. Both are fed from state held on the application object.
 * onCreate calls initViews and then initData after the base setup, and subclasses should assign
 * messageBadge and cartBadge there, because every badge method does nothing while its badge is
 * null. onResume refreshes the badges when logged in and clears them otherwise. Cart-count
 * callbacks store the count globally and post a redraw through the handler.
 */
package com.telmenex.mobile.framework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.controller.CartController;
import com.telmenex.mobile.controller.listenter.CartAndMessageControllerListener;
import com.telmenex.mobile.entity.product.ShopCart;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.usercontrols.BadgeView;

public abstract class CartAndMessageBaseActivity extends BaseActivity implements CartAndMessageControllerListener {

    private static final int MSG_CART_BADGE = 32;
    private static final int MSG_MESSAGE_BADGE = 33;
    protected int badgeCount = 0;
    protected BadgeView messageBadge;
    protected BadgeView cartBadge;

    /**
     * Badge updates run on the looper of the thread that creates the activity. MSG_CART_BADGE
     * toggles the marker badge from the application's cartCount, so a count of 3 shows it and 0
     * hides it. MSG_MESSAGE_BADGE sets the count badge from the shared ShopCart's shopping count.
     */
    private Handler badgeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CART_BADGE:
                    setMessageBadgeVisible(SHGTApplication.getInstance().cartCount > 0 ? true : false);
                    break;
                case MSG_MESSAGE_BADGE:
                    setCartBadgeCount(SHGTApplication.getShopCart().getShoppingCount());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    protected void requireLogin() {

        if (!isLoggedIn()) {
            Intent i = new Intent(this, LoginActivity.class);
            VdsAgent.startActivity(this, i);
        }
    }

    protected boolean isLoggedIn() {
        // Login state is read from the stored token each time and is never cached in this class.
        String token = SHGTCookie.getInstance().getToken();
        return (!token.equals(""));
    }

    protected void ensureLogin() {
        if (isLoggedIn()) {

        }
    }

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Shows the loading dialog only while the application's shouldShowLoading flag is set, then
     * asks the shared cart controller for the cart with this activity as its listener.
     */
    protected void loadData() {
        if (SHGTApplication.getInstance().shouldShowLoading) {
            showLoading();
        }
        CartController.getInstance(this, this).requestShoppingCart();
    }

    protected void resetBadges() {
        setMessageBadgeVisible(false);
        setCartBadgeCount(0);
    }

    public void setMessageBadgeVisible(boolean isDisplay) {
        if (messageBadge != null) {
            if (isDisplay) {
                if (!messageBadge.isShown()) {
                    messageBadge.show();
                }
            } else {
                messageBadge.hide();
            }
        }
    }

    /**
     * A count of zero or less hides the badge; a positive count such as 7 is written as the text
     * "7" before the badge is shown.
     */
    public void setCartBadgeCount(int num) {
        if (cartBadge != null) {
            if (num > 0) {
                cartBadge.setShowText(String.format("%d", num));
                if (!cartBadge.isShown()) {
                    cartBadge.show();
                }
            } else {
                cartBadge.hide();
            }
        }
    }

    /**
     * Each message is posted only when its badge exists. The marker message goes first, and
     * refreshMessageBadge then posts the count update.
     */
    private void refreshCartBadge() {
        if (messageBadge != null) {
            badgeHandler.sendEmptyMessage(MSG_CART_BADGE);
        }
        refreshMessageBadge();
    }

    public void refreshMessageBadge() {
        if (cartBadge != null) {
            badgeHandler.sendEmptyMessage(MSG_MESSAGE_BADGE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isLoggedIn()) {
            refreshCartBadge();
        } else {
            resetBadges();
        }
    }

    @Override
    public void onShopCartChanged(ShopCart card) {
    }

    @Override
    public void onCartCountChanged(int count) {
        // The count is stored before the message is posted, because the handler reads it back from
        // the application object.
        SHGTApplication.getInstance().cartCount = count;
        badgeHandler.sendEmptyMessage(MSG_CART_BADGE);
    }

    @Override
    public void onFailed(String message) {
        DialogUtils.showMessageOnly(this, message);
    }
}
