/*
 * Backs a drop-down list in which each row shows an ItemBean's name and an icon that is visible
 * only while that item is checked. A row click hands the bound ItemBean to the ItemSelectListener.
 * The caller applies the choice with updateItemFromListView for single choice or
 * updateManyItemFromListView for multiple choice, and both redraw the rows. getSelectedValue and
 * isSelected read the checked state back from the same list.
 */
package com.telmenex.mobile.libs.usercontrols.listpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.libs.R;
import com.telmenex.mobile.libs.usercontrols.listpopup.entity.ItemBean;
import com.telmenex.mobile.libs.usercontrols.listpopup.listener.ItemSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommonItemAdapter extends BaseAdapter {
    /**
     * Held weakly, so the caller must keep its own strong reference to the list, because every
     * method dereferences list.get() without a null check.
     */
    private WeakReference<ArrayList<ItemBean>> list;// 传进来的数据
    private WeakReference<Context> mContext;
    // Held strongly, so it stays reachable for as long as the adapter is in use.
    private ItemSelectListener mListener;

    // 构造方法
    public CommonItemAdapter(Context mContext, ArrayList<ItemBean> list) {
        super();
        this.mContext = new WeakReference<Context>(mContext);
        this.list = new WeakReference<ArrayList<ItemBean>>(list);
    }

    public void setListener(ItemSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Joins the values of checked items in list order: with values a and c checked, the builder
     * holds "a,c," and the result is "a,c". With nothing checked, it returns an empty string.
     */
    public String getSelectedValue(){
        StringBuilder values = new StringBuilder();
        for (ItemBean item : list.get()){
            if (item.isChecked()){
                values.append(item.getValue()).append(",");
            }
        }
        String v = "";
        if (null != values && values.length() > 0){
            v = values.substring(0, values.length() - 1);
        }
        return v;
    }

    /**
     * Stops at the first checked item.
     */
    public boolean isSelected(){
        boolean selected = false;
        for (ItemBean item : list.get()){
            if (item.isChecked()){
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Takes the caller's list itself, again held weakly, and redraws.
     */
    public void updateListView(ArrayList<ItemBean> list) {
        this.list = new WeakReference<ArrayList<ItemBean>>(list);
        // 刷新页面
        notifyDataSetChanged();
    }

    /**
     * Single choice, matched by name: rows A, B and C with B checked, given a checked A, end with
     * A checked and B and C cleared. Every row sharing the name gets the same state, and each
     * row's name must be non-null.
     */
    public void updateItemFromListView(final ItemBean item){
        for (int i = 0; i < list.get().size() ; i++){
            if (list.get().get(i).getName().equals(item.getName())){
                list.get().get(i).setChecked(item.isChecked());
            }else{
                list.get().get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Multiple choice: only rows whose name matches change, and all others keep their state.
     */
    public void updateManyItemFromListView(final ItemBean item) {
        for (int i = 0; i < list.get().size(); i++) {
            if (list.get().get(i).getName().equals(item.getName())) {
                list.get().get(i).setChecked(item.isChecked());
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<ItemBean> getLists(){
        return list.get();
    }

    /**
     * View复用
     */
     static final class ViewHolder {
         ImageView icon;
         TextView name;
    }

    @Override
    public int getCount() {
        return list.get().size();
    }

    @Override
    public Object getItem(int position) {
        return list.get().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        final ViewHolder viewHolder;
        // 优化
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获取view对象
            v = LayoutInflater.from(mContext.get()).inflate(R.layout.pop_item_list_drop_down, null);
            // 获取控件对象
            viewHolder.icon = (ImageView) v.findViewById(R.id.ivItem);
            viewHolder.name = (TextView) v.findViewById(R.id.tvItemName);

            // 设置控件集到convertView
            v.setTag(viewHolder);

            // 点击时回调选中项
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The click listener is attached once per inflated view and survives
                    // recycling. It therefore reads the item from the icon's tag, which every bind
                    // resets, rather than from a fixed position.
                    ItemBean item = (ItemBean) v.findViewById(R.id.ivItem).getTag();
                    // A listener must be set before any row is clicked.
                    mListener.onItemSelected(item);
                }
            });
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }

        final ItemBean bean = list.get().get(position);

        // Both branches are needed because a recycled view keeps the previous row's icon
        // visibility.
        if (bean.isChecked()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        // 将数据添加到ImageView
        viewHolder.icon.setTag(bean);

        viewHolder.name.setText(bean.getName());

        return v;

    }

}
