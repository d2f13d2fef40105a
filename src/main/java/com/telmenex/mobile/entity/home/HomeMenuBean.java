/*
 * Builds the home-screen shortcut menus from a fixed catalogue of fourteen entries plus any app
 * menus stored through setOuyeelMenu, and splits them into the entries placed on the home screen
 * and the ones left over. getAllMenus is the single source: it rebuilds a key-to-bean map on every
 * call, taking localized names from the Context. The stored quick-sort string from
 * getSortMenusString decides both lists. getLocalMenus keeps its keys in their written order,
 * while getMoreMenus returns the catalogue keys the string does not mention. The tip methods turn
 * those lists into TipItem objects, filtered by key prefix, and take icons for "com" keys from the
 * static drawables map.
 */
package com.telmenex.mobile.entity.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipEntity;
import com.telmenex.mobile.libs.usercontrols.easytagdragview.entity.TipItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页功能菜单Bean
 */
public class HomeMenuBean extends BaseJsonBean implements Parcelable {

    /**
     * Lookup key in the getAllMenus map and in the comma-separated sort string; its prefix ("zg"
     * or "com") decides which tip list takes the bean and which TipItem constructor builds it.
     */
    private String key;
    /**
     * Romanized name; only the "com" branches pass it on to TipItem.
     */
    private String pinyin;
    private int type;
    /**
     * Copied into the getAllMenus copies of app menus, but not written to the parcel.
     */
    private String ImageUrl;
    /**
     * Drawable resource id; the tip methods pass it as both of the first two TipItem arguments.
     */
    private int resouceId;
    private String name;
    /**
     * Each constructor leaves it at 0; in this class only the accessors and the parcel touch it.
     */
    private int count = 0;

    /**
     * App menus shared by all callers, merged into every map getAllMenus builds; null until a
     * non-empty list is stored.
     */
    private static List<HomeMenuBean> ouyeelBeans = null;
    /**
     * Icons keyed by menu key; getDragTips and getOuyeelTips read it for "com" keys, so
     * setDrawables must run first whenever such a key is listed, or the lookup hits a null map.
     */
    private static Map<String, Drawable> drawables;

    public HomeMenuBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; ImageUrl is not in the
     * stream and stays null.
     */
    public HomeMenuBean(Parcel in) {
        this.resouceId = in.readInt();
        this.name = in.readString();
        this.count = in.readInt();
        this.key = in.readString();
        this.pinyin = in.readString();
        this.type = in.readInt();
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.ImageUrl = mImageUrl;
    }

    /**
     * @param type 功能点的类型 0:功能入口，1:交易超市，2:应用工具
     */
    public HomeMenuBean(int resouceId, String name, String key, String pinyin, int type) {
        this.resouceId = resouceId;
        this.name = name;
        this.count = 0;
        this.key = key;
        this.pinyin = pinyin;
        this.type = type;
    }

    /**
     * @param type 功能点的类型 0:功能入口，1:交易超市，2:应用工具
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public HomeMenuBean(int resouceId, String name, String key) {
        this.resouceId = resouceId;
        this.name = name;
        this.count = 0;
        this.key = key;
    }

    public HomeMenuBean(JSONObject jo) {
    }

    public int getResouceId() {
        return resouceId;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HomeMenuBean(int resouceId, String name) {
        this.resouceId = resouceId;
        this.name = name;
        this.count = 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream carries no field names, so any change to this order needs the same change in
        // the Parcel constructor.
        dest.writeInt(this.resouceId);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        dest.writeString(this.key);
        dest.writeString(this.pinyin);
        dest.writeInt(this.type);
    }

    /**
     * Rebuilds beans through the Parcel constructor, as the Parcelable contract requires.
     */
    public static final Parcelable.Creator<HomeMenuBean> CREATOR = new Parcelable.Creator<HomeMenuBean>() {
        @Override
        public HomeMenuBean createFromParcel(Parcel in) {
            return new HomeMenuBean(in);
        }

        @Override
        public HomeMenuBean[] newArray(int size) {
            return new HomeMenuBean[size];
        }
    };


