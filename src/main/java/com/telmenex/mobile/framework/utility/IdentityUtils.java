package com.telmenex.mobile.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident identity number of 18 characters: 17 digits and a check character (a digit
 * or X), a real birth date, and the ISO 7064 MOD 11-2 check.
 */
public class IdentityUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * "" when the number is valid, else the message to show.
     */
    public static String validateIdentity(String idNumber) {
        String id = idNumber == null ? "" : idNumber.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号码应为18位";
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码格式不正确";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return "身份证号码的出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证号码的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != id.charAt(17)) {
            return "身份证号码校验位不正确";
        }
        return "";
    }
}
