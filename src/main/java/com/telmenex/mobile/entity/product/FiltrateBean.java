/*
 * Holds a full set of product search filters: a shop, lists of selected variety, shop-sign,
 * manufacturer, address, light and jewel items, spec and weight ranges, a quality grade, and flag
 * strings where "1" means on. getParamsAddress, getParamsSpec and getParamsManufacturer assemble
 * JSON text fragments from these filters. The get...Names helpers, getNumberText and isWeight feed
 * getSaveSearchQuery, which joins every active filter into one " | "-separated label. clear resets
 * the filters and can keep the shop. Instances pass through an Android Parcel, so writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.telmenex.mobile.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.telmenex.mobile.entity.home.HomeStoreBean;
import com.telmenex.mobile.framework.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 筛选
 */
public class FiltrateBean implements Parcelable, Serializable {
    // 需要的字段
    private String fields = "";
    // 筛选的条件
    private String searchParams = "";
    // 页数
    private int page;
    // 店铺
    private HomeStoreBean shop;
    // 品种牌号
    private ArrayList<FiltrateVerietyBean> filtrateVerietyBeanList;
    // 店铺标签
    private ArrayList<ShopSign> filtrateShopSignList;
    // 钢材规格bean
    private FiltrateSpecBean filtrateSpecBean;
    // 钢材重量bean
    private FiltrateNumberBean filtrateWeightBean;
    // 生产厂家名称
    private ArrayList<ManufacturerName> manufacturerNameList;
    // 质量等级
    private QualityGradeBean qualityGradeBean;
    // 发货地地址bean
    private ArrayList<FiltrateAddressBean> filtrateAddressBeanList;
    // 点亮bean
    private ArrayList<FiltrateLightBean> filtrateLightBeanLists;
    // 钻石筛选
    private ArrayList<FiltrateJewelBean> filtrateJewelBeanLists;
    // 是否议价
    private String flagYijia = "0";
    // 是否质保书
    private String flagZhibaoshu = "0";
    // 关键字
    private String keywords = "";
    /**
     * Sort key. It starts empty and travels through the parcel, but getSaveSearchQuery does not
     * include it in the summary.
     */
    private String sort = "";
    // 是否可融资
    private String flagKerongzi = "0";

    /**
     * Leaves every field at its initializer: strings are "", the flags are "0", page is 0, and the
     * lists and nested beans are null.
     */
    public FiltrateBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; moving or adding a field in
     * only one of the two shifts every later value. Each readArrayList gets its element class's
     * loader so the nested items can be rebuilt, and a list written as null comes back as null.
     */
    public FiltrateBean(Parcel in) {
        fields = in.readString();
        searchParams = in.readString();
        page = in.readInt();
        shop = in.readParcelable(HomeStoreBean.class.getClassLoader());
        filtrateVerietyBeanList = in.readArrayList(FiltrateVerietyBean.class.getClassLoader());
        filtrateShopSignList = in.readArrayList(ShopSign.class.getClassLoader());
        filtrateSpecBean = in.readParcelable(FiltrateSpecBean.class.getClassLoader());
        filtrateWeightBean = in.readParcelable(FiltrateNumberBean.class.getClassLoader());
        manufacturerNameList = in.readArrayList(ManufacturerName.class.getClassLoader());
        qualityGradeBean = in.readParcelable(QualityGradeBean.class.getClassLoader());
        filtrateAddressBeanList = in.readArrayList(FiltrateAddressBean.class.getClassLoader());
        filtrateLightBeanLists = in.readArrayList(FiltrateLightBean.class.getClassLoader());
        filtrateJewelBeanLists = in.readArrayList(FiltrateJewelBean.class.getClassLoader());
        flagYijia = in.readString();
        flagZhibaoshu = in.readString();
        keywords = in.readString();
        sort = in.readString();
        flagKerongzi = in.readString();
    }

