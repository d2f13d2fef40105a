/*
 * Constants naming the React Native app and its JS bundle file.
 */
package com.telmenex.mobile.framework.rn;

public interface JsContants {

    public static final String RN_APP_NAME = "SHGTTradingSeed";
    public static final String JS_BUNDLE_FILE_NAME = "index.android.jsbundle";

}
