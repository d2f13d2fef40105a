/*
 * Reads the bundled qualitygrade.data asset as a JSON array of quality grades and looks one up by
 * code. loadAll reads the whole file on each call, joins its lines, parses them with fastjson and
 * turns each object into a QualityGradeBean through parseList. findByCode calls loadAll every time
 * and scans the result, so each lookup costs a full asset read.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.product.QualityGradeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class QualityGradeLoader {

	public static QualityGradeBean findByCode(Context ctx, String code){
		ArrayList<QualityGradeBean> lists = loadAll(ctx);
		QualityGradeBean bean = null;
		for(QualityGradeBean item : lists){
			// Both sides are trimmed and upper-cased, so " ab " matches "AB"; the first match
			// wins, and null means no grade has that code.
			String codeStr = code.toUpperCase().trim();
			String comparingStr = item.getCode().trim().toUpperCase();
			if(codeStr.equals(comparingStr)){
				bean = item;
				break;
			}
		}
		
		return bean;
	}
	
	public static ArrayList<QualityGradeBean> loadAll(Context ctx){
		AssetManager am = ctx.getAssets();
		InputStream is = null;
		// lists stays null if the asset cannot be opened or read, so callers then get null rather
		// than an empty list.
		ArrayList<QualityGradeBean> lists = null;
		try {
			is = am.open("qualitygrade.data");
			 
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            String str;
            while ((str = br.readLine()) != null) {
                stringBuffer.append(str);
            }
             
            JSONArray array = JSONArray.parseArray(stringBuffer.toString());
            lists = parseList(array);
		} catch (IOException e) {
		} finally {
			// The stream is closed even after a read failure, and close errors are ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		 
		return lists;
	}
	
	private static ArrayList<QualityGradeBean> parseList(JSONArray array) {
		ArrayList<QualityGradeBean> lists = new ArrayList<QualityGradeBean>();
		// A null array gives an empty list rather than null.
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				QualityGradeBean item = new QualityGradeBean(jObject);
				lists.add(item);
			}
		}
		return lists;
	}
	
}
