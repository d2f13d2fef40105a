/*
 * Formats numbers as grouped money, weight, percent and count strings using `DecimalFormat`
 * patterns. Most methods round first with `roundHalfUp`, so halves go up instead of following
 * `DecimalFormat`'s default half-even rounding. The span builders format a value the same way,
 * then size the text before the decimal point with an `AbsoluteSizeSpan`.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.telmenex.mobile.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceFormatter {

	/**
	 * Up to two decimals with trailing zeros dropped and no pre-rounding, e.g. 1234.5 gives
	 * "1,234.5".
	 */
	public static String formatAmount(Double data) {

		DecimalFormat format = new DecimalFormat("###,###.##");
		
		return format.format(data);
	}

	public static String formatAmountThreeDecimals(Double data) {

		DecimalFormat format = new DecimalFormat("###,###.###");
		
		return format.format(data);
	}
	
	public static String formatWeight(Double data) {

		// The pattern forces three decimals and a leading zero, e.g. 1234.5 gives "1,234.500".
		DecimalFormat format = new DecimalFormat("###,##0.000");
		
		return format.format(data);
	}
	
	public static String formatMoney(double data) {

		// Always two decimals, after rounding half up, e.g. 1234567.891 gives "1,234,567.89" and
		// 0.5 gives "0.50".
		DecimalFormat format = new DecimalFormat("###,###,##0.00");
		
		return format.format(roundHalfUp(data, 2));
	}
	
	public static String formatMoneyFixed(double data) {

		// Same rounding as `formatMoney` but without grouping, e.g. 1234.5 gives "1234.50".
		DecimalFormat format = new DecimalFormat("###0.00");
		
		return format.format(roundHalfUp(data, 2));
	}
	
	public static String formatMoneySigned(double data, boolean hasMinusSign) {

		DecimalFormat format = new DecimalFormat("###,###,##0.00");
		String formatter = format.format(roundHalfUp(data, 2));
		// The "-" prefix is added on the flag alone; the sign of `data` is not examined.
		if (hasMinusSign) {
			formatter = String.format("-%s", formatter);
		}
		return formatter;
	}
	
	public static double roundHalfUp(double value, int scale) {

		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}

		// Going through `Double.toString` keeps the short decimal form, so 2.675 rounds to 2.68;
		// the exact binary value of that double lies slightly below 2.675.
		BigDecimal bigValue = new BigDecimal(Double.toString(value));
		BigDecimal one = new BigDecimal("1");

		// Dividing by one only applies the scale and HALF_UP mode, which rounds away from zero, so
		// -2.675 becomes -2.68.
		return bigValue.divide(one, scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	public static String formatLargeAmount(Double data) {

		DecimalFormat format = new DecimalFormat("###,###,###.##");
		
		// `doubleValue()` unboxes `data`, so a null argument throws `NullPointerException`.
		return format.format(roundHalfUp(data.doubleValue(), 2));
	}

	public static SpannableString buildPriceSpan(Context mContext, double amount) {

		// The size is already converted to pixels here, because `buildPriceSpanWithUnit` uses
		// `bigSize` as-is.
		return buildPriceSpanWithUnit(mContext, amount,	DensityUtils.toPixels(mContext, 14)); 
	}
	
	public static SpannableString buildLargePriceSpan(Context mContext, double amount) {

		return buildPriceSpanWithUnit(mContext, amount,
				DensityUtils.toPixels(mContext, 18)); 
	}

	public static SpannableString buildPriceSpanWithUnit(Context mContext, double amount, int bigSize) {

		String priceUnitIcon = mContext.getResources()
				.getString(R.string.price_unit_icon).concat(" ");
		String amountString = priceUnitIcon.concat(formatMoney(amount));
		SpannableString amountSpan = new SpannableString(amountString);
		int startPosition = 0;
		int endPosition;
		// The span runs from index 0 to the first '.', so the unit and the integer part, e.g.
		// "1,234" of 1234.5, are enlarged and ".50" keeps the view's size.
		if (amountString.contains(".")) {
			endPosition = amountString.indexOf(".");
		} else {
			endPosition = amountString.length();
		}
		amountSpan.setSpan(new AbsoluteSizeSpan(bigSize), startPosition,
				endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return amountSpan;
	}
	
	public static SpannableString buildAmountSpan(Context mContext, double amount, int bigSize) {

		String amountString = formatMoney(amount);
		SpannableString amountSpan = new SpannableString(amountString);
		int startPosition = 0;
		int endPosition;
		if (amountString.contains(".")) {
			endPosition = amountString.indexOf(".");
		} else {
			endPosition = amountString.length();
		}
		// Unlike `buildPriceSpanWithUnit`, this converts `bigSize` with `DensityUtils.toPixels`
		// itself.
		amountSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(
				mContext, bigSize)), startPosition,
				endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return amountSpan;
	}
	
	public static SpannableString buildWeightSpan(Context mContext, double weight, int bigSize) {

		// The weight has three decimals, so the enlarged part is everything before ".000"-style
		// digits.
		String weightString = formatWeight(weight);
		SpannableString amountSpan = new SpannableString(weightString);
		int startPosition = 0;
		int endPosition;
		if (weightString.contains(".")) {
			endPosition = weightString.indexOf(".");
		} else {
			endPosition = weightString.length();
		}
		amountSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(
				mContext, bigSize)), startPosition,
				endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return amountSpan;
	}

	public static SpannableString buildPieceSpan(Context mContext, int piece, int smallSize) {

		String pieceString = String.format("x%d", piece);
		SpannableString pieceSpan = new SpannableString(pieceString);
		// Only the first character, the "x", gets `smallSize`, e.g. piece 5 gives "x5" with a
		// smaller "x".
		pieceSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(mContext,
				smallSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return pieceSpan;
	}
	
	public static SpannableString buildPieceCountSpan(Context mContext, int piece, int smallSize) {

		String pieceString = String.format("%d", piece);
		SpannableString pieceSpan = new SpannableString(pieceString);
		// The span covers just the first character, so for 12 only the "1" is resized, and for a
		// negative count it is the "-".
		pieceSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(mContext,
				smallSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return pieceSpan;
	}
	
	public static String formatPercent(double data) {

		// The value is scaled by 100, rounded to one decimal, and the trailing ".0" is dropped,
		// e.g. 0.5 gives "50%" and 0.125 gives "12.5%".
		return String.format("%s%%", new DecimalFormat("###,###,##0.#").format(
				roundHalfUp((data * 100), 1)));
	}

	public static String formatPercentTwoDecimals(double data) {

		return String.format("%s%%", new DecimalFormat("###,###,##0.##").format(
				roundHalfUp((data * 100), 2)));
	}
	
	public static String formatAbsPercent(double data) {

		// Takes the absolute value after scaling, so -0.125 gives "12.5%".
		return String.format("%s%%", new DecimalFormat("###,###,##0.##").format(
				roundHalfUp(Math.abs(data * 100), 2)));
	}
	
	public static String formatInteger(double data) {

		DecimalFormat format = new DecimalFormat("###0");
		
		// Pre-rounding makes 2.5 give "3"; the formatter alone would round half-even and give "2".
		return format.format(roundHalfUp(data, 0));
	}
	
	public static String formatOneDecimal(double data) {

		// One decimal is always shown, e.g. 3 gives "3.0" and 2.25 gives "2.3".
		DecimalFormat format = new DecimalFormat("###0.0");
		
		return format.format(roundHalfUp(data, 1));
	}
}
