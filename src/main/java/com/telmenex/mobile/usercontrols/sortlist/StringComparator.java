/*
 * Orders strings with "@" first and "#" last, and others by String.compareTo, so "B" against "a"
 * is negative. Both arguments must be non-null Strings, or the cast or equals throws.
 */
package com.telmenex.mobile.usercontrols.sortlist;

import java.util.Comparator;

/**
 * 按字母排序，"@"排在最前，"#"排在最后
 */
public class StringComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		String cn1 = (String) lhs;
		String cn2 = (String) rhs;
		return compareStrings(cn1, cn2);
	}

	public int compareStrings(String cn1, String cn2) {
		if(cn1.equals(cn2)){
			return 0;
		} else if(cn1.equals("@") || cn2.equals("#")){
			return -1;
		} else if(cn1.equals("#") || cn2.equals("@")){
			return 1;
		}else{
			return cn1.compareTo(cn2);
		}	
	}
}
