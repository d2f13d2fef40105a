/*
 * Reads a category tree stored as JSON in the asset category.data. It flattens the first-level
 * items with positive ids into one list of their second-level groups. Each group's child list
 * starts with an entry that copies the group's own code and name. The public helpers then find or
 * mark a code in that list, and every call reads and parses the asset again, with nothing cached.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.entity.category.CategoryItem;
import com.telmenex.mobile.entity.category.CategorySecondItem;
import com.telmenex.mobile.entity.category.CategoryThirdItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CategoryDataLoader {
	/**
	 * Returns the index of the last group containing code, since break only leaves the inner loop.
	 * If code sits in groups 2 and 5, the result is 5. It returns 0 when code is null, empty or
	 * not found, which looks the same as a match in group 0.
	 */
	public static int getSelectedPosition(Context context, String code) {
		ArrayList<CategorySecondItem> secondList = buildSecondLevelList(context);
		int position = 0;
		if (code!=null && !code.isEmpty()) {
			for (int i = 0; i < secondList.size(); ++i) {
				ArrayList<CategoryThirdItem> lists = secondList.get(i).getList();
				for (CategoryThirdItem tItem : lists) {
					if (tItem.getCode().equals(code)) {
						position = i;
						break;
					}
				}
			}
		}
		return position;
	}

	public static ArrayList<CategorySecondItem> getExpandedCategories(
			Context context, String code) {
		ArrayList<CategorySecondItem> secondList = buildSecondLevelList(context);
		// A null or empty code returns the groups with their selection and expansion flags left as
		// parsed.
		if (code!=null && !code.isEmpty()) {
			for (CategorySecondItem sItem : secondList) {
				boolean isExpand = false;
				ArrayList<CategoryThirdItem> lists = sItem.getList();
				for (CategoryThirdItem tItem : lists) {
					if (tItem.getCode().equals(code)) {
						// Every matching child is selected, and a group is expanded when any child
						// matches; groups without a match are set collapsed.
						tItem.setSelected(true);
						isExpand = true;
					}
				}
				// expanded
				sItem.setExpanded(isExpand);
			}
		}

		return secondList;

	}

	private static ArrayList<CategorySecondItem> buildSecondLevelList(
			Context context) {
		ArrayList<CategorySecondItem> lists = new ArrayList<CategorySecondItem>();
		// data
		ArrayList<CategoryItem> mFirstLists = loadCategories(context);

		for (CategoryItem item : mFirstLists) {
			// Items with an id of 0 or below are left out together with all their groups.
			if (item.getId()>0) {
				ArrayList<CategorySecondItem> itemSecondList = item.getList();
				for (CategorySecondItem itemS : item.getList()) {

					// renew children
					ArrayList<CategoryThirdItem> itemThirdLists = new ArrayList<CategoryThirdItem>();
					// A group with code X and children [a, b] becomes [X, a, b], so a group's own
					// code can be selected or found like a child's.
					itemThirdLists.add(new CategoryThirdItem(itemS.getCode(),
							itemS.getName()));
					itemThirdLists.addAll(itemS.getList());
					itemS.setList(itemThirdLists);
				}
				// itemSecondList is the same list whose groups were just rebuilt, so the new child
				// lists are what gets added.
				lists.addAll(itemSecondList);
			}
		}
		return lists;
	}

	/**
	 * Returns null when the asset cannot be opened or read. JSON parse errors are not caught here.
	 */
	public static ArrayList<CategoryItem> loadCategories(Context context) {
		ArrayList<CategoryItem> lists = null;
		AssetManager am = context.getAssets();
		try (InputStream is = am.open("category.data");
				BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			StringBuffer buffer = new StringBuffer();

			String str;
			while ((str = br.readLine()) != null) {
				// readLine drops line breaks, so lines are joined directly; this suits JSON whose
				// line breaks are only whitespace.
				buffer.append(str);
			}

			JSONArray array = JSONArray.parseArray(buffer.toString());
			lists = parseCategories(array);

		} catch (IOException e) {
		}

		return lists;
	}

	private static ArrayList<CategoryItem> parseCategories(JSONArray array) {
		ArrayList<CategoryItem> lists = new ArrayList<CategoryItem>();
		// A null array yields an empty list.
		if (array != null) {
			for (int i = 0; i < array.size(); ++i) {
				JSONObject jObject = array.getJSONObject(i);
				CategoryItem item = new CategoryItem(jObject);
				lists.add(item);
			}
		}

		return lists;
	}
}
