/*
 * Backs a list of MyLogistic delivery records. getView fills a recycled row through
 * DeliveryViewHolder, showing each action panel only when the matching flag on the record is set.
 * It also stores the record as the tag of the order-id text and of every action button. Clicks
 * read that tag back, so they act on the record bound last to that row. Action buttons open
 * ProviderActivity or DeliveryConfirmActivity with the record as an extra. The cancel button
 * confirms first and then calls OrderController with this adapter as listener; the three acting
 * callbacks hide loading on frameListener, which must therefore be set first.
 */
package com.telmenex.mobile.adapter.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.settings.DeliveryActivity;
import com.telmenex.mobile.activity.settings.DeliveryConfirmActivity;
import com.telmenex.mobile.activity.settings.ProviderActivity;
import com.telmenex.mobile.controller.OrderController;
import com.telmenex.mobile.controller.listenter.IframeListener;
import com.telmenex.mobile.controller.listenter.SettingsControllerListener;
import com.telmenex.mobile.entity.order.BaleList;
import com.telmenex.mobile.entity.order.DetailList;
import com.telmenex.mobile.entity.order.MyLogistic;
import com.telmenex.mobile.entity.order.MyLogisticList;
import com.telmenex.mobile.entity.order.OrderList;
import com.telmenex.mobile.entity.settings.FlagBean;
import com.telmenex.mobile.entity.settings.MineBean;
import com.telmenex.mobile.framework.enums.DeliveryStatus;
import com.telmenex.mobile.framework.utility.ButtonDialogHelper;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PriceFormatter;
import com.telmenex.mobile.usercontrols.dialog.ButtonListDialog;
import com.telmenex.mobile.usercontrols.dialog.CustomListDialog;
import com.telmenex.mobile.usercontrols.dialog.entity.ButtonBean;

import java.util.ArrayList;

public class DeliveryAdapter extends BaseAdapter implements SettingsControllerListener {

    /**
     * Rows shown, in order. updateListView replaces this reference rather than copying the list,
     * so the caller and the adapter share the same list object.
     */
    private ArrayList<MyLogistic> list;

    /**
     * Used for inflation, dialogs, the controller and starting activities. The quick-confirm path
     * in judgeRapid casts it to DeliveryActivity without a check, while the row click only acts
     * when it is one.
     */
    private Context mContext;

    /**
     * Settlement dialog helper. judgeRapid releases any previous one before creating another, so
     * at most one is held at a time.
     */
    private ButtonDialogHelper mListUtils;

    private CustomListDialog mDialog = null;

    /**
     * Host callback for loading state and list reload. apiBatchCancle and the acting controller
     * callbacks call it without a null check.
     */
    private IframeListener frameListener;