    /**
     * Builds the fragment "addresses":[...],"addressesName":[...] without enclosing braces, so it
     * has to be placed inside a larger JSON object. Codes and names are put between quotes as they
     * are. For example, codes A1, B2 and names X, Y give
     * "addresses":["A1","B2"],"addressesName":["X","Y"], and an empty list gives two empty arrays.
     * The address list must be non-null.
     */
    public String getParamsAddress() {
        StringBuilder strCode = new StringBuilder();
        StringBuilder strName = new StringBuilder();

        for (int i = 0; i < getFiltrateAddressBeanList().size(); i++) {

            // Writes "" back into the stored bean, so the list entries change. Otherwise string
            // concatenation would put the text null between the quotes.
            if (getFiltrateAddressBeanList().get(i).getAddressCode() == null) {
                getFiltrateAddressBeanList().get(i).setAddressCode("");
            }

            if (getFiltrateAddressBeanList().get(i).getAddressName() == null) {
                getFiltrateAddressBeanList().get(i).setAddressName("");
            }
            strCode.append("\"" + getFiltrateAddressBeanList().get(i).getAddressCode() + "\"");

            strName.append("\"" + getFiltrateAddressBeanList().get(i).getAddressName() + "\"");
            // Adds a comma only between entries, never after the last one; both arrays stay the
            // same length.
            if (i < getFiltrateAddressBeanList().size() - 1) {
                strCode.append(",");
                strName.append(",");
            }
        }

        StringBuilder params = new StringBuilder();
        params.append("\"addresses\":[")
                .append(strCode)
                .append("],\"addressesName\":[")
                .append(strName)
                .append("]");

        return params.toString();
    }

