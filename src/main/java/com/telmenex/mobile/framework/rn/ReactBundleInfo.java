package com.telmenex.mobile.framework.rn;

import android.os.Environment;

import com.facebook.react.ReactPackage;

import java.io.File;

/**
 * react js bundle处理
 */
public class ReactBundleInfo {

    private String jsModuleName;

    private String jsBundleFileName;

    private String jsBundleLocalPath;

    public ReactBundleInfo(String jsModuleName, String jsBundleLocalFileName) {
        this.jsModuleName = jsModuleName;
        this.jsBundleFileName = jsBundleLocalFileName;
        this.jsBundleLocalPath = Environment.getExternalStorageDirectory().toString() + File.separator + this
                .jsBundleFileName;
    }

    public String getJsModuleName() {
        return jsModuleName;
    }

    public String getJsBundleFileName() {
        return jsBundleFileName;
    }

    public String getJsBundleLocalPath() {
        return jsBundleLocalPath;
    }

    public ReactPackage createReactPackage() {
        return new JsReactPackage();
    }

}
