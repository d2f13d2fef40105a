/*
 * Holds a list of PickupPlanBean rows and shows each in one of four layouts, chosen by matching
 * the bean's data type against ITEM_TYPE ordinals. Every holder extends NormalViewHolder, so
 * onBindViewHolder fills the shared fields for each row and then wires the extra pieces or weight
 * controls. Each user edit writes back into the bean and calls refreshTotals on the hosting
 * activity, so the adapter expects its RecyclerView to live in a PickupPlanActivity. The context
 * used by listeners, toasts and dialogs is captured in onCreateViewHolder, so it is set only once
 * a holder has been created.
 */
package com.telmenex.mobile.adapter.pickup;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.pickup.PickupPlanActivity;
import com.telmenex.mobile.adapter.dialog.EditAmountDialog;
import com.telmenex.mobile.adapter.dialog.EditWeightDialog;
import com.telmenex.mobile.entity.pickup.PickupPlanBean;
import com.telmenex.mobile.framework.utility.BitmapUtils;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物详情信息适配类，适用于多类型条目的实现类。
 * 
 */
public class PickupPlanAdapter extends RecyclerView.Adapter<com.aspsine.irecyclerview.IViewHolder> {

    /**
     * Backing list owned by the adapter; callers' elements are added into it, so later changes to
     * a caller's list do not show until it is set or appended again.
     */
    private List<PickupPlanBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Context of the parent RecyclerView, cast to PickupPlanActivity wherever totals are refreshed
     * or dialogs are shown.
     */
    private Context context;

    public PickupPlanAdapter() {

    }

    /**
     * 设置新的数据。
     */
    public void setItems(List<PickupPlanBean> items) {
        // After the clear the append starts at position 0, so replacing the data always ends in a
        // full notifyDataSetChanged.
        this.items.clear();
        appendItems(items);
    }

    /**
     * 在原有的数据集合增加数据。
     */
    public void appendItems(List<PickupPlanBean> items) {
        int setionItemPositionStart = this.items.size();
        int setionItemCount = items.size();
        this.items.addAll(items);

        // A range insert is sent only when a non-empty batch is appended to a non-empty list: 10
        // rows plus 5 gives notifyItemRangeInserted(10, 5), while appending to an empty list, or
        // appending an empty batch, refreshes everything.
        if (setionItemPositionStart > 0 && setionItemCount > 0) {
            // 通知适配器部分插入数据改变
            notifyItemRangeInserted(setionItemPositionStart, setionItemCount);
        } else {
            // 通知适配器所有数据已经改变
            notifyDataSetChanged();
        }
    }