    /**
     * Returns a complete JSON object. Its thickness, width and length values are the spec bean's
     * sub-beans as fastjson serializes them, and is_blur is fixed at 0. getFiltrateSpecBean() must
     * be non-null; a null sub-bean is written as null.
     */
    public String getParamsSpec() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"thickness\":").append(JSON.toJSONString(getFiltrateSpecBean().getFiltrateSpecThicknessBean()));
        builder.append(",\"width\":").append(JSON.toJSONString(getFiltrateSpecBean().getFiltrateSpecWidthBean()));
        builder.append(",\"length\":").append(JSON.toJSONString(getFiltrateSpecBean().getFiltrateSpecLengthBean()));
        builder.append(",\"is_blur\":0}");
        return builder.toString();
    }

    /**
     * Joins each manufacturer's toJsonStringBuilder output into a comma-separated JSON array. A
     * null or empty list returns "", not "[]".
     */
    public String getParamsManufacturer() {
        StringBuilder builder = new StringBuilder();
        if (getManufacturerNameList() != null && getManufacturerNameList().size() > 0) {

            builder.append("[");
            for (int i = 0; i < getManufacturerNameList().size(); i++) {
                ManufacturerName bean = getManufacturerNameList().get(i);
                builder.append(bean.toJsonStringBuilder());
                if (i < getManufacturerNameList().size() - 1) {
                    builder.append(",");
                }
            }
            builder.append("]");
        }

        return builder.toString();
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(String searchParams) {
        this.searchParams = searchParams;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public HomeStoreBean getShop() {
        return shop;
    }

    public void setShop(HomeStoreBean shop) {
        this.shop = shop;
    }

    /**
     * Returns "" when no shop is set, so callers never get null from this shortcut unless the
     * shop's own name is null.
     */
    public String getStoreName() {
        return getShop() != null ? getShop().getProviderName() : "";
    }

    public String getStoreCode() {
        return getShop() != null ? getShop().getCode() : "";
    }

    public ArrayList<FiltrateVerietyBean> getFiltrateVerietyBeanList() {
        return filtrateVerietyBeanList;
    }

    public void setFiltrateVerietyBeanList(ArrayList<FiltrateVerietyBean> filtrateVerietyBeanList) {
        this.filtrateVerietyBeanList = filtrateVerietyBeanList;
    }

    public ArrayList<ShopSign> getFiltrateShopSignList() {
        return filtrateShopSignList;
    }

    public void setFiltrateShopSignList(ArrayList<ShopSign> filtrateShopSignList) {
        this.filtrateShopSignList = filtrateShopSignList;
    }

    public FiltrateSpecBean getFiltrateSpecBean() {
        return filtrateSpecBean;
    }

    public void setFiltrateSpecBean(FiltrateSpecBean filtrateSpecBean) {
        this.filtrateSpecBean = filtrateSpecBean;
    }

    public FiltrateNumberBean getFiltrateWeightBean() {
        return filtrateWeightBean;
    }

    public void setFiltrateWeightBean(FiltrateNumberBean filtrateWeightBean) {
        this.filtrateWeightBean = filtrateWeightBean;
    }

    public ArrayList<ManufacturerName> getManufacturerNameList() {
        return manufacturerNameList;
    }

    public void setManufacturerNameList(ArrayList<ManufacturerName> manufacturerNameList) {
        this.manufacturerNameList = manufacturerNameList;
    }

    public QualityGradeBean getQualityGradeBean() {
        return qualityGradeBean;
    }

    public void setQualityGradeBean(QualityGradeBean qualityGradeBean) {
        this.qualityGradeBean = qualityGradeBean;
    }

    public ArrayList<FiltrateAddressBean> getFiltrateAddressBeanList() {
        return filtrateAddressBeanList;
    }

    public void setFiltrateAddressBeanList(ArrayList<FiltrateAddressBean> filtrateAddressBeanList) {
        this.filtrateAddressBeanList = filtrateAddressBeanList;
    }

    public ArrayList<FiltrateLightBean> getFiltrateLightBeanLists() {
        return filtrateLightBeanLists;
    }

    public void setFiltrateLightBeanLists(ArrayList<FiltrateLightBean> filtrateLightBeanLists) {
        this.filtrateLightBeanLists = filtrateLightBeanLists;
    }

    public ArrayList<FiltrateJewelBean> getFiltrateJewelBeanLists() {
        return filtrateJewelBeanLists;
    }

    public void setFiltrateJewelBeanLists(ArrayList<FiltrateJewelBean> filtrateJewelBeanLists) {
        this.filtrateJewelBeanLists = filtrateJewelBeanLists;
    }

    public String getFlagYijia() {
        return flagYijia;
    }

    public void setFlagYijia(String flagYijia) {
        this.flagYijia = flagYijia;
    }

    public String getFlagZhibaoshu() {
        return flagZhibaoshu;
    }

    public void setFlagZhibaoshu(String flagZhibaoshu) {
        this.flagZhibaoshu = flagZhibaoshu;
    }

    /**
     * Maps a null keyword to "", so getSaveSearchQuery can call isEmpty on it without a null
     * check.
     */
    public String getKeywords() {
        return keywords != null && !keywords.isEmpty() ? keywords : "";
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getFlagKerongzi() {
        return flagKerongzi;
    }

    public void setFlagKerongzi(String flagKerongzi) {
        this.flagKerongzi = flagKerongzi;
    }

    /**
     * @return true 件重筛选条件有效
     */
    public boolean isWeight() {
        // Returns true when the weight bean exists and at least one bound is non-empty, except
        // when only a minimum is given and CommonUtils.isZeroNumber accepts it. For example, min
        // "5" with max "" gives true, min "" with max "20" gives true, and both empty gives false.
        // getMin and getMax must not return null.
        boolean bool = false;
        if (getFiltrateWeightBean() != null) {
            if (!getFiltrateWeightBean().getMin().isEmpty() || !getFiltrateWeightBean().getMax().isEmpty()) {
                String min = getFiltrateWeightBean().getMin();
                String max = getFiltrateWeightBean().getMax();
                if (max.isEmpty() && !min.isEmpty() && CommonUtils.isZeroNumber(min)) {
                    bool = false;
                } else {
                    bool = true;
                }
            }
        }

        return bool;
    }

    /**
     * Joins the variety names with commas, for example "A,B". It returns null, not an empty
     * builder, when the list is null or empty, so callers must check for null. The other ...Names
     * methods below follow the same pattern.
     */
    public StringBuilder getVerietyNames() {
        StringBuilder params = null;
        if (getFiltrateVerietyBeanList() != null && getFiltrateVerietyBeanList().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getFiltrateVerietyBeanList().size(); i++) {
                params.append(getFiltrateVerietyBeanList().get(i).getName());
                if (i < getFiltrateVerietyBeanList().size() - 1) {
                    params.append(",");
                }
            }
        }

        return params;
    }

    /**
     * Same comma join over the shop-sign names; returns null when there is no selection.
     */
    public StringBuilder getShopSignNames() {
        StringBuilder params = null;
        if (getFiltrateShopSignList() != null && getFiltrateShopSignList().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getFiltrateShopSignList().size(); i++) {
                params.append(getFiltrateShopSignList().get(i).getName());
                if (i < getFiltrateShopSignList().size() - 1) {
                    params.append(",");
                }
            }
        }

        return params;
    }

    /**
     * Comma-joins the manufacturer names. This is the display text, separate from the JSON that
     * getParamsManufacturer builds.
     */
    public StringBuilder getManufacturerNames() {
        StringBuilder params = null;
        if (getManufacturerNameList() != null && getManufacturerNameList().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getManufacturerNameList().size(); i++) {
                params.append(getManufacturerNameList().get(i).getName());
                if (i < getManufacturerNameList().size() - 1) {
                    params.append(",");
                }
            }
        }

        return params;
    }

    /**
     * Joins the address names. A null name appends the text null unless getParamsAddress has
     * already replaced it with "".
     */
    public StringBuilder getAddressNames() {
        StringBuilder params = null;
        if (getFiltrateAddressBeanList() != null && getFiltrateAddressBeanList().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getFiltrateAddressBeanList().size(); i++) {
                params.append(getFiltrateAddressBeanList().get(i).getAddressName());
                if (i < getFiltrateAddressBeanList().size() - 1) {
                    params.append(",");
                }
            }
        }

        return params;
    }

    /**
     * Uses each light item's title, not its value, so the result is only for display.
     */
    public StringBuilder getLightNames() {
        StringBuilder params = null;
        if (getFiltrateLightBeanLists() != null && getFiltrateLightBeanLists().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getFiltrateLightBeanLists().size(); i++) {
                params.append(getFiltrateLightBeanLists().get(i).getTitle());
                if (i < getFiltrateLightBeanLists().size() - 1) {
                    params.append(",");
                }
            }
        }
        return params;
    }

    /**
     * Joins jewel titles the same way as getLightNames; the values are not included.
     */
    public StringBuilder getJewelNames() {
        StringBuilder params = null;
        if (getFiltrateJewelBeanLists() != null && getFiltrateJewelBeanLists().size() > 0) {
            params = new StringBuilder();

            for (int i = 0; i < getFiltrateJewelBeanLists().size(); i++) {
                params.append(getFiltrateJewelBeanLists().get(i).getTitle());
                if (i < getFiltrateJewelBeanLists().size() - 1) {
                    params.append(",");
                }
            }
        }
        return params;
    }

    /**
     * Gives "" for a missing bean, a null name or an empty name, so the summary can test it with
     * isEmpty alone.
     */
    public String getQualityGradeName() {
        return getQualityGradeBean() != null && getQualityGradeBean().getName() != null
                && !getQualityGradeBean().getName().isEmpty() ? getQualityGradeBean().getName() : "";
    }

    /**
     * 拼接数值区间文本
     */
    private StringBuilder getNumberText(String param, String min, String max) {
        // Returns null when both bounds are empty or both are exactly "0"; otherwise returns the
        // label followed by range text. With the label "L: ": ("", "10") gives "L: 10以下", ("5",
        // "") gives "L: 5以上", ("4", "4") gives "L: 4", and ("8", "3") is put in order as "L: 3-8".
        // Bounds must be non-null, and two different non-empty bounds must parse as doubles.
        StringBuilder strNumber = null;
        if (!(min.equals("") && max.equals("")) && !(min.equals("0") && max.equals("0"))) {
            strNumber = new StringBuilder();
            strNumber.append(param);
            if (min.equals("") && !max.equals("")) {
                strNumber.append(max).append("以下");
            } else if (!min.equals("") && max.equals("")) {
                strNumber.append(min).append("以上");
            } else if (!min.equals("") && !max.equals("")) {
                if (min.equals(max)) {
                    strNumber.append(min);
                } else if (Double.parseDouble(min) > Double.parseDouble(max)) {
                    strNumber.append(max).append("-").append(min);
                } else {
                    strNumber.append(min).append("-").append(max);
                }
            }
        }
        return strNumber;
    }

    /**
     * Clears every filter and, when isFromStore is true, keeps the shop. Page becomes 1. The flags
     * become "" rather than the "0" of the field initializers; getSaveSearchQuery checks only for
     * "1", so it treats both as off.
     */
    public void clear(boolean isFromStore) {
        if (!isFromStore) {
            shop = null;
        }

        fields = "";
        searchParams = "";
        page = 1;
        filtrateVerietyBeanList = null;
        filtrateShopSignList = null;
        filtrateSpecBean = null;
        filtrateWeightBean = null;
        manufacturerNameList = null;
        qualityGradeBean = null;
        filtrateAddressBeanList = null;
        filtrateLightBeanLists = null;
        filtrateJewelBeanLists = null;
        flagYijia = "";
        flagZhibaoshu = "";
        keywords = "";
        sort = "";
        flagKerongzi = "";
    }

    /**
     * Builds a summary in a fixed order: keywords, varieties, shop signs, manufacturers,
     * addresses, quality grade, thickness, width, length, weight, light titles, jewel titles, then
     * the labels for flags equal to "1". Every part is followed by " | ". For example, keywords
     * "pipe", one variety "A" and flagYijia "1" give "pipe | A | 议价". With no filters the result
     * is "".
     */
    public String getSaveSearchQuery() {
        StringBuilder searchQuery = new StringBuilder();
        String splitStr = " | ";

        if (!getKeywords().isEmpty()) {
            searchQuery.append(getKeywords()).append(splitStr);
        }

        StringBuilder verietyName = getVerietyNames();
        if (verietyName != null && !verietyName.toString().isEmpty()) {
            searchQuery.append(verietyName).append(splitStr);
        }

        StringBuilder shopSignName = getShopSignNames();
        if (shopSignName != null && !shopSignName.toString().isEmpty()) {
            searchQuery.append(shopSignName).append(splitStr);
        }

        StringBuilder manufacturerNames = getManufacturerNames();
        if (manufacturerNames != null && !manufacturerNames.toString().isEmpty()) {
            searchQuery.append(manufacturerNames).append(splitStr);
        }

        StringBuilder addressNames = getAddressNames();
        if (addressNames != null && !addressNames.toString().isEmpty()) {
            searchQuery.append(addressNames).append(splitStr);
        }

        if (!getQualityGradeName().isEmpty()) {
            searchQuery.append(getQualityGradeName()).append(splitStr);
        }

        if (getFiltrateSpecBean() != null) {
            // isSpecThick decides whether the thickness range goes in; when it returns true, the
            // thickness sub-bean must be non-null. The width and length checks below work the same
            // way.
            if (getFiltrateSpecBean().isSpecThick()) {
                searchQuery.append(
                        getNumberText("厚度: ",
                                getFiltrateSpecBean().getFiltrateSpecThicknessBean().getMin(),
                                getFiltrateSpecBean().getFiltrateSpecThicknessBean().getMax())).append(splitStr);
            }
            if (getFiltrateSpecBean().isSpecWidth()) {
                searchQuery.append(
                        getNumberText("宽度: ",
                                getFiltrateSpecBean().getFiltrateSpecWidthBean().getMin(),
                                getFiltrateSpecBean().getFiltrateSpecWidthBean().getMax())).append(splitStr);
            }
            if (getFiltrateSpecBean().isSpecLength()) {
                searchQuery.append(
                        getNumberText("长度: ",
                                getFiltrateSpecBean().getFiltrateSpecLengthBean().getMin(),
                                getFiltrateSpecBean().getFiltrateSpecLengthBean().getMax())).append(splitStr);
            }
        }

        // Weight is checked twice. Min "0" with max "0" passes isWeight because max is non-empty,
        // but getNumberText returns null for it, so nothing is appended.
        if (isWeight()) {
            StringBuilder weightText = getNumberText("件重: ",
                    getFiltrateWeightBean().getMin(), getFiltrateWeightBean().getMax());
            if (weightText != null) {
                searchQuery.append(weightText).append(splitStr);
            }
        }

        StringBuilder lightNames = getLightNames();
        if (lightNames != null && !lightNames.toString().isEmpty()) {
            searchQuery.append(lightNames).append(splitStr);
        }

        StringBuilder jewelNames = getJewelNames();
        if (jewelNames != null && !jewelNames.toString().isEmpty()) {
            searchQuery.append(jewelNames).append(splitStr);
        }

        // Only the exact string "1" counts; "0", "" and null all leave the label out.
        if (getFlagZhibaoshu() != null && !getFlagZhibaoshu().isEmpty() && getFlagZhibaoshu().equals("1")) {
            searchQuery.append("质保书").append(splitStr);
        }

        if (getFlagYijia() != null && !getFlagYijia().isEmpty() && getFlagYijia().equals("1")) {
            searchQuery.append("议价").append(splitStr);
        }

        if (getFlagKerongzi() != null && !getFlagKerongzi().isEmpty() && getFlagKerongzi().equals("1")) {
            searchQuery.append("融资").append(splitStr);
        }

        // Removes the trailing three-character separator; for example, "A | " of length 4 becomes
        // "A". The empty check avoids a negative end index.
        String value = "";
        if (!searchQuery.toString().isEmpty()) {
            value = searchQuery.substring(0, searchQuery.length() - splitStr.length());
        }
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "FiltrateBean{" +
                "fields='" + fields + '\'' +
                ", search_params='" + searchParams + '\'' +
                ", page=" + page +
                ", shop='" + shop + '\'' +
                ", filtrateVerietyBeanList=" + filtrateVerietyBeanList +
                ", filtrateShopSignList=" + filtrateShopSignList +
                ", filtrateSpecBean=" + filtrateSpecBean +
                ", filtrateWeightBean=" + filtrateWeightBean +
                ", manufacturerNameList=" + manufacturerNameList +
                ", qualityGradeBean=" + qualityGradeBean +
                ", filtrateAddressBeanList=" + filtrateAddressBeanList +
                ", filtrateLightBeanLists=" + filtrateLightBeanLists +
                ", filtrateJewelBeanLists=" + filtrateJewelBeanLists +
                ", flagYijia='" + flagYijia + '\'' +
                ", flagZhibaoshu='" + flagZhibaoshu + '\'' +
                ", keywords='" + keywords + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them. writeList writes
        // each element by its runtime type, so the list items must be types a Parcel can write,
        // such as Parcelable or Serializable ones.
        dest.writeString(fields);
        dest.writeString(searchParams);
        dest.writeInt(page);
        dest.writeParcelable(shop, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeList(filtrateVerietyBeanList);
        dest.writeList(filtrateShopSignList);
        dest.writeParcelable(filtrateSpecBean, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(filtrateWeightBean, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeList(manufacturerNameList);
        dest.writeParcelable(qualityGradeBean, PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeList(filtrateAddressBeanList);
        dest.writeList(filtrateLightBeanLists);
        dest.writeList(filtrateJewelBeanLists);
        dest.writeString(flagYijia);
        dest.writeString(flagZhibaoshu);
        dest.writeString(keywords);
        dest.writeString(sort);
        dest.writeString(flagKerongzi);
    }

    /**
     * Android finds this static field by name to rebuild instances; createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<FiltrateBean> CREATOR = new Parcelable.Creator<FiltrateBean>() {

        @Override
        public FiltrateBean createFromParcel(Parcel source) {

            return new FiltrateBean(source);
        }

        @Override
        public FiltrateBean[] newArray(int size) {

            return new FiltrateBean[size];
        }

    };

}
