/*
 * Binds shopping-cart data from a CartDataHolder to an expandable list, where each group is one
 * seller and each child is one goods item. Group and child rows look different when a group is
 * lapsed, and whether the list is in editing mode (asked of the ICartListener) decides if the
 * select boxes show. The last child of a valid group carries a confirm panel whose button starts
 * contract creation through OrderCreateController. That call passes this adapter as the
 * OrderControllerListener, so the result comes back through the callbacks at the end of the class,
 * which hide the loading indicator and show the outcome. Every bound row is also registered in the
 * shared CartViewHolder by position.
 */
package com.telmenex.mobile.adapter.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pays.OnlinePayActivity;
import com.telmenex.mobile.activity.products.DetailActivity;
import com.telmenex.mobile.controller.OrderCreateController;
import com.telmenex.mobile.controller.listenter.OrderControllerListener;
import com.telmenex.mobile.controller.listenter.cart.ICartListener;
import com.telmenex.mobile.controller.listenter.cart.OnChildClickListener;
import com.telmenex.mobile.controller.listenter.cart.OnGroupClickListener;
import com.telmenex.mobile.entity.order.CreateOrderBean;
import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.entity.product.GroupShopCart;
import com.telmenex.mobile.entity.product.cart.CartDataHolder;
import com.telmenex.mobile.entity.product.cart.CartViewHolder;
import com.telmenex.mobile.entity.product.cart.GoodsBeanView;
import com.telmenex.mobile.entity.product.cart.GoodsGroupView;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.IntentUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.framework.utility.ResourceConstants;
import com.telmenex.mobile.framework.utility.StringHelper;
import com.telmenex.mobile.usercontrols.widget.CartTipDialog;

import java.util.Date;

/**
 * Implements ResourceConstants so that the protectIcons array used in getChildView can be reached
 * without a qualifier.
 */
public class CartExpandableListAdapter extends BaseExpandableListAdapter implements OrderControllerListener, ResourceConstants {
    /**
     * Source of all group and child data; the adapter reads it but never changes it itself.
     */
    private CartDataHolder cartData;
    private Context context;
    private OnGroupClickListener groupClickListener;
    private OnChildClickListener childClickListener;
    private Resources resources;
    private ICartListener cartListener;
    /**
     * Receives every group and child view this adapter builds, keyed by position, so other code
     * can reach the rows currently on screen.
     */
    private CartViewHolder cartViewHolder;
    /**
     * Time of the last click that allowClick accepted; null until the first click.
     */
    private Date lastClickTime;

    /**
     * Resources are read once here and reused for the text colours in getGroupView and
     * applyChildPriceColor.
     */
    public CartExpandableListAdapter(Context context, ICartListener listener, OnGroupClickListener groupClickListener,
            OnChildClickListener childClickListener, CartDataHolder dataHolder, CartViewHolder viewholder) {
        this.context = context;
        this.cartData = dataHolder;
        this.cartViewHolder = viewholder;
        this.cartListener = listener;
        this.groupClickListener = groupClickListener;
        this.childClickListener = childClickListener;
        this.resources = context.getResources();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cartData.getGroupData(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return cartData.getGroupCount();
    }

    /**
     * Ids are plain positions, so a group's id is tied to where it sits in the list, not to the
     * seller it holds.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartData.getChildData(groupPosition, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartData.getChildCount(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A new GoodsGroupView is built on every call and convertView is not reused. The group's
     * position is stored on the view, which is handed the group click listener, so clicks can be
     * mapped back to this group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AppLogger.debug("DEV.T", "getGroupView:[" + groupPosition + "]");
        GoodsGroupView groupView = new GoodsGroupView(groupClickListener, context);
        groupView.setGroupPosition(groupPosition);
        GroupShopCart groupData = (GroupShopCart) getGroup(groupPosition);
        // For a lapsed group the select box starts hidden and disabled; in editing mode
        // bindGroupSelect then brings it back and hides the lapsed mark, so the group can still be
        // picked, while the seller name stays grey.
        if (groupData.isLapsed()) {
            /* 要显示已失效 */
            groupView.getGroupLapsedIv().setVisibility(View.VISIBLE);
            groupView.getSelectGroup().setEnabled(false);
            groupView.getSelectGroup().setVisibility(View.GONE);
            // 是否编辑中
            if (cartListener.isEditing()) {
                bindGroupSelect(groupView, groupData);
            }
            // 卖家名称为灰色
            groupView.getFieldNameTv().setTextColor(resources.getColor(R.color.lightgray_color));
        } else {
            bindGroupSelect(groupView, groupData);
            // 卖家名称显示为黑色
            groupView.getFieldNameTv().setTextColor(resources.getColor(R.color.content_color));
        }
        groupView.getFieldNameTv().setText(groupData.getProviderName());

