/*
 * Wraps a response whose "data" array is turned into TradeDataBean2 rows when the JSON constructor
 * runs. message and status are not read from the JSON; they stay null and 0 unless their setters
 * are called.
 */
package com.telmenex.mobile.activity.bulletin.baen;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TradeDataResponse {

    private List<TradeDataBean2> data ;
    private String message;
    private int status;

    public TradeDataResponse(JSONObject jsonObject) {
        data = parseList(jsonObject,"data");
    }

    /**
     * json数组转 数据bean
     */
    private ArrayList<TradeDataBean2> parseList(JSONObject jsonObject, String str){
        ArrayList<TradeDataBean2> lists = new ArrayList<>();
        // A missing key, a null value or an empty array yield an empty list, never null. Null
        // elements are skipped, and every other element becomes one bean, in array order.
        if (jsonObject.containsKey(str)&&jsonObject.get(str) != null&&jsonObject.getJSONArray(str).size()>0){
            JSONArray jsonArr = jsonObject.getJSONArray(str);
            TradeDataBean2 bean;
            for ( int i = 0 ; i < jsonArr.size() ; i++ )  {
                JSONObject  jobject = jsonArr.getJSONObject(i);
                if (jobject != null) {
                    bean = new TradeDataBean2(jobject);
                }else {
                    bean = null;
                }
                if (bean != null)
                    lists.add(bean);
            }
        }
        return lists;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    public List<TradeDataBean2> getData() {
        return data;
    }

    public void setData(List<TradeDataBean2> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
