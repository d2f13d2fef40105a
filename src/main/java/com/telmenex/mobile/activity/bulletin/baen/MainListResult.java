/*
 * Turns the "data" array of a fastjson response into a list of MainListBean rows. The JSON
 * constructor runs the parse and getList returns the result. The no-argument constructor leaves
 * the list null until setList is called.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;

import java.util.ArrayList;
import java.util.List;

public class MainListResult extends BaseJsonBean{

    List<MainListBean> list ;

    public MainListResult (){}

    public MainListResult(JSONObject jsonObject) {
        list = parseList(jsonObject,"data");
    }

    /**
     * json数组转 数据bean
     */
    private ArrayList<MainListBean> parseList(JSONObject jsonObject, String str){
        ArrayList<MainListBean> lists = new ArrayList<>();
        // A missing key, a null value or an empty array all yield an empty list, never null. Each
        // non-null element becomes one bean and null elements are dropped, so [{...}, null, {...}]
        // gives two beans.
        if (jsonObject.containsKey(str)&&jsonObject.get(str) != null&&jsonObject.getJSONArray(str).size()>0){
            JSONArray jsonArr = jsonObject.getJSONArray(str);
            MainListBean bean;
            for ( int i = 0 ; i < jsonArr.size() ; i++ )  {
                JSONObject  jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new MainListBean(jobject);
                }else {
                    bean = null;
                }
                if (bean != null)
                    lists.add(bean);
            }
        }
        return lists;
    }

    public List<MainListBean> getList() {
        return list;
    }

    public void setList(List<MainListBean> list) {
        this.list = list;
    }



}
