/*
 * Converts Chinese text to lowercase toneless pinyin with pinyin4j, as a full spelling or as
 * initial letters only. Two small helpers inspect the first character of a string. Each converter
 * uses the first reading the library returns for a character.
 */
package com.telmenex.mobile.framework.utility;

public class PinyinUtils {
    /**
     * Input is trimmed first. Only characters in U+4E00 to U+9FA5 are converted, and every other
     * character is copied as is. ü is written as v. One exact input gets a fixed spelling instead.
     * If the format exception is thrown, the loop stops and the partial output is returned.
     */
    public static String toFullPinyin(String inputString) {
        String output;
        if (inputString.equals("重庆市"))
        {
            output = "chongqingshi";
        }
        else
        {
            net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
            format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

            char[] input = inputString.trim().toCharArray();
            output = "";
            try {
                for (int i = 0; i < input.length; i++) {
                    if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        output += temp[0];
                    } else
                        output += Character.toString(input[i]);
                }
            } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e1) {
                e1.printStackTrace();
            }
        }
        return output;
    }

    /**
     * Any char above 128 is looked up. When pinyin4j has no reading, the char is dropped. ASCII
     * chars are kept, and then \W strips everything but letters, digits and underscore. For
     * example, 北京 2号 becomes bj2h.
     */
    public static String getPinyinHeadLetters(String chinese){
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString().replaceAll("\\W", "").trim();
    }

    /**
     * Unlike getPinyinHeadLetters, a char above 128 with no reading is kept as is, and no cleanup
     * follows. No ü setting is applied here, so ü keeps the library's default form rather than the
     * v used by toFullPinyin.
     */
    public static String toPinyin(String chinese){
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    pybf.append(temp != null ? temp[0] : Character.toString(arr[i]));
                } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }

    /**
     * Returns only the first character, uppercased, not the whole string. An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static String firstCharUpper(String text){
        String upper = text.substring(0,1).toUpperCase();
        return upper;
    }

    /**
     * Only ASCII letters count. An empty string throws StringIndexOutOfBoundsException.
     */
    public static boolean startsWithLetter(String fstrData) {
        char c = fstrData.charAt(0);
        return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'));
    }
}