    /**
     * 删除Item
     */
    public void removeItem(int position) {
        // position must be within 0 to size-1, otherwise ArrayList throws
        // IndexOutOfBoundsException before any notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public com.aspsine.irecyclerview.IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for later use by the bind-time listeners and adjustPieces.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);

        NormalViewHolder holder = null;
        // viewType is the value returned by getItemViewType, so each ITEM_TYPE ordinal maps to its
        // own layout and holder class; a value matching none of them leaves holder null.
        if (viewType == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_NOMAL.ordinal()) {
            View itemView = inflater.inflate(R.layout.layout_pickup_plan_nomal_item, parent, false);
            holder = new NormalViewHolder(itemView);
        } else if (viewType == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_WEIGHT.ordinal()) {
            View itemView =
                    inflater.inflate(R.layout.layout_pickup_plan_weight_item, parent, false);
            holder = new WeightViewHolder(itemView);
        } else if (viewType == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_PIECES.ordinal()) {
            View itemView =
                    inflater.inflate(R.layout.layout_pickup_plan_pieces_item, parent, false);
            holder = new PiecesViewHolder(itemView);
        } else if (viewType == PickupPlanBean.ITEM_TYPE.ITEM_TYPE_NOUSE.ordinal()) {
            View itemView = inflater.inflate(R.layout.layout_pickup_plan_nouse_item, parent, false);
            holder = new NoUseViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final com.aspsine.irecyclerview.IViewHolder holder, int position) {
        // Every holder type extends NormalViewHolder, so the cast to it holds for all rows. The
        // checkbox listener is detached before setChecked so that restoring a recycled view's
        // state does not fire the previous row's listener and change that bean's selection.
        final PickupPlanBean bean = items.get(position);
        ((NormalViewHolder) holder).selectCheckBox.setOnCheckedChangeListener(null);
        ((NormalViewHolder) holder).selectCheckBox.setChecked(bean.isSelected());
        ((NormalViewHolder) holder).selectCheckBox.setText(bean.getShop_sign());
        ((NormalViewHolder) holder).specText.setText(bean.getSpec());
        ((NormalViewHolder) holder).productTypeText.setText(bean.getProduct_type_name());
        ((NormalViewHolder) holder).packCodeText.setText("捆包号:" + bean.getPack_code());
        ((NormalViewHolder) holder).weightPiecesText.setText(bean.getCan_pick_pieces() + "件/"
                + bean.getCan_pick_weight() + "吨");
        ((NormalViewHolder) holder).warehouseText.setText(bean.getWarehouse_name());
        ((NormalViewHolder) holder).providerText.setText(bean.getProvider_name());
        // Pack status is compared with the CANPICK ordinal; a match shows the can-pick text, any
        // other value the no-pick text, each in its own colour.
        if (bean.getPack_status() == PickupPlanBean.PACK_STATUS.CANPICK.ordinal()) {
            ((NormalViewHolder) holder).packStatusText.setText(R.string.text_can_pick);
            ((NormalViewHolder) holder).packStatusText.setTextColor(0xff7ed321);
        } else {
            ((NormalViewHolder) holder).packStatusText.setText(R.string.text_no_pick);
            ((NormalViewHolder) holder).packStatusText.setTextColor(0xfff6a623);
        }
        ((NormalViewHolder) holder).stockFlagView
                .setImageResource(BitmapUtils.getStockFlagResId(bean.getStock_flag()));
        ((NormalViewHolder) holder).selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The selection lives in the bean, so it survives view recycling and is what the
                // checkbox is restored from on the next bind; the activity then recomputes its
                // totals.
                bean.setSelected(isChecked);
                if (context != null) {
                    ((PickupPlanActivity) context).refreshTotals();
                }
            }
        });

        // Only pieces and weight holders carry editing controls; normal and no-use rows end after
        // the shared fields.
        if (holder instanceof PiecesViewHolder) {
            ((PiecesViewHolder) holder).piecesText.setText(String.valueOf(bean
                    .getDelivery_pieces()));

            ((PiecesViewHolder) holder).piecesText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Tapping the count opens an amount dialog for this bean; its confirm callback
                    // updates the text, the bean's delivery pieces and the activity totals.
                    EditAmountDialog amount = new EditAmountDialog();
                    amount.setPickupPlan(bean);
                    amount.setListener(new EditAmountDialog.AmountListener() {

                        @Override
                        public void onAmountConfirm(int total) {
                            ((PiecesViewHolder) holder).piecesText.setText(String.valueOf(total));
                            bean.setDelivery_pieces(total);
                            bean.setDelivery_weihgt(bean.getDelivery_weihgt());
                            if (context != null) {
                                ((PickupPlanActivity) context).refreshTotals();
                            }
                        }
                    });
                    FragmentManager fragmentManager =
                            ((PickupPlanActivity) context).getSupportFragmentManager();
                    // Either branch shows the dialog with the activity's support FragmentManager
                    // under the tag editPiece; the second routes it through VdsAgent.
                    if (!(amount instanceof DialogFragment)) {
                        amount.show(fragmentManager, "editPiece");
                    } else {
                        VdsAgent.showDialogFragment(amount, fragmentManager,
                                "editPiece");
                    }
                }
            });

            ((PiecesViewHolder) holder).allButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Full pickup copies the can-pick count, held as a string, into the delivery
                    // pieces: "12" becomes 12, and non-numeric text throws NumberFormatException.
                    bean.setDelivery_pieces(Integer.parseInt(bean.getCan_pick_pieces()));
                    bean.setDelivery_weihgt(bean.getDelivery_weihgt());
                    ((PiecesViewHolder) holder).piecesText.setText(String.valueOf(bean
                            .getDelivery_pieces()));
                    if (context != null) {
                        ((PickupPlanActivity) context).refreshTotals();
                    }
                }
            });

            ((PiecesViewHolder) holder).minusView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Minus and plus both go through adjustPieces, which keeps the count between 1
                    // and the can-pick pieces.
                    adjustPieces(((PiecesViewHolder) holder).piecesText, bean, false);
                }
            });

            ((PiecesViewHolder) holder).plusView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    adjustPieces(((PiecesViewHolder) holder).piecesText, bean, true);
                }
            });
        }
        // Weight rows mirror the pieces logic with a double delivery weight: the full button
        // copies the can-pick weight and tapping the text opens a weight dialog.
        if (holder instanceof WeightViewHolder) {
            ((WeightViewHolder) holder).weightText.setText(String.valueOf(bean.getDelivery_weihgt()));

            ((WeightViewHolder) holder).allButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    bean.setDelivery_weihgt(bean.getCan_pick_weight());
                    ((WeightViewHolder) holder).weightText.setText(String.valueOf(bean
                            .getDelivery_weihgt()));
                    if (context != null) {
                        ((PickupPlanActivity) context).refreshTotals();
                    }
                }
            });

            ((WeightViewHolder) holder).weightText.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dialog's confirmed value replaces both the displayed text and the bean's
                    // delivery weight before the totals are refreshed.
                    EditWeightDialog weight = new EditWeightDialog();
                    weight.setPickupPlan(bean);
                    weight.setListener(new EditWeightDialog.WeightListener() {

                        @Override
                        public void onWeightConfirm(double total) {
                            ((WeightViewHolder) holder).weightText.setText(String.valueOf(total));
                            bean.setDelivery_weihgt(total);
                            if (context != null) {
                                ((PickupPlanActivity) context).refreshTotals();
                            }
                        }
                    });
                    FragmentManager fragmentManager =
                            ((PickupPlanActivity) context).getSupportFragmentManager();
                    // As for pieces, the dialog is shown with the activity's FragmentManager, here
                    // under the tag weightPiece.
                    if (!(weight instanceof DialogFragment)) {
                        weight.show(fragmentManager, "weightPiece");
                    } else {
                        VdsAgent.showDialogFragment(weight, fragmentManager,
                                "weightPiece");
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Steps the count shown in editView by one and commits it only if it stays between 1 and the
     * bean's can-pick pieces. The text must hold an integer, or Integer.valueOf throws
     * NumberFormatException. With can-pick 3 and "3" shown, plus gives 4 and only a toast appears;
     * with "1" shown, minus gives 0 and is refused as well, so stepping never goes below 1.
     */
    private void adjustPieces(TextView editView, PickupPlanBean bean, boolean isAdd) {
        String editStr = editView.getText().toString().trim();
        Integer pieces = Integer.valueOf(editStr);
        if (isAdd) {
            pieces = ++pieces;
        } else {
            pieces = --pieces;
        }
        if (pieces <= 0) {
            DialogUtils.showToast(context, "提货件数不可以小于0");
        } else if (pieces > Integer.valueOf(bean.getCan_pick_pieces())) {
            DialogUtils.showToast(context, "提货件数不可以大于总数");
        } else {
            // On success the view text, the bean and the activity totals are updated together, so
            // they stay in step.
            editView.setText(pieces + "");
            bean.setDelivery_pieces(pieces);
            bean.setDelivery_weihgt(bean.getDelivery_weihgt());
            if (context != null) {
                ((PickupPlanActivity) context).refreshTotals();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's data type must equal one of the ITEM_TYPE ordinals tested in
        // onCreateViewHolder.
        return items.get(position).getDataType();
    }

    /**
     * 将字符串转换成数字
     */
    public Double parseNumber(String strNum) throws NullPointerException, NumberFormatException {
        String tmpDoubleString = strNum;
        Double tmpDouble = null;
        try {
            // Thousands separators are removed first, so "1,234.5" parses as 1234.5.
            if (tmpDoubleString != null && (!tmpDoubleString.isEmpty()))
                tmpDoubleString = tmpDoubleString.replaceAll(",", "");
            // Null, empty or non-numeric text makes this constructor throw; the catch swallows it,
            // so the method returns null instead of propagating the declared exceptions.
            tmpDouble = new Double(tmpDoubleString);
        } catch (Exception e) {
        }
        return tmpDouble;
    }

    /**
     * Base holder for every row type: each of the four layouts must contain these view ids, since
     * every bind writes to all of these fields.
     */
    static class NormalViewHolder extends com.aspsine.irecyclerview.IViewHolder {

        public CheckBox selectCheckBox;
        public TextView packStatusText;
        public TextView productTypeText;
        public TextView specText;
        public TextView packCodeText;
        public TextView weightPiecesText;
        public TextView warehouseText;
        public TextView providerText;
        public ImageView stockFlagView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            selectCheckBox =
                    (CheckBox) itemView
                            .findViewById(R.id.cb_shop_sign_pickup_plan);
            packStatusText =
                    (TextView) itemView.findViewById(R.id.tv_pack_status_pickup_plan);
            productTypeText =
                    (TextView) itemView
                            .findViewById(R.id.tv_product_type_name_pickup_plan);
            specText = (TextView) itemView.findViewById(R.id.tv_spec_pickup_plan);
            packCodeText = (TextView) itemView.findViewById(R.id.tv_pack_code_pickup_plan);
            weightPiecesText =
                    (TextView) itemView
                            .findViewById(R.id.tv_weight_pieces_pickup_plan);
            warehouseText =
                    (TextView) itemView
                            .findViewById(R.id.tv_warehouse_name_pickup_plan);
            providerText =
                    (TextView) itemView
                            .findViewById(R.id.tv_provider_short_name_pickup_plan);
            stockFlagView =
                    (ImageView) itemView
                            .findViewById(R.id.iv_stock_flag_pickup_plan);
        }

    }

    /**
     * Holder for rows whose delivery is counted in pieces, adding the step buttons, the count text
     * and a full-pickup button to the shared fields.
     */
    public class PiecesViewHolder extends NormalViewHolder {

        /**
         * 提货件数减少按钮
         */
        public ImageView minusView;

        public ImageView plusView;

        /**
         * 最大提货件数输入框
         */
        public TextView piecesText;

        /**
         * 件数全提货按钮
         */
        public Button allButton;

        public PiecesViewHolder(View itemView) {

            super(itemView);
            minusView = (ImageView) itemView.findViewById(R.id.iv_minus);
            plusView = (ImageView) itemView.findViewById(R.id.iv_plus);
            piecesText =
                    (TextView) itemView.findViewById(R.id.et_pieces_pickup_plan_footer);
            allButton = (Button) itemView.findViewById(R.id.btn_all);

        }
    }

    /**
     * Holder for rows whose delivery is measured by weight; its full-pickup button uses the same
     * btn_all id as the pieces holder, each looked up in its own layout.
     */
    public class WeightViewHolder extends NormalViewHolder {

        /**
         * 最大提货重量输入框
         */
        public TextView weightText;

        /**
         * 重量全提货按钮
         */
        public Button allButton;

        public WeightViewHolder(View itemView) {
            super(itemView);
            weightText =
                    (TextView) itemView.findViewById(R.id.et_weight_pickup_plan_footer);
            allButton = (Button) itemView.findViewById(R.id.btn_all);

        }
    }

    /**
     * Holder for the no-use layout, which gets only the shared fields and the selection checkbox
     * when bound.
     */
    public class NoUseViewHolder extends NormalViewHolder {

        public NoUseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
