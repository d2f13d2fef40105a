/*
 * Lists cities sorted by pinyin for a city picker. A letter heading shows on the first row of each
 * initial, and a single checkbox selection is kept by city name. At construction setup records the
 * first index of each initial into the caller's letterIndex map, and init clears all selections.
 * Clicking a row's checkbox calls selected, which sets that name alone to true, redraws the list
 * and stores the city for getSelectedCity. A pinyin of exactly "0" marks the hot-city group, whose
 * heading row is hidden.
 */
package com.telmenex.mobile.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.city.City;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {

    /**
     * Public and never assigned inside this class.
     */
    public HotCityAdapter adapter;

    class CityViewHolder {
        TextView letterText;
        CheckBox checkBox;
        TextView sectionText;
    }

    /**
     * There are five view types to match getItemViewType, which returns 0 to 4.
     */
    private final int VIEW_TYPE = 5;
    /**
     * Holds the initial at each index where a new initial group starts, and null elsewhere.
     */
    private String[] firstLetterArray;
    /**
     * Selection state keyed by city name, so two cities with the same name share one entry.
     */
    private HashMap<String, Boolean> isSelected;
    private Context context;
    private LayoutInflater inflater;
    private City selectedCity;
    private List<City> allCities;
    private List<City> hotCities;
    /**
     * This is the map the caller passed in, and setup writes into it, so the caller sees the index
     * of each initial after construction.
     */
    private Map<String, Integer> letterIndex;

    public CityListAdapter(Context context,List<City> allCities,List<City> hotCities,Map<String, Integer> letterIndex) {
        this.context = context;
        this.allCities = allCities;
        this.hotCities = hotCities;
        this.letterIndex = letterIndex;
        this.inflater = LayoutInflater.from(this.context);
        setup();
        init();
    }

    private void init() {
        if (isSelected == null) {
            isSelected = new HashMap<>();
        }
        for (int i = 0; i < allCities.size(); i++) {
            isSelected.put(allCities.get(i).getName(), false);
        }
    }

    private void setup() {
        // 记录每个首字母第一次出现的位置
        firstLetterArray = new String[allCities.size()];
        // Each row is compared with the row before it, so for pinyins "0", "beijing", "baoding",
        // "changsha" the map gets the hot-city group at 0, B at 1 and C at 3.
        for (int i = 0; i < allCities.size(); i++) {
            String currentStr = getAlpha(allCities.get(i).getPinyin());
            String previewStr =  (i - 1) >= 0 ? getAlpha(allCities.get(i-1).getPinyin())  : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(allCities.get(i).getPinyin());
                // If an initial comes back after a different one, the later index replaces the
                // earlier one in the map.
                this.letterIndex.put(name, i);
                firstLetterArray[i] = name;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 each get their own view type and every later position shares type 4, so
        // position 7 gives 4, while all types inflate the same layout.
        return position >= 4 ? 4 : position;
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CityViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, null);
            holder = new CityViewHolder();
            holder.letterText = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.title);
            holder.sectionText = (TextView) convertView.findViewById(R.id.textLin);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.checkBox.setText(allCities.get(position).getName());
        String currentStr = getAlpha(allCities.get(position).getPinyin());
        // The same neighbour comparison as setup decides whether this row starts a new initial
        // group.
        String previewStr =  (position - 1) >= 0 ? getAlpha(allCities.get(position-1).getPinyin())  : " ";
        if (!previewStr.equals(currentStr)) {
            // The first row of the hot-city group hides both its heading and its checkbox.
            if(currentStr.equals("热门")){
                holder.letterText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
                holder.letterText.setText(currentStr);
            }else {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.letterText.setText(currentStr);
            }
            holder.sectionText.setVisibility(View.GONE);
        } else {
            // A row that continues a group hides the letter heading and shows the section text
            // view instead.
            holder.letterText.setVisibility(View.GONE);
            holder.sectionText.setVisibility(View.VISIBLE);
        }

        // The checked state is read from the name map, not from the recycled checkbox, so reused
        // views show the current selection.
        holder.checkBox.setChecked((boolean) isSelected.get(allCities.get(position).getName()));
        // The listener is replaced on each bind so that it captures this row's position rather
        // than the one the recycled view last had.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectedCity = selected(position);
            }
        });

        return convertView;

    }

    /**
     * Single selection: the clicked index is set true and every other name false, then
     * notifyDataSetChanged redraws the rows so their checkboxes show the new state.
     */
    private City selected(int position) {
        if (isSelected == null) {
            isSelected = new HashMap<>();
        }
        for (int i = 0; i < allCities.size(); i++) {
            if (i == position) {
                isSelected.put(allCities.get(i).getName(), true);
            } else {
                isSelected.put(allCities.get(i).getName(), false);
            }
        }
        notifyDataSetChanged();
        return allCities.get(position);
    }

    /**
     * Returns null until a checkbox has been clicked.
     */
    public City getSelectedCity(){
        return this.selectedCity;
    }

    /**
     * Maps a pinyin to its group key: null or blank gives "#", a leading ASCII letter gives it in
     * upper case, for example "  shanghai" gives "S", the exact string "0" gives the hot-city key,
     * and anything else gives "#".
     */
    private String getAlpha(String str) {
        String sortString = "#";
        if (str == null) {
            return sortString;
        }
        if (str.trim().length() == 0) {
            return sortString;
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            sortString = (c + "").toUpperCase();
        } else if (str.equals("0")) {
            sortString = "热门";
        } else {
            sortString = "#";
        }
        return sortString;
    }
}