        // 第一个分组下的间隔线不显示
        if (groupPosition == 0) {
            groupView.getSpaceLayout().setVisibility(View.GONE);
        } else {
            groupView.getSpaceLayout().setVisibility(View.VISIBLE);
        }

        // Registering the view after it is fully bound means the holder never stores a half-filled
        // row.
        cartViewHolder.setGroupView(groupPosition, groupView);
        return groupView;
    }

    /**
     * 分组头的编辑邦定
     */
    private void bindGroupSelect(GoodsGroupView groupView, GroupShopCart groupData) {
        // 不是已失效才显示编辑相关
        groupView.getGroupLapsedIv().setVisibility(View.GONE);
        // Re-enabling here undoes the disabled state set for lapsed groups when editing mode turns
        // this path on.
        groupView.getSelectGroup().setEnabled(true);
        groupView.getSelectGroup().setVisibility(View.VISIBLE);
        groupView.getSelectGroup().setChecked(groupData.isGroupSelected());
    }

    /**
     * Child rows are recycled through convertView. Because a reused view still holds the previous
     * row's state, every visibility, background and listener below is set in both branches of each
     * check rather than only when it differs from the default.
     */
    @SuppressLint("NewApi")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        AppLogger.debug("DEV.T", "getChildView:[" + groupPosition + "," + childPosition + "]");
        GroupShopCart groupData = (GroupShopCart) getGroup(groupPosition);
        final ChildHolder holder;
        // A new row builds a GoodsBeanView, keeps it and its first price-sign background in a
        // ChildHolder, and stores the holder as the tag; a recycled row gets the same holder back
        // from the tag.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = new GoodsBeanView(childClickListener, context);
            holder.goodsView = (GoodsBeanView) convertView;
            holder.priceSignBg = holder.goodsView.getPriceSignTv().getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        GoodsBeanView childView = holder.goodsView;
        // Positions are written on every bind because a recycled view may have shown a different
        // group and child before.
        childView.setGroupPosition(groupPosition);
        childView.setChildPosition(childPosition);

        if (childPosition == 0) {// 每个分组第一个商品
            childView.getSpaceLayout().setVisibility(View.GONE);
        } else {
            childView.getSpaceLayout().setVisibility(View.VISIBLE);
        }

        // Only the last child of a valid group shows the confirm panel. For a group of three
        // goods, only childPosition 2 matches; lapsed groups never show it.
        if (childPosition == groupData.getGoodsList().size() - 1 && !groupData.isLapsed()) {// 最后一个，显示生成清单
            childView.getCartConfirmRl().setVisibility(View.VISIBLE);
            // Shows the group's count and total, as supplied by the group data, not summed here.
            childView.getPieceTv().setText(groupData.getCount() + "");
            Spannable charSpan = PriceFormatter.buildPriceSpan(context, groupData.getTotalMoney());
            childView.getMoneyTv().setText(charSpan);

            // 判断是否能议价 如果不能议价.就不显示议价按钮
            if (cartData.isGroupCanBargaining(groupPosition) == false) {
                childView.getNegotiatePriceBtn().setVisibility(View.GONE);
            } else {
                childView.getNegotiatePriceBtn().setVisibility(View.VISIBLE);
                // 点击议价按钮，开始议价
                childView.getNegotiatePriceBtn().setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View arg0) {
                        VdsAgent.onClick(this, arg0);
                        cartListener.onNegotiateClick(groupPosition);
                    }
                });
            }

            // 点击生成清单,立刻显示PopUp,controller中成功后,刷新
            childView.getGenerateBargainBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // allowClick drops repeats within a second so one tap cannot send the request
                    // twice.
                    if (allowClick()) {
                        String packIds = cartData.getGroupCheckedPackIds(groupPosition);

                        // An empty pack-id string means no goods of this group are ticked, so only
                        // a toast is shown and nothing is sent.
                        if (packIds.equals("")) {// 没勾选

                            DialogUtils.showToast(context, context.getResources().getString(R.string.cart_tip_no_choice));

                        } else {
                            /* 判断是否可生成合同 1表示可生成 */
                            if (groupData.getCanCreateContract() == 1) {
                                // 调用后台
                                String providerCode = groupData.getProviderCode();
                                // The virtual flag is taken from the group's first goods only and
                                // sent for the whole group.
                                int isVirtual = groupData.getGoodsList().get(0).getIsVirtual();
                                // showLoading runs before the request is sent. The outcome
                                // arrives in onOrderCreated, onRequestFailed or onCommonFaied, and
                                // each of them calls hideLoading.
                                cartListener.showLoading();
                                // The controller is given this adapter as its listener, so the
                                // request's outcome is handled by onOrderCreated, onRequestFailed
                                // or onCommonFaied below.
                                OrderCreateController.getInstance(context, CartExpandableListAdapter.this).createContract(
                                        providerCode, packIds, isVirtual);
                            } else {
                                /* 不可生成合同 */
                                DialogUtils.showMessageOnly(context,
                                        context.getResources().getString(R.string.cartshop_warning));
                            }

                        }
                    }
                }
            });

        } else {
            // 每个子View都是有下面Relative的，但无数据设置不显示
            childView.getCartConfirmRl().setVisibility(View.GONE);
        }

        // 最后一个分组，且处于编辑状态，需要显示最下面的高度，方便让出底部的弹窗
        if (groupPosition == cartData.getGroupCount() - 1 && childPosition == groupData.getGoodsList().size() - 1
                && cartListener.isEditing()) {
            // Needs all three conditions: last group, its last child, and editing mode. Any other
            // row gets the spacer hidden so a recycled view does not keep it.
            childView.getViewSpaceBottom().setVisibility(View.VISIBLE);
        } else {
            childView.getViewSpaceBottom().setVisibility(View.GONE);
        }

        final GoodsBeanForShopCart childData = (GoodsBeanForShopCart) getChild(groupPosition, childPosition);

        int status = childData.getStatus();
        // A lapsed group marks each child by status: 1 and 2 get their own images and any other
        // value gets the general lapsed image. As with groups, editing mode then re-shows the
        // select box through bindChildSelect.
        if (groupData.isLapsed()) {
            /* 显示 已失效 */
            childView.getGoodsLapsedIv().setVisibility(View.VISIBLE);
            if (status == 1) {
                childView.getGoodsLapsedIv().setImageResource(R.drawable.cart_goods_soldout);
            } else if (status == 2) {
                childView.getGoodsLapsedIv().setImageResource(R.drawable.cart_goods_outofstock);
            } else {
                childView.getGoodsLapsedIv().setImageResource(R.drawable.cart_goods_lapsed);
            }
            childView.getSelectChild().setEnabled(false);
            childView.getSelectChild().setVisibility(View.GONE);
            if (cartListener.isEditing()) {
                bindChildSelect(childView, childData);
            }

        } else {
            bindChildSelect(childView, childData);
        }

        childView.getBrandTv().setText(StringHelper.truncateLong(childData.getShopSign()));
        childView.getSpecificationTv().setText(childData.getSpecification());
        childView.getWeightTv().setText(childData.getWeight() + "吨");
        childView.getFieldTv().setText(childData.getManufacturer());
        childView.getSmallBreedTv().setText(childData.getProductName());
        Spannable charSpan = PriceFormatter.buildPriceSpan(context, childData.getPrice());
        childView.getPriceTv().setText(charSpan);
        String priceSign = childData.getCanBargaining();
        if (groupData.isLapsed()) {
            // 已失效的，议价都应该显示灰色
            childView.getPriceSignTv().setBackground(
                    context.getResources().getDrawable(R.drawable.price_sign_shape_disenabled));
        } else {
            // Restores the background saved when the view was first built, undoing the grey
            // drawable a lapsed row may have left on this recycled view.
            childView.getPriceSignTv().setBackground(holder.priceSignBg);
        }
        // Only these two exact values change visibility; any other value leaves whatever the
        // recycled view had.
        if (priceSign.equals("可议")) {
            childView.getPriceSignTv().setVisibility(View.VISIBLE);
        } else if (priceSign.equals("不议")) {
            childView.getPriceSignTv().setVisibility(View.GONE);
        }

        int stampSignIconID = childData.getStampSignIconId();

        // Only values 1 and 3 show the stamp icon, read from protectIcons by that same value, with
        // the light icon beside it. Every other value hides both and shows the standalone light
        // icon, so one light icon is visible in either case.
        if (stampSignIconID == 1 || stampSignIconID == 3) {
            childView.getStampSignIv().setVisibility(View.VISIBLE);
            childView.getStampSignIv().setImageResource(protectIcons[stampSignIconID]);
            childView.getLightSignIv().setVisibility(View.VISIBLE);
            childView.getLightSignIv().setImageResource(BitmapUtils.getLightIconRes(childData.getResStatus()));
            childView.getLightSignOnlyIv().setVisibility(View.GONE);

        } else {
            childView.getStampSignIv().setVisibility(View.GONE);
            childView.getLightSignIv().setVisibility(View.GONE);
            childView.getLightSignOnlyIv().setVisibility(View.VISIBLE);
            childView.getLightSignOnlyIv().setImageResource(BitmapUtils.getLightIconRes(childData.getResStatus()));
        }

        // Each badge is shown with its drawable or hidden, so a recycled row cannot keep a badge
        // from other goods.
        if (childData.isHasPic()) {
            childView.getHasPicTv().setVisibility(View.VISIBLE);
            childView.getHasPicTv().setBackground(context.getResources().getDrawable(R.drawable.light_picture));
        } else {
            childView.getHasPicTv().setVisibility(View.GONE);
        }
        Log.i("s", "cartExpandableListAdapter--" + childData.toString());
        if (childData.isHasZhibaoshu()) {
            childView.getHasZhibaoshu().setVisibility(View.VISIBLE);
            childView.getHasZhibaoshu().setBackground(context.getResources().getDrawable(R.drawable.light_zhibao));
        } else {
            childView.getHasZhibaoshu().setVisibility(View.GONE);
        }
        // Colours depend on the group's lapsed state, not on the child's status, so every child of
        // a lapsed group is grey.
        applyChildPriceColor(childView, groupData.isLapsed());
        // The click opens the detail screen with this row's goods object as an extra; childData is
        // final so each listener keeps the goods of the bind that created it.
        childView.getContentRl().setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("param_detail_goodsdatashopcart", childData);
                Context startContext = context;
                if (!(startContext instanceof Context)) {
                    startContext.startActivity(intent);
                } else {
                    VdsAgent.startActivity(startContext, intent);
                }
            }
        });

        // Registered after binding, under both positions, matching the group registration in
        // getGroupView.
        cartViewHolder.setChildView(groupPosition, childPosition, childView);
        return childView;
    }

    /**
     * Mirrors bindGroupSelect for one goods item, using the item's own selected flag for the check
     * state.
     */
    private void bindChildSelect(GoodsBeanView childView, GoodsBeanForShopCart childData) {
        // 有效的还需要分别绑定一下
        childView.getGoodsLapsedIv().setVisibility(View.GONE);
        childView.getSelectChild().setEnabled(true);
        childView.getSelectChild().setVisibility(View.VISIBLE);
        childView.getSelectChild().setChecked(childData.isChildSelected());
    }

    /**
     * Brand, specification and price switch between grey and their normal colours; the price uses
     * its own red when valid.
     */
    private void applyChildPriceColor(GoodsBeanView childView, boolean isLapsed) {
        if (isLapsed) {
            // 已失效的话，各项用灰色显示
            childView.getBrandTv().setTextColor(resources.getColor(R.color.lightgray_color));
            childView.getSpecificationTv().setTextColor(resources.getColor(R.color.lightgray_color));
            childView.getPriceTv().setTextColor(resources.getColor(R.color.lightgray_color));
        } else {
            childView.getBrandTv().setTextColor(resources.getColor(R.color.content_color));
            childView.getSpecificationTv().setTextColor(resources.getColor(R.color.content_color));
            childView.getPriceTv().setTextColor(resources.getColor(R.color.red_price));
        }
    }

    /**
     * Per-row cache kept as the view tag. priceSignBg holds the price sign's background as first
     * created, which getChildView needs to restore after a lapsed row swaps it for the grey
     * drawable.
     */
    class ChildHolder {
        com.telmenex.mobile.entity.product.cart.GoodsBeanView goodsView;
        Drawable priceSignBg;
    }

    /*
     * 下单等事件回调
     */

    @Override
    public void onCommonFaied(String errorMsg) {
        // Clears the loading indicator shown before createContract; no message is shown for this
        // failure.
        cartListener.hideLoading();
    }

    @Override
    public void onOrderCreated(CreateOrderBean order) {
        // The cart is refreshed before any dialog, because creating an order changes the cart's
        // contents whatever the outcome.
        cartListener.hideLoading();
        cartListener.onCartChanged();
        // 生成订单是需要刷新购物车数据
        if (order.getInvalidCount() > 0) {
            // When some goods were invalid, only their count is shown and no order-code message
            // follows.
            DialogUtils.showCountMessage(context, String.format("%d", order.getInvalidCount()));
        } else {// 下单成功
            // The message is the success text followed by the order code; the continue text is
            // reused below as the plain close button.
            String msg = context.getResources().getString(R.string.cartshop_generateorder)
                    .concat(order.getOrderCode());
            String negativebtnmsg = context.getResources().getString(R.string.cartshop_btn_continue);
            // A payable order gets two buttons, pay and continue; a non-payable one gets a single
            // close button.
            if (order.isCanPay()) {// 可以支付
                String positivebtnmsg = context.getResources().getString(R.string.cartshop_btn_pay);
                DialogInterface.OnClickListener[] listener = new DialogInterface.OnClickListener[] {
                        new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface di, int arg1) {
                        VdsAgent.onClick(this, di, arg1);
                        // The dialog is closed first, then the pay screen opens for this order id
                        // with 0.0 as the amount argument.
                        di.dismiss();
                        // 跳转支付
                        IntentUtils.startPayActivity(context, OnlinePayActivity.class, order.getOrderId(), 0.0);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface di, int arg1) {
                        VdsAgent.onClick(this, di, arg1);
                        di.dismiss();
                        // 不做任何事
                    }
                } };
                // The first listener goes with the pay button and the second with the continue
                // button.
                DialogUtils.showConfirmMessageWithButtons(context, msg, positivebtnmsg, negativebtnmsg, listener[0],
                        listener[1]);
            } else {// 不能支付
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface di, int arg1) {
                        VdsAgent.onClick(this, di, arg1);
                        di.dismiss();
                        // 不做任何事
                    }
                };
                // The continue text is passed as the only button here, so one listener and no
                // second button.
                DialogUtils.showConfirmMessageWithButtons(context, msg, negativebtnmsg, null, listener, null);
            }
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        cartListener.hideLoading();
        // Only this exact error text gets the CartTipDialog; any other text is shown in a plain
        // message dialog.
        if (errorMsg.equals("非交易时间，不允许下单！")) {
            CartTipDialog dialog = new CartTipDialog(context, errorMsg);
            dialog.showTip();
        } else {
            DialogUtils.showMessageOnly(context, errorMsg);
        }

    }

    /**
     * 防过快点击
     */
    public boolean allowClick() {
        // Accepts a click only if more than 1000 ms have passed since the last accepted one.
        // Example: first click at 0 ms is accepted and stored, a click at 600 ms is refused
        // without updating the time, and one at 1200 ms is accepted and becomes the new reference.
        boolean result = true;
        if (lastClickTime == null) {
            lastClickTime = new Date();
        } else {
            // A refused click does not move lastClickTime, so steady tapping is still accepted
            // once per second rather than blocked for good.
            long interval = new Date().getTime() - lastClickTime.getTime();
            // The check is strict, so a click exactly 1000 ms after the last accepted one is still
            // refused.
            if (interval > 1000) {
                lastClickTime = new Date();
            } else {
                result = false;
            }
        }
        return result;
    }

}