    /**
     * Keeps the given list reference and context; frameListener stays null until setFrameListener
     * is called.
     */
    public DeliveryAdapter(Context context, ArrayList<MyLogistic> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setFrameListener(IframeListener listener) {
        this.frameListener = listener;
    }

    /**
     * Swaps the backing list reference and asks the attached view to rebind its visible rows from
     * the new list.
     */
    public void updateListView(ArrayList<MyLogistic> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids change meaning after updateListView.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        DeliveryViewHolder viewHolder;
        if (view == null) {
            // A new row is inflated only when there is no recycled view; the holder is created
            // once and kept in the view's tag for later reuse.
            view = LayoutInflater.from(mContext).inflate(R.layout.frame_delivery_list_item, null);
            viewHolder = new DeliveryViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DeliveryViewHolder) view.getTag();
        }

        // Hides the spacer under the last row only. For example, with 3 records position 2 hides
        // it and positions 0 and 1 show it; both branches are needed because a recycled view keeps
        // the previous row's visibility.
        if (position == getCount() - 1) {
            viewHolder.viewSpace.setVisibility(View.GONE);
        } else {
            viewHolder.viewSpace.setVisibility(View.VISIBLE);
        }

        MyLogistic mLogistic = list.get(position);
        // Every clickable control gets the current record as its tag. The listeners read it from
        // there instead of from a position, so a recycled row always acts on the record it now
        // shows.
        viewHolder.orderIdText.setTag(mLogistic);
        viewHolder.applyButton.setTag(mLogistic);
        viewHolder.changeButton.setTag(mLogistic);
        viewHolder.confirmButton.setTag(mLogistic);
        viewHolder.updateButton.setTag(mLogistic);
        viewHolder.deliveryConfirmButton.setTag(mLogistic);
        viewHolder.warehouseNameText.setText(String.format("仓库：%s", mLogistic.getWarehouseName()));
        viewHolder.orderCodeText.setText(mLogistic.getPrintBatchCode());
        // Status text and color both come from the DeliveryStatus value, so the record must return
        // a non-null status.
        DeliveryStatus deliveryStatus = mLogistic.getDeliveryStatus();
        viewHolder.orderStatusText.setText(deliveryStatus.getName());
        viewHolder.orderStatusText.setTextColor(deliveryStatus.getColor());
        viewHolder.orderNumberText.setText(PriceFormatter.buildPieceSpan(mContext, mLogistic.getTotalPieces(), 10));
        viewHolder.orderWeightText.setText(String.format("%s吨",
                PriceFormatter.formatAmountThreeDecimals(mLogistic.getTotalWeight())));
        viewHolder.createTimeText.setText(String.format("创建时间： %s",
                mLogistic.getCreateDate()));
        // The whole button bar shows when any of the five action flags is set. The checks below
        // then pick its panels, so a record with only the modify flag shows the bar with just the
        // update panel.
        if (mLogistic.isCancelFlag() || mLogistic.isAssignFlag() || mLogistic.isChangeFlag()
                || mLogistic.isModifyFlag() || mLogistic.isConfirmFlag()) {
            viewHolder.buttonPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.buttonPanel.setVisibility(View.GONE);
        }
        // Each flag controls one panel: cancel → applyRepealPanel, assign → confirmPersonPanel,
        // modify → updatePersonPanel, change → changePersonPanel, confirm → deliveryConfirmPanel.
        if (mLogistic.isCancelFlag()) {
            viewHolder.applyRepealPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.applyRepealPanel.setVisibility(View.GONE);
        }
        if (mLogistic.isAssignFlag()) {
            viewHolder.confirmPersonPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.confirmPersonPanel.setVisibility(View.GONE);
        }
        if (mLogistic.isModifyFlag()) {
            viewHolder.updatePersonPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.updatePersonPanel.setVisibility(View.GONE);
        }
        if (mLogistic.isChangeFlag()) {
            viewHolder.changePersonPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.changePersonPanel.setVisibility(View.GONE);
        }
        if (mLogistic.isConfirmFlag()) {
            viewHolder.deliveryConfirmPanel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deliveryConfirmPanel.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Shared by the item panel of every row. It searches the clicked view and its children for
     * tv_order_id and reads the record from that view's tag, so the text must sit inside the item
     * panel. Nothing happens when the context is not a DeliveryActivity.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            TextView tvOrderId = (TextView) v.findViewById(R.id.tv_order_id);
            if (mContext instanceof DeliveryActivity) {
                ((DeliveryActivity) mContext).openDeliveryDetail((MyLogistic) tvOrderId.getTag());
            }
        }
    };

