/*
 * Holds shared constants: string codes and drawable resource arrays. A class that implements the
 * interface sees them unqualified. The arrays are read by position, so reordering their entries
 * changes which drawable an index yields.
 */
package com.telmenex.mobile.framework.utility;

import com.telmenex.mobile.R;

public interface ResourceConstants {


  //  参考色条数据接口
  String codeZero = "0";
  /**
   * The codes are Strings, so callers compare them with equals rather than ==.
   */
  String codeOne = "1";
  String codeTwo = "2";
  String codeThree = "3";
  String codeFour = "4";
  String codeFive = "5";
  String codeSix = "6";
  String codeSeven = "7";
  String codeEight = "8";
  String codeThirtyOne = "31";
  String codeEleven = "11";
  String codeTwentyOne = "21";
  String codeThirtyTwo = "32";
  String codeNinetyOne = "91";
  String codeTwelve = "12";
  String codeThirteen = "13";
  String codeTwentyTwo = "22";
  String codeEightAlt = "8";

  // color level
  int[] lightColorIcons = new int[]{
      R.drawable.light_white,
      R.drawable.light_green,
      R.drawable.light_yellow,
      R.drawable.light_red,
      R.drawable.black_light,
      R.drawable.light_blue,
      R.drawable.light_green_rong,
      R.drawable.light_purple,
      R.drawable.light_other
  };

  int[] protectIcons = new int[]{
      1,
      R.drawable.protect_green,
      3,
      R.drawable.protect_red
  };

  // 按钮
  int[] buttonIcons = new int[]{
      R.drawable.btn_discards,
      R.drawable.btn_unaudited,
      R.drawable.btn_reject,
      R.drawable.btn_review
  };

}
