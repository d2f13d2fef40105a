/*
 * String helpers for display: cutting text to fixed lengths with an ellipsis, padding short
 * version strings, colouring the first keyword match, and validating 11-digit phone numbers. The
 * four truncate methods differ only in the limit they pass to truncateToLimit.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.telmenex.mobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
	private static final int LIMIT_LONG = 24;
	private static final int LIMIT_MEDIUM = 12;
	private static final int LIMIT_SHORT = 9;
	private static final int LIMIT_NORMAL = 18;
	
	public static String truncateLong(String result) {
		return truncateToLimit(result, LIMIT_LONG);
	}
	
	public static String truncateMedium(String result){
		return truncateToLimit(result, LIMIT_MEDIUM);
	}
	
	public static String truncateShort(String result) {
		return truncateToLimit(result, LIMIT_SHORT);
	}
	
	public static String truncateNormal(String result) {
		return truncateToLimit(result, LIMIT_NORMAL);
	}

	/**
	 * Text at or under the limit comes back as is; longer text keeps limit − 1 characters plus
	 * "...", so with limit 9 an 11-character string becomes 8 characters and "...", 11 in total.
	 */
	public static String truncateToLimit(String result, int limit) {
		if (result.length() <= limit) {
			return result;
		}

		return result.substring(0, limit - 1) + "...";
	}

	/**
	 * Bring version into the format: x.x.x; e.g. 1.2.3; 1.0.0
	 */
	public static  String normalizeVersion(String version) {
		// Only lengths 1 and 3 are padded: "1" becomes "1.0.0" and "1.2" becomes "1.2.0", while
		// any other length, such as "1.10", comes back unchanged.
		if (version.length() == 1) {
			version += ".0.0";
		} else if (version.length() == 3) {
			version += ".0";
		}
		
		return version;
	}
	
	public static SpannableStringBuilder highlightKeyword(String source, String keyword, Context context) {
		int start = 0;
		int end = 0;
		SpannableStringBuilder spannableString = new SpannableStringBuilder(source);
		String piece;
		int keywordLength = keyword.length();
		// Only the first occurrence is found; if the keyword never appears, start and end stay 0
		// and the span covers nothing.
		for (int i = 0; i < source.length(); i++) {
			if ((i + keywordLength) > source.length()) {
				break;
			}
			piece = source.substring(i, i + keywordLength);
			if (piece.equals(keyword)) {
				start = i;
				end = i + keywordLength;
				break;
			}
		}
		spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_selected)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public static boolean isValidPhoneNumber(String phoneNo)
	{
		// All 11 characters must be ISO digits before the prefix pattern is tried, so empty, null
		// or other-length input gives false.
		if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11)
		{
			for (int i = 0; i < 11; i++)
			{
				if (!PhoneNumberUtils.isISODigit(phoneNo.charAt(i)))
				{
					return false;
				}
			}
			String telRegex = "^((13[^4,\\D])|(134(?=[^9,\\D]))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$";
			Pattern p = Pattern.compile(telRegex);
			Matcher m = p.matcher(phoneNo);
			return m.matches();
		}
		return false;
	}
}