    /**
     * Decides how the confirm action opens ProviderActivity in TYPE_CONFIRM mode. Without quick
     * support it opens with no settlement value. With quick support and a fee settle flag of 0, it
     * shows the settlement dialog and passes the chosen button id. With any other flag it passes
     * that flag directly; for example, flag 2 gives intentSettle 2.
     */
    private void judgeRapid(final MyLogistic bean) {
        // Drops the helper left by an earlier confirm, so only the newest dialog is referenced.
        if (mListUtils != null) {
            mListUtils.release();
            mListUtils = null;
        }

        if (bean.isSupportQuick()) {
            if (bean.getFeeSettleFlag() == 0) {
                // let the user pick the settlement option first
                mListUtils = new ButtonDialogHelper(((DeliveryActivity) mContext).getSupportFragmentManager(), bean, new ButtonListDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonSelected(ButtonBean buttonBean) {
                        // A missing button or a button without a name opens nothing.
                        if (buttonBean != null && buttonBean.getName() != null) {
                            navToProviderByConfirm(bean, ProviderActivity.LogisticType.TYPE_CONFIRM, buttonBean.getId());
                        }
                    }
                });
                mListUtils.show();
            } else {
                navToProviderByConfirm(bean, ProviderActivity.LogisticType.TYPE_CONFIRM, bean.getFeeSettleFlag());
            }
        } else {
            navToProvider(bean, ProviderActivity.LogisticType.TYPE_CONFIRM);
        }
    }

    /**
     * Finds the row's child views once per inflated row and wires their listeners in the
     * constructor, so getView only rebinds data. Every listener takes its record from the tag that
     * getView sets.
     */
    final class DeliveryViewHolder {
        LinearLayout itemPanel;
        TextView warehouseNameText;
        TextView orderCodeText;
        TextView orderStatusText;
        TextView orderNumberText;
        TextView orderWeightText;
        TextView createTimeText;
        TextView orderIdText;
        View viewSpace;
        Button applyButton;
        Button updateButton;
        Button confirmButton;
        Button changeButton;
        Button deliveryConfirmButton;
        RelativeLayout applyRepealPanel;
        RelativeLayout confirmPersonPanel;
        RelativeLayout updatePersonPanel;
        RelativeLayout changePersonPanel;
        RelativeLayout deliveryConfirmPanel;
        LinearLayout buttonPanel;

        public DeliveryViewHolder(View view) {
            viewSpace = view.findViewById(R.id.view_space);
            applyRepealPanel = (RelativeLayout) view.findViewById(R.id.rlApplyRepeal);
            confirmPersonPanel = (RelativeLayout) view.findViewById(R.id.rlConfirmPerson);
            updatePersonPanel = (RelativeLayout) view.findViewById(R.id.rlUpdatePerson);
            changePersonPanel = (RelativeLayout) view.findViewById(R.id.rlChangePerson);
            deliveryConfirmPanel = (RelativeLayout) view.findViewById(R.id.rlDeliveryConfirm);
            itemPanel = (LinearLayout) view.findViewById(R.id.layout_item_panel);
            orderCodeText = (TextView) view.findViewById(R.id.tv_order_code);
            orderStatusText = (TextView) view.findViewById(R.id.tv_order_status);
            warehouseNameText = (TextView) view.findViewById(R.id.tv_warehouse_name);
            orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
            orderWeightText = (TextView) view.findViewById(R.id.tv_order_weight);
            createTimeText = (TextView) view.findViewById(R.id.tv_createtime);
            applyButton = (Button) view.findViewById(R.id.btn_apply);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
            updateButton = (Button) view.findViewById(R.id.btn_update);
            changeButton = (Button) view.findViewById(R.id.btn_change);
            deliveryConfirmButton = (Button) view.findViewById(R.id.btn_delivery_confirm);
            buttonPanel = (LinearLayout) view.findViewById(R.id.layout_btnpanel);
            orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
            // All item panels share one listener. Each action button gets its own
            // ActionClickListener, which switches on the button's id.
            itemPanel.setOnClickListener(viewClick);
            confirmButton.setOnClickListener(new ActionClickListener());
            updateButton.setOnClickListener(new ActionClickListener());
            changeButton.setOnClickListener(new ActionClickListener());
            deliveryConfirmButton.setOnClickListener(new ActionClickListener());
            // Cancel asks for confirmation, showing the record's print batch code. Only the
            // positive choice sends the request; the negative one just closes the dialog.
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final MyLogistic bean = (MyLogistic) v.getTag();
                    String msg = String.format("订单号%s\n确认撤销提单?", bean.getPrintBatchCode());
                    DialogUtils.showConfirmMessage(mContext, msg, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface arg0, int arg1) {
                            VdsAgent.onClick(this, arg0, arg1);
                            // The dialog is dismissed before the request starts, so it is gone
                            // while loading is shown.
                            arg0.dismiss();
                            apiBatchCancle(bean.getPrintBatchCode());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface arg0, int arg1) {
                            VdsAgent.onClick(this, arg0, arg1);
                            arg0.dismiss();
                        }
                    });
                }
            });

            // Each panel forwards its click to the button inside it. Tapping anywhere on the panel
            // then acts like the button, and the button's tag supplies the record.
            applyRepealPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    applyButton.callOnClick();
                }
            });
            confirmPersonPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    confirmButton.callOnClick();
                }
            });
            updatePersonPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    updateButton.callOnClick();
                }
            });
            changePersonPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    changeButton.callOnClick();
                }
            });
            deliveryConfirmPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    deliveryConfirmButton.callOnClick();
                }
            });
        }
    }

    /**
     * Puts the record and the LogisticType into the intent under mMyLogisticOrder and
     * mMyLogisticType. Passing the record as an extra requires MyLogistic to be Serializable or
     * Parcelable.
     */
    private void navToProvider(MyLogistic mLogistic, int type) {
        Intent intent = new Intent(this.mContext, ProviderActivity.class);
        intent.putExtra("mMyLogisticOrder", mLogistic);
        intent.putExtra("mMyLogisticType", type);
        if (!(mContext instanceof Context)) {
            mContext.startActivity(intent);
        } else {
            VdsAgent.startActivity(mContext, intent);
        }
    }

    /**
     * Like navToProvider, but also sends the settlement choice under intentSettle, taken either
     * from the chosen dialog button's id or from the record's own flag.
     */
    private void navToProviderByConfirm(MyLogistic mLogistic, int type, int intentSettle) {
        Intent intent = new Intent(this.mContext, ProviderActivity.class);
        intent.putExtra("mMyLogisticOrder", mLogistic);
        intent.putExtra("mMyLogisticType", type);
        intent.putExtra("intentSettle", intentSettle);
        if (!(mContext instanceof Context)) {
            mContext.startActivity(intent);
        } else {
            VdsAgent.startActivity(mContext, intent);
        }
    }

    /**
     * Opens DeliveryConfirmActivity with the record under that activity's EXTRA_MY_LOGISTIC key.
     */
    private void navToDeliveryConfirm(MyLogistic mLogistic) {
        Intent intent = new Intent(this.mContext, DeliveryConfirmActivity.class);
        intent.putExtra(DeliveryConfirmActivity.EXTRA_MY_LOGISTIC, mLogistic);
        if (!(mContext instanceof Context)) {
            mContext.startActivity(intent);
        } else {
            VdsAgent.startActivity(mContext, intent);
        }
    }

    /**
     * Dispatches the four action buttons by view id; an id not listed does nothing. Confirm goes
     * through judgeRapid because it may first need a settlement choice, while update and change
     * open ProviderActivity directly with their own type.
     */
    private class ActionClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View arg0) {
            VdsAgent.onClick(this, arg0);
            MyLogistic bean = (MyLogistic) arg0.getTag();
            switch (arg0.getId()) {
                case R.id.btn_confirm:
                    judgeRapid(bean);
                    break;
                case R.id.btn_update:
                    navToProvider(bean, ProviderActivity.LogisticType.TYPE_UPDATE);
                    break;
                case R.id.btn_change:
                    navToProvider(bean, ProviderActivity.LogisticType.TYPE_CHANGE);
                    break;
                case R.id.btn_delivery_confirm:
                    navToDeliveryConfirm(bean);
                    break;
            }
        }
    }

    /**
     * Shows loading and starts the cancel for one print batch code, passing this adapter to
     * OrderController as listener. onSuccessApplyOrder, onFailed and onCommonFaied below each hide
     * that loading again.
     */
    public void apiBatchCancle(String code) {
        frameListener.showLoading();
        OrderController.getInstance(mContext, this).batchCancelOrder(code);
    }

    /**
     * Callbacks this adapter leaves empty; of the listener it only acts on the cancel result and
     * the two failure paths.
     */
    @Override
    public void onMemberInfo(MineBean bean) {
    }

    @Override
    public void onMyOrders(OrderList mList) {
    }

    @Override
    public void onMyLogistics(MyLogisticList mList) {
    }

    @Override
    public void onPenndingFlag(FlagBean moFlagBean) {
    }

    @Override
    public void onOrderDetail(BaleList bean) {
    }

    /**
     * Hides loading and shows the error text in a message-only dialog.
     */
    @Override
    public void onFailed(String errorMsg) {
        frameListener.hideLoading();
        DialogUtils.showMessageOnly(mContext, errorMsg);
    }

    @Override
    public void onChangeSuccess() {
    }

    /**
     * On a successful cancel, sends a sticky broadcast with action "com.telmenex.pickup". Receivers
     * registered after this still receive it. The host is then asked to reload the list.
     */
    @Override
    public void onSuccessApplyOrder(String successMessage) {
        frameListener.hideLoading();
        DialogUtils.showMessageOnly(mContext, successMessage);
        Intent intent = new Intent();
        intent.setAction("com.telmenex.pickup");
        mContext.sendStickyBroadcast(intent);
        frameListener.invalidateTabCache();
    }

    @Override
    public void onMyLogisticDetail(DetailList listBean) {

    }

    /**
     * Only hides loading; unlike onFailed it shows no message.
     */
    @Override
    public void onCommonFaied(String errorMsg) {
        frameListener.hideLoading();
    }
}
