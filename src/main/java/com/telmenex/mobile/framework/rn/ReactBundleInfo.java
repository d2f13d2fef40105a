/*
 * Holds the JS module name and bundle file name for one React Native app, derives where a local
 * copy of the bundle would sit in the app's files directory, and supplies the package of native
 * modules to register.
 */
package com.telmenex.mobile.framework.rn;

import com.facebook.react.ReactPackage;
import com.telmenex.mobile.framework.SHGTApplication;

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
        // The path is fixed at construction; for example, a bundle name of index.android.jsbundle
        // resolves to that file directly inside getFilesDir().
        this.jsBundleLocalPath = SHGTApplication.getInstance().getFilesDir().toString() + File.separator + this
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
        // Returns a new JsReactPackage on every call.
        return new JsReactPackage();
    }

}