    /**
     * Returns every configured menu but the stored app menus (type 3, no resource id) in HashMap
     * iteration order, which is not the order of the put calls.
     */
    public static List<HomeMenuBean> getAllTips(Context context) {
        HashMap<String, HomeMenuBean> hashMap = getAllMenus(context);
        ArrayList<HomeMenuBean> alltips = new ArrayList<>();
        HomeMenuBean item;
        for (Object value : hashMap.values().toArray()) {
            item = (HomeMenuBean) value;
            if (item.getType() != 3) {
                alltips.add(item);
            }
        }
        return alltips;
    }

    /**
     * 获取所有配置
     *
     * @param context 上下文
     */
    public static HashMap<String, HomeMenuBean> getAllMenus(Context context) {
        // A new map is built on each call, so callers may change its beans without changing later
        // results.
        HashMap<String, HomeMenuBean> menus = new HashMap<>();
        // Fixed type 1 entries; their keys have neither the "zg" nor the "com" prefix, so
        // getAddTips offers them.
        menus.put("ckcx", new HomeMenuBean(R.drawable.home_btn_warehousesearch, context.getString(R.string.home_btn_warehousesearch), "ckcx", "cangkuchaxun", 1));
        menus.put("cgdd", new HomeMenuBean(R.drawable.home_btn_pay, context.getString(R.string.home_btn_pay), "cgdd", "caigoudingdan", 1));
        menus.put("xsdd", new HomeMenuBean(R.drawable.home_btn_salesorder, context.getString(R.string.home_btn_salesorder), "xsdd", "xiaoshoudingdan", 1));
        menus.put("thjh", new HomeMenuBean(R.drawable.home_btn_plan, context.getString(R.string.home_btn_plan), "thjh", "tihuojihua", 1));
        menus.put("jykb", new HomeMenuBean(R.drawable.home_btn_tradingletters, context.getString(R.string.home_btn_tradingletters), "jykb", "jiaoyikuaibao", 1));
        menus.put("wdtd", new HomeMenuBean(R.drawable.home_btn_order, context.getString(R.string.home_btn_ti_order), "wdtd", "wodetidan", 1));
        menus.put("fcf", new HomeMenuBean(R.drawable.home_btn_fucangfei, context.getString(R.string.home_btn_fucangfei), "fcf", "fucangfei", 1));
        menus.put("fxyj", new HomeMenuBean(R.drawable.home_btn_risk, context.getString(R.string.home_btn_risk), "fxyj", "fengxianyujing", 1));
        menus.put("zpsc", new HomeMenuBean(R.drawable.home_btn_paizhao, context.getString(R.string.home_btn_photo), "zpsc", "zhaopianshangchuan", 1));
        // Type 2 entries; the "zg" prefix routes them to getToolsTips and keeps them out of
        // getAddTips.
        menus.put("zg01pht", new HomeMenuBean(R.drawable.home_btn_paihaotong,
                context.getResources().getString(R.string.home_btn_paihaotong), "zg01pht", "paihaotong", 2));
        menus.put("zg02bk", new HomeMenuBean(R.drawable.home_btn_baike,
                context.getResources().getString(R.string.home_btn_baike), "zg02bk", "baike", 2));
        menus.put("zg03qxt", new HomeMenuBean(R.drawable.home_btn_quexiantong,
                context.getResources().getString(R.string.home_btn_quexiantong), "zg03qxt", "quexiantong", 2));
        menus.put("zg04gsgj", new HomeMenuBean(R.drawable.icon_gusuangongju,
                context.getResources().getString(R.string.home_btn_gusuangongju), "zg04gsgj", "gusuangongju", 2));
        menus.put("zg05ydhs", new HomeMenuBean(R.drawable.icon_yingduhuansuan,
                context.getResources().getString(R.string.home_btn_yingduhuansuan), "zg05ydhs", "yingduhuansuan", 2));
        // App menus go in after the fixed entries, so one whose key equals a fixed key replaces
        // it. Each is copied, keeping its image URL but with count back at 0, so edits to returned
        // beans do not reach the stored list.
        if (ouyeelBeans != null) {
            for (HomeMenuBean bean : ouyeelBeans) {
                HomeMenuBean copy = new HomeMenuBean(bean.resouceId, bean.name, bean.key, bean.pinyin, bean.type);
                copy.ImageUrl = bean.ImageUrl;
                menus.put(copy.key, copy);
            }
        }
        return menus;
    }


