/*
 * Shows hot cities as checkbox cells with one selection at a time, keyed by city name. init clears
 * the map, getView reads it to set each box, and selected marks one position and redraws the
 * cells.
 */
package com.telmenex.mobile.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.city.City;

import java.util.HashMap;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private List<City> hotCities;

    /**
     * Caches the checkbox of one cell, which also shows the city name.
     */
    class HotCityViewHolder {
        CheckBox checkBox;

        public HotCityViewHolder(View view) {
            this.checkBox = (CheckBox) view.findViewById(R.id.title);
        }
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Selection state keyed by city name, so cities sharing a name share one entry.
     */
    private HashMap<String, Boolean> isSelected;


    public HotCityAdapter(Context context,List<City> hotCities) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.hotCities = hotCities;
        init();
    }

    /**
     * Public so a caller can clear the selection. It sets every hot city's name to false, reusing
     * the existing map when there is one.
     */
    public void init() {
        if (isSelected == null) {
            isSelected = new HashMap<>();
        }
        for (int i = 0; i < hotCities.size(); i++) {
            isSelected.put(hotCities.get(i).getName(), false);
        }
    }


    @Override
    public int getCount() {
        return hotCities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the City.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_cell, null);
            viewholder = new HotCityViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (HotCityViewHolder) convertView.getTag();
        }
        viewholder.checkBox.setText(hotCities.get(position).getName());
        // The checked state comes from the name map, so a recycled cell never keeps a stale tick.
        viewholder.checkBox.setChecked((boolean) isSelected.get(hotCities.get(position).getName()));
        return convertView;
    }

    /**
     * The given index is set true and every other name false, then notifyDataSetChanged redraws
     * the cells; calling it with 1 on three cities leaves only the second one checked.
     */
    public City selected(int position) {
        for (int i = 0; i < hotCities.size(); i++) {
            if (i == position) {
                isSelected.put(hotCities.get(position).getName(), true);
            } else {
                isSelected.put(hotCities.get(i).getName(), false);
            }
        }
        notifyDataSetChanged();
        return hotCities.get(position);
    }
}
