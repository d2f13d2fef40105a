/*
 * Native module that JavaScript reaches under the name NativeMethod. It lets React Native screens
 * close pages, dial numbers, share, log in after registration and read session values stored in
 * SHGTCookie. The methods that act on an activity use getCurrentActivity() and do nothing when it
 * is null. handleRegisterCompleted starts a login through SessionController with this module as
 * listener; the session callbacks then hide the loading dialog, and on success or failure they
 * open MainTabActivity and finish the cart and home activity groups. Values reach JS through
 * either a Callback or a Promise.
 */
package com.telmenex.mobile.framework.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.activity.reactnative.ReactNativeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.controller.SessionController;
import com.telmenex.mobile.controller.listenter.SessionControllerListener;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.DialogUtils;
import com.telmenex.mobile.framework.utility.PhoneUtils;
import com.telmenex.mobile.framework.wxapi.WXShareDialog;
import com.telmenex.mobile.framework.wxapi.WXShareEntity;

public class JsReactModle extends ReactContextBaseJavaModule implements SessionControllerListener {

    private ReactApplicationContext reactApplicationContext;
    private static final String TAG = "JsReactModle";

    public JsReactModle(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        // JS looks this module up by this string, so renaming it breaks every JS caller.
        return "NativeMethod";
    }

    /**
     * javaMethod with no callback
     */
    @ReactMethod
    public void handleClosePage() {
        if (getCurrentActivity() != null) {
            if(getCurrentActivity() instanceof ReactNativeActivity){
                String currentPage =((ReactNativeActivity)getCurrentActivity()).getPageName();
                // A RegisterHomePage screen is taken out of the application's cartActivities
                // before it finishes, so later finishCartActivities calls no longer include it.
                if(currentPage!=null && currentPage.equals("RegisterHomePage")){
                    SHGTApplication.getInstance().cartActivities.remove((ReactNativeActivity)getCurrentActivity());
                }
            }
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void handleDialPhone(String phone) {
        // Null or empty numbers are ignored and never reach PhoneUtils.
        if (getCurrentActivity() != null && phone != null && !phone.isEmpty()) {
            PhoneUtils.callPhone(getCurrentActivity(), phone);
        }
    }

    @ReactMethod
    public void handleShare(String imageUri, String title, String desc, String shareUrl) {
        WXShareEntity wxShareEntity = new WXShareEntity(1,
                title, desc, shareUrl, imageUri);
        FragmentActivity fragmentActivity = (FragmentActivity) getCurrentActivity();
        // A null current activity casts to null, so the method returns without building a fragment
        // transaction.
        if (fragmentActivity == null) {
            return;
        }

        final WXShareDialog dialog = WXShareDialog.newInstance(wxShareEntity);
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fm, "WXShareDialog");
        } else {
            VdsAgent.showDialogFragment(dialog, fm, "WXShareDialog");
        }

    }

    @ReactMethod
    public void handleRegisterCompleted(String jsonString) {
        AppLogger.debug(TAG, "handleRegisterCompleted");
        // The JSON is read for its tCode and psw fields, which become the login credentials.
        JSONObject data = JSONObject.parseObject(jsonString);
        if (getCurrentActivity() != null) {
            // The loading dialog shown here is hidden by stopWaiting in whichever session callback
            // fires.
            showWaiting();
            String tCode = data.getString("tCode");
            String password = data.getString("psw");
            SessionController.getInstance(getCurrentActivity(), this)
                    .login(SHGTApplication.getInstance().dataHelper.loginUrl,tCode, password);
        }
    }

    /**
     * javaMethod with callback
     */
    @ReactMethod
    public void getDataCallback(String name, Callback callback) {
        // Defaults to an empty string, so a blank or unknown name still invokes the callback once;
        // a name such as " Token " is lower-cased and trimmed to "token" and returns the stored
        // token.
        String data = "";
        if (name != null && !name.equals("")) {
            if (name.toLowerCase().trim().equals("token")) {
                data = SHGTCookie.getInstance().getToken();
            } else if (name.toLowerCase().trim().equals("username")) {
                data = SHGTCookie.getInstance().getUserName();
            }
        }
        AppLogger.debug(TAG, "getDataCallback: name:" + name);
        callback.invoke(data);

    }