    public static Map<String, Drawable> getDrawables() {
        return drawables;
    }


    public static void setDrawables(Map<String, Drawable> drawables) {
        HomeMenuBean.drawables = drawables;
    }

    /**
     * 设置应用 menu 列表
     *
     * @param context
     * @param list
     */
    public static void setOuyeelMenu(Context context, List<HomeMenuBean> list) {
        // A null or empty list keeps the previous app menus; otherwise the list object itself is
        // stored, not a copy, so later changes to it show up in getAllMenus.
        if (list != null && list.size() > 0)
            ouyeelBeans = list;
    }

    /**
     * 获取排序的字符串
     *
     * @return
     */
    public static String getSortMenusString() {
        String sortStr = SHGTCookie.getInstance().getHomeMenuQuickSort();
        // An empty stored value falls back to the default nine keys.
        if (sortStr.isEmpty()) {
            // 默认加载的应用
            sortStr = "ckcx,cgdd,xsdd,thjh,jykb,wdtd,fcf,zg01pht,zg02bk";
        }
        // 如果是删除全部的文字，则取一个空串
        if (sortStr.equals("deleteAll"))
            sortStr = "";
        return sortStr;
    }

    /**
     * 获取已经存在的 menu
     *
     * @param context 上下文
     */
    public static ArrayList<HomeMenuBean> getLocalMenus(Context context) {
        ArrayList<HomeMenuBean> menuBeans = new ArrayList<>();
        HashMap<String, HomeMenuBean> homeMenus = HomeMenuBean.getAllMenus(context);

        // 默认加载的应用
        String sortStr = getSortMenusString();

        // Keys keep their order from the string and are trimmed; keys missing from the catalogue
        // are dropped, so "ckcx, xsdd,foo" gives ckcx then xsdd. An empty string splits into one
        // empty key that matches nothing, giving an empty list, and a key written twice is added
        // twice.
        String[] arr = sortStr.split(",");
        for (String str : arr) {
            if (homeMenus.containsKey(str.trim())) {
                menuBeans.add(homeMenus.get(str.trim()));
            }
        }
        return menuBeans;
    }

    /**
     * 获取未加载到首页的 menu
     *
     * @param context 上下文
     */
    public static ArrayList<HomeMenuBean> getMoreMenus(Context context) {
        ArrayList<HomeMenuBean> menuBeans = new ArrayList<>();
        HashMap<String, HomeMenuBean> homeMenus = HomeMenuBean.getAllMenus(context);

        // 默认加载的应用
        String sortStr = getSortMenusString();


        // Order follows HashMap iteration, not the sort string.
        Object[] arr = homeMenus.keySet().toArray();
        for (Object str : arr) {
            // A key is skipped when its text occurs anywhere in the sort string. With the default
            // string only 风险预警, 照片上传, the three tool entries after "zg02bk" and the stored app
            // menus remain. With "" nothing is skipped and every menu is returned.
            if (sortStr.contains(str.toString()))
                continue;
            menuBeans.add(homeMenus.get(str));
        }
        return menuBeans;
    }

    /**
     * 获取主页的 menu
     *
     * @param context 上下文
     */
    public static ArrayList<HomeMenuBean> getHomeMenus(Context context) {
        ArrayList<HomeMenuBean> menuBeans = getLocalMenus(context);
        // The "more" entry comes last and is not in the catalogue, so it never shows up in the
        // leftover lists; it has type 0 and no pinyin.
        menuBeans.add(new HomeMenuBean(R.drawable.home_btn_more, context.getString(R.string.home_btn_more), "more"));
        return menuBeans;
    }

    /**
     * 获取拖动生成的 tips,用于已存在的快捷方式中
     *
     * @param context 上下文
     */
    public static List<TipEntity> getDragTips(Context context) {
        // Built from the home-screen keys, so the tips keep the sort-string order.
        ArrayList<HomeMenuBean> menuBeans = getLocalMenus(context);
        List<TipEntity> tips = new ArrayList<>();
        TipItem item;
        for (HomeMenuBean bean : menuBeans) {
            // App entries also pass their pinyin and an icon from the drawables map; other entries
            // rely on the resource id alone.
            if (bean.getKey().startsWith("com")) {
                item = new TipItem(bean.getResouceId(), bean.getResouceId(), bean.getName(), bean.getKey(), bean.getType(),
                        drawables.get(bean.getKey()), bean.getPinyin());
                tips.add(item);
            } else {
                item = new TipItem(bean.getResouceId(), bean.getResouceId(), bean.getName(), bean.getKey(), bean.getType());
                tips.add(item);
            }
        }
        return tips;
    }

