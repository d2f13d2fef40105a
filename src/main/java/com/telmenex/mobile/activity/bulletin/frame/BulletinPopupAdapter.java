/*
 * Feeds a drop-down list of BulletinItem names. Selected items are drawn in the pressed text and
 * background colours, all others in the normal ones. setList swaps the whole list and update
 * clears the selection of other items; both then refresh the view. Colours are read once from
 * resources in the constructor.
 */
package com.telmenex.mobile.activity.bulletin.frame;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;

import java.util.List;

public class BulletinPopupAdapter extends BaseAdapter {
    private Context context;
    private List<BulletinItem> list;

    private int bgPressColor, bgColor;
    private int tvPressColor, tvColor;


    public BulletinPopupAdapter(Context context, List<BulletinItem> list) {
        this.context = context;
        // initColor reads resources through context, so context must be assigned before it runs.
        initColor();
        this.list = list;
    }
    //数据刷新
    public void setList(List<BulletinItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Compares items by reference and only clears flags. It never marks popupBean itself as
     * selected, so the caller must set that flag.
     */
    public void update(BulletinItem popupBean) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) != popupBean) {
                getItem(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    private void initColor() {
        Resources resource = context.getResources();
        bgPressColor = resource.getColor(R.color.bg_expandlistview);
        bgColor = resource.getColor(R.color.white);
        tvPressColor = resource.getColor(R.color.tab_select);
        tvColor = resource.getColor(R.color.content_color);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public BulletinItem getItem(int i) {
        // Throws when list is null, though getCount then reports 0, so the list view does not ask
        // for items.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.popup_bulletin, viewGroup, false);
        BulletinItem bulletinItem = list.get(i);
        TextView textView = (TextView) convertView.findViewById(R.id.drop_text);
        LinearLayout line = (LinearLayout) convertView.findViewById(R.id.drop_linear);
        textView.setText(bulletinItem.getName());
        if (bulletinItem.isSelected()) {
            textView.setTextColor(tvPressColor);
            textView.setBackgroundColor(bgPressColor);
        } else {
            textView.setTextColor(tvColor);
            textView.setBackgroundColor(bgColor);
        }

        // The divider under the row is shown only on the last item.
        if (i == list.size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        return convertView;
    }

}
