/*
 * Orders StickyItem objects by header string: "@" first, "#" last, others by String.compareTo.
 * compare casts both arguments, so each must be a StickyItem with a non-null header.
 */
package com.telmenex.mobile.usercontrols.sortlist;

import com.telmenex.mobile.usercontrols.stickygrid.StickyItem;

import java.util.Comparator;

/**
 * 按头部字母排序，"@"排在最前，"#"排在最后
 */
public class SectionItemComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		StickyItem cn1 = (StickyItem) lhs;
		StickyItem cn2 = (StickyItem) rhs;
		return compareItems(cn1, cn2);
	}

	public int compareItems(StickyItem cn1, StickyItem cn2) {
		if(cn1.getHeader().equals(cn2.getHeader())){
			return 0;
		} else if(cn1.getHeader().equals("@") || cn2.getHeader().equals("#")){
			return -1;
		} else if(cn1.getHeader().equals("#") || cn2.getHeader().equals("@")){
			return 1;
		}else{
			return cn1.getHeader().compareTo(cn2.getHeader());
		}	
	}
}