    /**
     * javaMethod with Promise
     */
    @ReactMethod
    public void getDataPromise(String name, Promise promise) {
        try {
            // Unlike getDataCallback, an unknown name resolves with null here, and "info" resolves
            // with a map of six session fields.
            Object data = null;
            if (name != null && !name.equals("")) {
                if (name.toLowerCase().trim().equals("token")) {
                    data = SHGTCookie.getInstance().getToken();
                } else if (name.toLowerCase().trim().equals("username")) {
                    data = SHGTCookie.getInstance().getUserName();
                } else if (name.toLowerCase().trim().equals("info")){

                    WritableMap SHData = Arguments.createMap();
                    SHData.putString("nick_name",SHGTCookie.getInstance().getNickName());
                    SHData.putString("company_name",SHGTCookie.getInstance().getCompanyName());
                    SHData.putString("company_code",SHGTCookie.getInstance().getCompanyCode());
                    // Concatenating with an empty string turns the user id into a string, so JS
                    // always receives a string for user_id.
                    SHData.putString("user_id",SHGTCookie.getInstance().getUserId()+"");
                    SHData.putString("user_name",SHGTCookie.getInstance().getUserName());
                    SHData.putString("token",SHGTCookie.getInstance().getToken());
                    data = SHData;
                }
            }
            promise.resolve(data);
            AppLogger.debug(TAG, "getDataPromise: name:" + name);
        } catch (Exception e) {
            // Any exception thrown while reading the session rejects the promise, so the JS side
            // is never left waiting.
            promise.reject(e);
        }


    }

    @ReactMethod
    public void handleMessage(String msg) {
        AppLogger.debug("RNMessage", "receive message from RN:" + msg);
    }

    @ReactMethod
    public void handleCallback(String msg, Callback callback) {
        AppLogger.debug(TAG, "handleCallback: msg:" + msg);
        AppLogger.debug(TAG, "开始回调 js");
        // Echoes msg back to JS with a fixed suffix appended.
        callback.invoke(msg + "回去数据啊啊啊啊");
    }

    @ReactMethod
    public void handlePromise(String msg, Promise promise) {
        try {

            // Resolves with msg plus a fixed suffix; the catch covers only a failure inside
            // resolve.
            promise.resolve(msg + "handlePromise+++");
        } catch (Exception e) {

            promise.reject(e);
        }
    }


    private void showWaiting() {
        // Only ReactNativeActivity provides showLoading, so other activities show no indicator.
        if (getCurrentActivity() != null&&getCurrentActivity() instanceof ReactNativeActivity) {
            ((ReactNativeActivity) getCurrentActivity()).showLoading();
        }
    }

    private void stopWaiting() {
        if (getCurrentActivity() != null&&getCurrentActivity() instanceof ReactNativeActivity) {

            ((ReactNativeActivity) getCurrentActivity()).hideLoading();
        }
    }

    private void registerNextMainPage() {
        Intent intent = new Intent(getCurrentActivity(), MainTabActivity.class);
        Activity currentActivity = getCurrentActivity();
        // An Activity is always a Context, so the VdsAgent.startActivity branch is the one taken.
        if (!(currentActivity instanceof Context)) {
            currentActivity.startActivity(intent);
        } else {
            VdsAgent.startActivity(currentActivity, intent);
        }
        // The cart and home activity groups are finished only after MainTabActivity has been
        // started.
        SHGTApplication.getInstance().finishCartActivities();
        SHGTApplication.getInstance().finishHomeActivities();
    }

    @Override
    public void onLogout(String message) {

    }

    @Override
    public void onSessionSuccess(User user) {
        stopWaiting();
        registerNextMainPage();
    }

    @Override
    public void onSessionFail(final String errorMsg) {
        stopWaiting();
        // A failed login still moves on to the main page and then shows the error as a toast.
        registerNextMainPage();
        DialogUtils.showToast(getCurrentActivity(), errorMsg);

    }

    @Override
    public void onCommonFaied(final String errorMsg) {
        // Other errors only hide the loading dialog and leave the user on the current screen.
        stopWaiting();
    }



}
