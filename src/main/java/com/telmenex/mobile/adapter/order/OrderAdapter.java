/*
 * Adapter that binds a list of purchase or sales orders into reusable rows of the
 * frame_order_list_item layout. getView casts each item by the isPurchase flag, fills the texts,
 * shows action panels from the order's flags, builds up to four tag labels from the tag rule map,
 * and then picks the status text and colour from the status code. ViewHolder attaches the click
 * listeners once per inflated row; they read the order from view tags that getView rewrites on
 * every bind. Revoke requests and approvals go to OrderController with this adapter as its
 * listener, so the results return through the SettingsControllerListener callbacks at the end.
 */
package com.telmenex.mobile.adapter.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DateTimeActivity;
import com.telmenex.mobile.activity.settings.OrderActivity;
import com.telmenex.mobile.activity.settings.OrderSearchActivity;
import com.telmenex.mobile.activity.settings.SalesOrderActivity;
import com.telmenex.mobile.adapter.dialog.OrderTagAdapter;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderBase;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.order.OrderStateListSingleton;
import com.telmenex.mobile.entity.order.OrderTagRule;
import com.telmenex.mobile.entity.order.PurchaseOrder;
import com.telmenex.mobile.entity.order.SalesOrder;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.enums.OrderStatus;
import com.telmenex.mobile.framework.enums.OrderStatusColor;
import com.telmenex.mobile.framework.utility.DateUtils2;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter implements SettingsControllerListener {

    /**
     * Host context, used to inflate views, load resources and show dialogs; click handlers also
     * test its class to pick which activity receives the event.
     */
    private Context mContext;
    /**
     * Backing data, read by position at bind time and again at click time, so a click always uses
     * whatever list updateListView installed last.
     */
    private ArrayList<OrderBase> list;
    /**
     * When true, every item must be a PurchaseOrder; when false, every item must be a SalesOrder,
     * because getView casts unconditionally and a mismatch throws ClassCastException.
     */
    private boolean isPurchase;// 是否是采购订单
    /**
     * Tag rules keyed by the decimal string of an order tag code, loaded once in the constructor;
     * a code with no entry simply shows no label.
     */
    private Map<String, List<OrderTagRule>> rulesMap;

    /**
     * Must be called before a revoke or approve request succeeds, since onSuccessApplyOrder
     * dereferences frameListener without a null check.
     */
    public void setFrameListener(IframeListener mFrame) {
        this.frameListener = mFrame;
    }

    private IframeListener frameListener;

    public OrderAdapter(Context mContext, ArrayList<OrderBase> list, boolean isPurchase) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.isPurchase = isPurchase;
        rulesMap = OrderTagRule.getOrderTagRule();
    }

    /**
     * Swaps in the new list reference rather than copying it, then asks the list view to rebind
     * every visible row.
     */
    public void updateListView(ArrayList<OrderBase> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across updateListView calls.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        int showTagsLength = 0;
        final OrderBase order;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.frame_order_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The spacer under a row is hidden only for the last row, so the list ends without a
        // trailing gap.
        if (position == getCount() - 1) {
            viewHolder.viewSpace.setVisibility(View.GONE);
        } else {
            viewHolder.viewSpace.setVisibility(View.VISIBLE);
        }

        order = list.get(position);

        viewHolder.steelTypeText.setText(order.getProductTypeName());
        if (isPurchase) {
            // Purchase rows never show the delay panel. The confirm panel, which leads to online
            // payment, appears only when payFlag is set.
            final PurchaseOrder pOrder = (PurchaseOrder) order;
            viewHolder.supplierText.setText(String.format("%s", pOrder.getProviderName()));
            viewHolder.delayLayout.setVisibility(View.GONE);
            if (pOrder.isPayFlag()) {
                viewHolder.confirmLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.confirmLayout.setVisibility(View.GONE);
            }
            if (pOrder.isPayFlag() || pOrder.isRevokeApplyFlag()
                    || pOrder.isRevokeApproveFlag()) {
                viewHolder.buttonPanel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buttonPanel.setVisibility(View.GONE);
            }
            // A recycled row still holds the previous order's tag views, so they are removed
            // first; after that the child count is zero and the following block always runs.
            if (viewHolder.typeLayout.getChildCount() != 0) {
                viewHolder.typeLayout.removeAllViews();
            }
            if (viewHolder.typeLayout.getChildCount() == 0) {
                // showTagsLength counts across all tag codes of the order, not per code. For
                // example, codes [3, 7] with rule lists of three and two named rules add the first
                // four labels and skip the fifth. Rules whose purchase name is empty add nothing
                // and do not count.
                for (int i = 0; list.get(position).getOrder_tags() != null && i < list.get(position).getOrder_tags().length; i++) {
                    List<OrderTagRule> mListRule = rulesMap.get("" + list.get(position).getOrder_tags()[i]);
                    if (mListRule != null) {
                        for (int j = 0; j < mListRule.size(); j++) {
                            // at most four tags are shown per order
                            if (showTagsLength < 4 && !mListRule.get(j).getPurchaseName().equals("")) {
                                showTagsLength++;
                                viewHolder.typeLayout.addView(getTextViewFormType(mListRule.get(j).getType(), mListRule.get(j).getPurchaseName()));
                            }
                        }
                    }
                }
                // The filler and arrow are appended only when at least one label was added; the
                // filler has weight 1, so it pushes the arrow to the right edge.
                if (viewHolder.typeLayout.getChildCount() != 0) {
                    viewHolder.typeLayout.addView(getFillView());
                    viewHolder.typeLayout.addView(getGoTagDetailImage());
                }
            }
            if (viewHolder.typeLayout.getChildCount() == 0) {
                viewHolder.typeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Sales rows never show the confirm panel. The delay panel follows delayFlag, and its
            // button is handled in OrderButtonClickListener.
            final SalesOrder sOrder = (SalesOrder) order;
            viewHolder.supplierText.setText(String.format("%s", order.getBuyerName()));
            if (sOrder.isDelayFlag()) {
                viewHolder.delayLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.delayLayout.setVisibility(View.GONE);
            }

            viewHolder.confirmLayout.setVisibility(View.GONE);
            if (sOrder.isDelayFlag() || sOrder.isRevokeApplyFlag()
                    || sOrder.isRevokeApproveFlag()) {
                viewHolder.buttonPanel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.buttonPanel.setVisibility(View.GONE);
            }
            if (viewHolder.typeLayout.getChildCount() != 0) {
                viewHolder.typeLayout.removeAllViews();
            }
            // Same tag-building pass as the purchase branch, but it uses each rule's sales name.
            // The null check on the tag array sits outside the loop here.
            if (viewHolder.typeLayout.getChildCount() == 0) {
                if (list.get(position).getOrder_tags() != null) {
                    for (int i = 0; i < list.get(position).getOrder_tags().length; i++) {
                        List<OrderTagRule> mListRule = rulesMap.get("" + list.get(position).getOrder_tags()[i]);
                        if (mListRule != null) {
                            for (int j = 0; j < mListRule.size(); j++) {

                                if (showTagsLength < 4 && !mListRule.get(j).getSalesName().equals("")) {
                                    showTagsLength++;
                                    viewHolder.typeLayout.addView(getTextViewFormType(mListRule.get(j).getType(), mListRule.get(j).getSalesName()));
                                }
                            }
                        }
                    }
                }

                if (viewHolder.typeLayout.getChildCount() != 0) {
                    viewHolder.typeLayout.addView(getFillView());
                    viewHolder.typeLayout.addView(getGoTagDetailImage());
                }
            }
            if (viewHolder.typeLayout.getChildCount() == 0) {
                viewHolder.typeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
            }
        }
        // A fresh listener is created on every bind and captures this position. It reads the tags
        // from the list at click time, so it shows the dialog for the order currently at that
        // position.
        viewHolder.typeLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openTagDialog(list.get(position).getOrder_tags());
            }
        });
        viewHolder.orderIdText.setText(order.getOrderId());
        // Each tag is rewritten on every bind so that the shared listeners in ViewHolder act on
        // the order now shown in this reused row.
        viewHolder.orderIdText.setTag(order);
        // These button tags are how the listeners in ViewHolder, created only once per inflated
        // row, find which order to act on.
        viewHolder.applyButton.setTag(order);
        viewHolder.delayButton.setTag(order);
        viewHolder.agreeButton.setTag(order);
        viewHolder.confirmButton.setTag(order);
        viewHolder.orderCodeText.setText(order.getOrderCode());
        viewHolder.typeLayout.setTag(order.getOrder_tags());
        // The weight is formatted and followed by 吨, then a slash, the piece count and 件. For
        // example, a weight of 12.5 with 3 pieces reads as the formatted 12.5 followed by 吨/3件.
        viewHolder.weightText.setText(PriceFormatter.formatWeight(Double.valueOf(order.getWeight())) + "吨" + "/" + order.getPiece() + "件");
        // The status must be a numeric string, or parseInt throws NumberFormatException. Codes
        // above 10, such as "30", are treated as executed and lose the action buttons. "00" and
        // "01" are closed. Every other code, such as "10", counts as unexecuted and is the only
        // case that decides the apply and agree panels.
        if (Integer.parseInt(order.getStatus()) > Integer.parseInt("10")) {
            viewHolder.buttonPanel.setVisibility(View.GONE);
            // A non-empty status_desc from the order wins over the enum's default name. Either
            // text is overwritten again by the purchase or sales block after this chain.
            if (order.getStatus_desc() != null && !order.getStatus_desc().equals("")) {
                viewHolder.statusText.setText(order.getStatus_desc());
            } else {
                viewHolder.statusText.setText(OrderStatus.LIST_Executed.getName());
            }
            viewHolder.statusText.setTextColor(OrderStatus.LIST_Executed.getColor());
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(String.format("%s", DateUtils2.formatDate(order.getOrderTime(), "yyyy-MM-dd HH:mm")));

        } else if (order.getStatus().equals("00") || order.getStatus().equals("01")) {
            viewHolder.buttonPanel.setVisibility(View.GONE);

            if (order.getStatus_desc() != null && !order.getStatus_desc().equals("")) {
                viewHolder.statusText.setText(order.getStatus_desc());
            } else {
                viewHolder.statusText.setText(OrderStatus.LIST_Closed.getName());
            }
            viewHolder.statusText.setTextColor(OrderStatus.LIST_Closed.getColor());
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(String.format("%s", DateUtils2.formatDate(order.getOrderTime(), "yyyy-MM-dd HH:mm")));
        } else {
            viewHolder.dateText.setText(String.format("%s", DateUtils2.formatDate(order.getOrderTime(), "yyyy-MM-dd HH:mm")));

            if (order.getStatus_desc() != null && !order.getStatus_desc().equals("")) {
                viewHolder.statusText.setText(order.getStatus_desc());
            } else {
                viewHolder.statusText.setText(OrderStatus.LIST_Unexcuted.getName());
            }
            viewHolder.statusText.setTextColor(OrderStatus.LIST_Unexcuted.getColor());
            viewHolder.statusText.setVisibility(View.VISIBLE);
            // applyLayout and agreeLayout are set only in this branch. For executed or closed
            // orders they keep their previous values, but they sit hidden because buttonPanel is
            // GONE.
            if (order.isRevokeApplyFlag()) {
                viewHolder.applyLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.applyLayout.setVisibility(View.GONE);
            }
            if (order.isRevokeApproveFlag()) {
                viewHolder.agreeLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.agreeLayout.setVisibility(View.GONE);
            }
        }

        // Runs last, so this overrides the status text and colour chosen above. Purchase rows use
        // the purchase template map and the primary colour, and show the order amount.
        if (isPurchase) {
            viewHolder.statusText.setText(OrderStateListSingleton.getInstance().getPurchasesFilterStateTemplate().get(order.getStatus()));
            viewHolder.statusText.setTextColor(OrderStatusColor.fromCode("" + order.getStatus()).getPrimaryColor());
            viewHolder.moneyText.setText(PriceFormatter.buildPriceSpan(mContext, order.getAmount()));


        } else {
            viewHolder.moneyText.setText(PriceFormatter.buildPriceSpan(mContext, order.getTotal_presettle_amount()));
            // Sales status "30" is looked up under a separate key formed by appending "9", so "30"
            // reads the "309" entry. Every other code is looked up as is. A code missing from the
            // map yields a null text.
            if (order.getStatus().equals("30")) {
                viewHolder.statusText.setText(OrderStateListSingleton.getInstance().getSalesFilterStateTemplate().get(order.getStatus() + "9"));
            } else {
                viewHolder.statusText.setText(OrderStateListSingleton.getInstance().getSalesFilterStateTemplate().get(order.getStatus()));
            }
            viewHolder.statusText.setTextColor(OrderStatusColor.fromCode("" + order.getStatus()).getSecondaryColor());
        }
        return view;
    }

    /**
     * Builds a bottom-anchored tag list dialog for the given tag codes. OrderTagAdapter renders
     * the codes, using the purchase or sales names by isPurchase. The Done area dismisses the
     * dialog.
     */
    private void openTagDialog(int[] item) {
        final Dialog mTagsDialog = new Dialog(mContext, R.style.order_tags_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_order_tag, null);
        LinearLayout llDone = (LinearLayout) root.findViewById(R.id.ll_bottom_done);
        ListView mTagsList = (ListView) root.findViewById(R.id.lv_order_tags);
        OrderTagAdapter mOrderTagAdapter = new OrderTagAdapter(mContext, item, isPurchase);
        mTagsList.setAdapter(mOrderTagAdapter);

        llDone.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mTagsDialog.dismiss();
            }
        });
        Window dialogWindow = mTagsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogPopupFromBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The window spans the full screen width and 85 percent of its height. For example, a 1920
        // pixel high display gives (int) (1920 * 0.85) = 1632 pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.85);
        root.measure(0, 0);
        // The attributes are applied before setContentView; showing the dialog then uses these
        // size and position values.
        dialogWindow.setAttributes(lp);

        mTagsDialog.setContentView(root);
        // mTagsDialog is declared as a Dialog and is never null here, so the instanceof test is
        // true and the else branch, VdsAgent.showDialog, is the one taken.
        if (!(mTagsDialog instanceof Dialog)) {
            mTagsDialog.show();
        } else {
            VdsAgent.showDialog(mTagsDialog);
        }
    }

    /**
     * Empty view with weight 1 that absorbs the spare width in typeLayout, so the arrow added
     * after it ends up at the far right.
     */
    private View getFillView() {
        View mView = new View(mContext);
        LinearLayout.LayoutParams mViewParmas = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mViewParmas.weight = 1;
        mView.setLayoutParams(mViewParmas);
        return mView;
    }

    /**
     * Arrow icon that follows the tag labels, vertically centred with a 10 pixel right padding.
     */
    private ImageView getGoTagDetailImage() {
        LinearLayout.LayoutParams mImageViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mImageViewParams.gravity = Gravity.CENTER_VERTICAL;
        ImageView mImageView = new ImageView(mContext);
        mImageView.setPadding(0, 0, 10, 0);
        mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_go));
        mImageView.setLayoutParams(mImageViewParams);

        return mImageView;
    }

    /**
     * Builds one grey tag label with a 30 by 30 pixel icon on its left. The bounds must be set
     * because setCompoundDrawables draws with the drawable's own bounds. Types 1 to 4 each pick an
     * icon, and any other type falls back to the type 2 icon.
     */
    private TextView getTextViewFormType(int mType, String mText) {
        LinearLayout.LayoutParams mViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mViewParams.gravity = Gravity.CENTER_VERTICAL;
        mViewParams.leftMargin = 30;
        TextView mTextView = new TextView(mContext);
        mTextView.setText(mText);
        mTextView.setLayoutParams(mViewParams);
        mTextView.setTextColor(Color.rgb(0x77, 0x77, 0x77));
        Drawable mDrawable;
        switch (mType) {
            case 1:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_zhifu);
                break;
            case 2:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_dingdan);
                break;
            case 3:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_ziyuan);
                break;
            case 4:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_qita);
                break;

            default:
                mDrawable = mContext.getResources().getDrawable(R.drawable.order_tag_dingdan);
                break;
        }
        mDrawable.setBounds(0, 0, 30, 30);
        mTextView.setCompoundDrawables(mDrawable, null, null, null);
        mTextView.setCompoundDrawablePadding(20);
        return mTextView;
    }

    /**
     * One listener shared by every row's item panel. It finds tv_order_id inside the clicked panel
     * and opens the order stored in its tag. Only OrderActivity, SalesOrderActivity and
     * OrderSearchActivity hosts react; other hosts ignore the click.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            TextView tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            if (mContext instanceof OrderActivity) {
                ((OrderActivity) mContext).openOrderDetail((OrderBase) tv_order_id.getTag());
            }
            if (mContext instanceof SalesOrderActivity) {
                ((SalesOrderActivity) mContext).openOrderDetail((OrderBase) tv_order_id.getTag());
            }

            if (mContext instanceof OrderSearchActivity) {
                ((OrderSearchActivity) mContext).openOrderDetail((OrderBase) tv_order_id.getTag());
            }
        }
    };

    /**
     * revokeType is 1 for a purchase order and 2 for a sales order. The controller reports back to
     * this adapter through onSuccessApplyOrder or onFailed.
     */
    public void applyRevokeOrder(String orderId, int revokeType) {
        OrderController.getInstance(mContext, this).applyRevokeOrder(orderId, revokeType);
    }

    /**
     * role is "10" when the order is a purchase and "20" otherwise. The result arrives through the
     * same callbacks as a revoke request.
     */
    public void applyApproveOrder(String orderId, String role) {
        OrderController.getInstance(mContext, this).applyApproveOrder(orderId, role);
    }

    /**
     * Holds one row's views and wires its listeners once, when the row is first inflated. Each
     * listener reads its order from the clicked view's tag rather than from a captured item, so
     * the same holder stays correct after getView rebinds the row to another order.
     */
    final class ViewHolder {
        TextView supplierText;
        TextView dateText;
        TextView statusText;
        TextView moneyText;

        TextView orderIdText;
        TextView weightText;
        TextView orderCodeText;
        TextView steelTypeText;
        Button applyButton;
        Button delayButton;
        Button confirmButton;
        Button agreeButton;
        LinearLayout buttonPanel;
        LinearLayout typeLayout;
        LinearLayout itemPanel;
        View viewSpace;
        RelativeLayout applyLayout;
        RelativeLayout delayLayout;
        RelativeLayout confirmLayout;
        RelativeLayout agreeLayout;

        public ViewHolder(View view) {
            viewSpace = view.findViewById(R.id.view_space);
            typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
            applyLayout = (RelativeLayout) view.findViewById(R.id.rlApply);
            agreeLayout = (RelativeLayout) view.findViewById(R.id.rlAgree);
            delayLayout = (RelativeLayout) view.findViewById(R.id.rlDelay);
            confirmLayout = (RelativeLayout) view.findViewById(R.id.rlConfirm);
            steelTypeText = (TextView) view.findViewById(R.id.tv_steel_type);
            itemPanel = (LinearLayout) view.findViewById(R.id.layout_item_panel);
            orderCodeText = (TextView) view.findViewById(R.id.tv_order_code);
            statusText = (TextView) view.findViewById(R.id.tv_order_status);
            supplierText = (TextView) view.findViewById(R.id.tv_supplier);
            weightText = (TextView) view.findViewById(R.id.tv_order_weight);
            dateText = (TextView) view.findViewById(R.id.tv_order_date);
            moneyText = (TextView) view.findViewById(R.id.tv_money);
            applyButton = (Button) view.findViewById(R.id.btn_apply);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
            delayButton = (Button) view.findViewById(R.id.btn_delay);
            agreeButton = (Button) view.findViewById(R.id.btn_agree);
            buttonPanel = (LinearLayout) view.findViewById(R.id.layout_btnpanel);
            orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
            itemPanel.setOnClickListener(viewClick);
            // The confirm and delay buttons share one listener class, which tells them apart by
            // view id.
            confirmButton.setOnClickListener(new OrderButtonClickListener());
            delayButton.setOnClickListener(new OrderButtonClickListener());

            // Each surrounding layout forwards its click to its button through callOnClick. The
            // whole panel then acts as the button, and the button's listener still reads its own
            // tag.
            confirmLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    confirmButton.callOnClick();
                }
            });
            delayLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    delayButton.callOnClick();
                }
            });
            agreeLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    agreeButton.callOnClick();
                }
            });

            // Asks for confirmation before agreeing to the other side's revoke request. Only the
            // positive choice sends the approval; the negative choice just closes the dialog.
            agreeButton.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final OrderBase order = (OrderBase) v.getTag();
                    String msg = String.format("订单号%s\n确认同意撤单?", order.getOrderCode());

                    DialogUtils.showConfirmMessage(mContext, msg, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            String role;
                            if (order.isPurchase()) {
                                role = "10";
                            } else {
                                role = "20";
                            }
                            applyApproveOrder(order.getOrderId(), role);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });
                }
            });
            applyLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    applyButton.callOnClick();
                }
            });

            // The prompt names the counterparty: a purchase order asks the seller and a sales
            // order asks the buyer. The confirmed choice then sends the matching revoke type.
            applyButton.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final OrderBase order = (OrderBase) v.getTag();
                    String msg;
                    if (order.isPurchase()) {
                        msg = String.format("订单号%s\n确认向卖方提出撤单申请?", order.getOrderCode());
                    } else {
                        msg = String.format("订单号%s\n确认向买方提出撤单申请?", order.getOrderCode());
                    }
                    DialogUtils.showConfirmMessage(mContext, msg, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            if (order.isPurchase()) {
                                // purchase order
                                applyRevokeOrder(order.getOrderId(), 1);
                            } else {
                                // sales order
                                applyRevokeOrder(order.getOrderId(), 2);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });
                }

            });
        }

    }

    private class OrderButtonClickListener implements OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            switch (v.getId()) {
                // The delay button is only reachable through delayLayout, which is shown only for
                // sales orders. The tag is then a SalesOrder. Only SalesOrderActivity handles the
                // picked date, so in any other host (the order search) the tap does nothing.
                case R.id.btn_delay:
                    if (!(mContext instanceof SalesOrderActivity)) {
                        break;
                    }
                    Intent intent = new Intent(mContext,
                            DateTimeActivity.class);
                    SalesOrder order = (SalesOrder) v.getTag();
                    intent.putExtra("order_flag", order);
                    ((SalesOrderActivity) mContext).startActivityForResult(
                            intent, 1);
                    break;
                // The confirm panel is shown only for purchase orders with payFlag set, so the tag
                // here is a PurchaseOrder. Only an OrderActivity host opens online payment.
                case R.id.btn_confirm:
                    if (mContext instanceof OrderActivity)
                        ((OrderActivity) mContext).openOnlinePay((PurchaseOrder) v.getTag());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * ======================================================== interface impl
     * ========================================================
     */

    @Override
    public void onMemberInfo(MineBean member) {
    }

    @Override
    public void onMyOrders(OrderList lists) {
    }

    @Override
    public void onFailed(String errorMsg) {
        // Request failures from the controller are shown to the user in a message-only dialog.
        DialogUtils.showMessageOnly(mContext, errorMsg);
    }

    @Override
    public void onChangeSuccess() {
    }

    @Override
    public void onMyLogistics(MyLogisticList lists) {
    }

    @Override
    public void onPenndingFlag(FlagBean flag) {
    }

    @Override
    public void onSuccessApplyOrder(String message) {
        // After a successful revoke request or approval, the message is shown and the host's tab
        // cache is marked stale so that order lists reload. This requires frameListener to be set.
        DialogUtils.showMessageOnly(mContext, message);
        frameListener.invalidateTabCache();
    }

    @Override
    public void onMyLogisticDetail(DetailList listBean) {
    }

    @Override
    public void onOrderDetail(BaleList bale) {
    }

    @Override
    public void onCommonFaied(String errorMsg) {
    }
}