    /**
     * 获取交易超市拖动生成的 tips,用于个人中心中，将可能添加到快捷方式的menu
     *
     * @param context 上下文
     */
    public static List<TipEntity> getAddTips(Context context) {
        // Only entries not already on the home screen are offered.
        ArrayList<HomeMenuBean> menuBeans = getMoreMenus(context);
        List<TipEntity> tips = new ArrayList<>();
        TipItem item;
        for (HomeMenuBean bean : menuBeans) {
            // Skips tool and app keys, leaving keys with neither prefix, which in the fixed
            // catalogue are the type 1 entries.
            if (!bean.getKey().startsWith("zg") && !bean.getKey().startsWith("com")) {
                item = new TipItem(bean.getResouceId(), bean.getResouceId(), bean.getName(), bean.getKey(), bean.getType());
                tips.add(item);
            }


        }
        return tips;
    }

    /**
     * 获取应用工具拖动生成的 tips,用于个人中心中，将可能添加到快捷方式的menu
     *
     * @param context 上下文
     */
    public static List<TipEntity> getToolsTips(Context context) {
        ArrayList<HomeMenuBean> menuBeans = getMoreMenus(context);
        List<TipEntity> tips = new ArrayList<>();
        TipItem item;
        for (HomeMenuBean bean : menuBeans) {
            // Among the fixed catalogue, the "zg" keys are the five type 2 entries.
            if (bean.getKey().startsWith("zg")) {
                item = new TipItem(bean.getResouceId(), bean.getResouceId(), bean.getName(), bean.getKey(), bean.getType());
                tips.add(item);
            }

        }
        return tips;
    }

    /**
     * 获取 key 以 com 开头的应用拖动生成的 tips,用于个人中心中，将可能添加到快捷方式的menu
     *
     * @param oContext 上下文
     */
    public static List<TipEntity> getOuyeelTips(Context oContext) {
        ArrayList<HomeMenuBean> originMenus = getMoreMenus(oContext);
        List<TipEntity> tips = new ArrayList<>();
        TipItem item;
        for (HomeMenuBean bean : originMenus) {
            // Uses the same TipItem form as the app branch of getDragTips, so it also depends on
            // drawables being set.
            if (bean.getKey().startsWith("com")) {
                item = new TipItem(bean.getResouceId(), bean.getResouceId(), bean.getName(), bean.getKey(), bean.getType(),
                        drawables.get(bean.getKey()), bean.getPinyin());
                tips.add(item);
            }
        }
        return tips;
    }

    /**
     * 仓库功能 menu
     */
    public static ArrayList<HomeMenuBean> getWarehouseMenus(Context context) {
        // These beans come from the two-argument constructor, so key and pinyin are null and type
        // is 0; they are not part of the getAllMenus catalogue.
        ArrayList<HomeMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new HomeMenuBean(R.drawable.btn_address, context.getString(R.string.warehouse_btn_nearby)));
        menuBeans.add(new HomeMenuBean(R.drawable.btn_cookie, context.getString(R.string.warehouse_btn_cookie)));
        return menuBeans;
    }

    /**
     * The same two entries as getWarehouseMenus followed by a third, also outside the catalogue.
     */
    public static ArrayList<HomeMenuBean> getUploadHomeMenus(Context context) {
        ArrayList<HomeMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new HomeMenuBean(R.drawable.btn_address, context.getString(R.string.warehouse_btn_nearby)));
        menuBeans.add(new HomeMenuBean(R.drawable.btn_cookie, context.getString(R.string.warehouse_btn_cookie)));
        menuBeans.add(new HomeMenuBean(R.drawable.btn_history, context.getString(R.string.warehouse_btn_record_upload)));
        return menuBeans;
    }
}
