/*
 * Describes one quick search entry made of labels, keywords, search parameters, fields and a
 * MainSearchFiltersBean. It is filled either from the JSON keys labels, keywords, search_params
 * and fields plus a filters object, or from a Parcel. The Parcel holds the four strings and then
 * the filters object, the order writeToParcel writes them. The Parcel constructor is private, so
 * parceled copies are made only through CREATOR.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import org.json.JSONException;

public class QuickSearchBean extends BaseJsonBean implements Parcelable {

    public QuickSearchBean() {
    }

    /**
     * The search_params argument is stored in the searchParams field.
     */
    public QuickSearchBean(String labels,String keywords,String search_params,String fields,MainSearchFiltersBean filters) {
        this.labels = labels;
        this.keywords = keywords;
        this.searchParams = search_params;
        this.fields = fields;
        this.filters = filters;
    }

    private String labels;
    private String keywords;
    private String searchParams;
    private String fields;
    private MainSearchFiltersBean filters;

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(String searchParams) {
        this.searchParams = searchParams;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public MainSearchFiltersBean getFilters() {
        return filters;
    }

    public void setFilters(MainSearchFiltersBean filters) {
        this.filters = filters;
    }

    public QuickSearchBean(JSONObject json) {
        try {
            this.labels = getString(json, "labels");
            this.keywords = getString(json, "keywords");
            this.searchParams = getString(json, "search_params");
            this.fields = getString(json, "fields");
            // filters stays null when the key is missing or when its value comes back from
            // getJSONObject as null.
            if (json.containsKey("filters")) {
                JSONObject jsonObject = json.getJSONObject("filters");
                this.filters = jsonObject == null ? null : new MainSearchFiltersBean(jsonObject);
            }


        } catch (JSONException e) {
            // A JSONException from any getString call is printed and skips the assignments after
            // it, leaving those fields null.
            e.printStackTrace();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labels);
        dest.writeString(keywords);
        dest.writeString(searchParams);
        dest.writeString(fields);
        // Written after the four strings; the Parcel constructor reads it last with the
        // MainSearchFiltersBean class loader.
        dest.writeParcelable(filters,PARCELABLE_WRITE_RETURN_VALUE);
    }

    private QuickSearchBean(Parcel in) {
        this.labels = in.readString();
        this.keywords = in.readString();
        this.searchParams = in.readString();
        this.fields = in.readString();
        this.filters = in.readParcelable(MainSearchFiltersBean.class.getClassLoader());
    }

    public static final Creator<QuickSearchBean> CREATOR = new Creator<QuickSearchBean>() {

        @Override
        public QuickSearchBean[] newArray(int size) {
            return new QuickSearchBean[size];
        }

        @Override
        public QuickSearchBean createFromParcel(Parcel in) {
            return new QuickSearchBean(in);
        }
    };
}
