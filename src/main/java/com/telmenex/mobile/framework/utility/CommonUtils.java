/*
 * Static helpers for Android screens: sizing a ListView to its rows, checking phone-number and
 * zero-valued strings, reading connectivity, login state, installed packages, camera permission
 * and manifest meta-data, and ending pull-to-refresh lists after a delay. The class holds no state
 * of its own, and login state comes from the SHGTCookie singleton's token. getFromStoreName and
 * getEnvironmentName both build on getMetaDataString, which reads the application's meta-data
 * bundle by key and yields null when anything along the way is missing.
 */
package com.telmenex.mobile.framework.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telmenex.mobile.R;
import com.telmenex.mobile.framework.SHGTCookie;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Adds up the measured height of every adapter row plus the dividers between them and sets
	 * that as a fixed layout height, so the list shows all rows at once; it does nothing when no
	 * adapter is set.
	 */
	public static void setListViewHeightToContent(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter != null) { 
			int totalHeight = 0; 
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) { 
				View listItem = listAdapter.getView(i, null, listView); 
				// Zero specs are UNSPECIFIED, so each row reports the height it wants rather than
				// one limited by the parent.
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight(); 
			} 
		
			android.view.ViewGroup.LayoutParams params = listView.getLayoutParams(); 
			// There is one divider per gap between rows: 3 rows of 40 px with a 2 px divider give
			// 120 + 2 × 2 = 124, and an empty adapter gives 0 because the gap count is clamped at
			// zero.
			params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); 
			listView.setLayoutParams(params); 
		}
	}
	
	public static boolean isMobileNumber(String mobiles) { 
        // Matches only 11-character strings made of a three-digit prefix from the listed groups
        // starting 13, 14, 15, 17 or 18, followed by eight digits.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[0,6-8])|(18[0-9]))\\d{8}$"); 
        Matcher m = p.matcher(mobiles); 
        return m.matches(); 
    } 
	
	//判断网络状况
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // No active network, or background data switched off, counts as offline.
        if (info == null || !mConnectivity.getBackgroundDataSetting()) {
            return false;
        }

        int netType = info.getType();
        // Only Wi-Fi and mobile networks can report online; any other network type returns false
        // even when connected.
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return info.isConnected();
        } else if (netType == ConnectivityManager.TYPE_MOBILE) {
            return info.isConnected();
        } else {
            return false;
        }
    }
    
  //获取当前网络详情
    public static String getNetworkInfoString(Context context) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            if (info == null || !mConnectivity.getBackgroundDataSetting()) {
                return "Unknown Network";
            }
            // Produces text such as "Network:MOBILE SubNetwork:LTE Status:Active".
            return String.format("Network:%s SubNetwork:%s Status:%s",
                    info.getTypeName(), info.getSubtypeName(),
                    info.isConnected() ? "Active" : "InActive");
        } catch (Exception ex) {

        }
        // Reached only when an exception was swallowed above, so an empty string means the lookup
        // failed, which is distinct from "Unknown Network".
        return "";
    }
    
    public static boolean isLoggedIn(){
    	String token = SHGTCookie.getInstance().getToken();
    	// Any non-empty token, even one of only spaces, counts as logged in.
    	boolean isLogin = token.equals("")?false:true;
    	return isLogin;
    }
    
    /**
     * 检查包是否存在
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context ctx, String packageName){
    	// 获取packagemanager
        final PackageManager packageManager = ctx.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Collects every installed package name and then checks membership, so the result is an
        // exact, case-sensitive match, and a null package list gives false.
        List<String> packageNames = new ArrayList<String>();
       
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        
        return packageNames.contains(packageName);
    }
    
    /**
     * 延迟执行回复pull to refresh
     * @param mRefreshListView
     */
    public static void completeRefreshDelayed(final PullToRefreshListView mRefreshListView){
    	if (mRefreshListView != null) {
            // The runnable goes on the view's message queue and runs one second later on the UI
            // thread.
            mRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.onRefreshComplete();
                }
            }, 1000);
        }
    }
    
    /**
     * 延迟执行回复pull to refresh
     * @param mRefreshListView
     */
    public static void completeRefreshWithMode(final PullToRefreshListView mRefreshListView, final boolean hasMore){
    	if (mRefreshListView != null) {
            // After the same one-second delay, more pages switch the list to BOTH so pulling at
            // the end can load more, while no more pages leave only PULL_FROM_START; the mode is
            // set only when it differs.
            mRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                	mRefreshListView.onRefreshComplete();
                	if(hasMore){
                		if(mRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH){
                			mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                		}
                	}else{
                		if(mRefreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START){
                			mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                		}
                	}
                }
            }, 1000);
        }
    }
	
	/**
	 * 检查相机权限
	 * @param context
	 * @return
	 */
	public static boolean hasCameraPermission(Context context){
		boolean isgranted = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		return isgranted;
	}

	/**
	 * True only for text that parses as a double equal to zero, e.g. "0", "0.00" or "-0"; null,
	 * empty or unparseable text such as "abc" gives false, and the parse error is swallowed.
	 */
	public static boolean isZeroNumber(String numberStr){
		boolean isZero = false;
		if(numberStr == null||numberStr.isEmpty())
		return isZero;
		try{
			Double d = new Double(numberStr);
			if(d.doubleValue() == 0.0)
				isZero = true;
		}catch (Exception e){

		}
		return isZero;
	}

	//根据Key，读取meta-data值
	public static String getMetaDataString(Context ctx, String key) {

		String ret = null;

		// A null context or an empty key returns null before the package manager is touched.
		if((null == ctx) || (TextUtils.isEmpty(key))) {
			return null;
		}

		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						// ret stays null when the application has no meta-data bundle or the key
						// is absent.
						ret = applicationInfo.metaData.getString(key);
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package is only logged, and the method then returns null as for any
			// other miss.
			e.printStackTrace();
		}

		return ret;
	}

	/*
	调试版本取from_download_store0_test，
	否则取from_download_store0，渠道为tencent时取from_download_store1
	 */

	public static String getFromStoreName(Context ctx, boolean isDebug) {

		String fromStore;
		// Debug builds return the test store name at once, so the channel is never read.
		if(isDebug) { //调试版本
			fromStore = ctx.getResources().getString(R.string.from_download_store0_test);
			return fromStore;
		}
		else {
			fromStore = ctx.getResources().getString(R.string.from_download_store0);
		}

		String channelName = getMetaDataString( ctx, "UMENG_CHANNEL");
		// Only one exact channel value swaps in from_download_store1; any other or missing channel
		// keeps from_download_store0.
		if(channelName != null && TextUtils.isEmpty(channelName) == false) {
			if(channelName.equals("tencent")) {
				fromStore = ctx.getResources().getString(R.string.from_download_store1);
			}
		}

		return fromStore;
	}

	/*
	BUILD_ENVIROMENT表示编译版本的环境名称，未配置时为dev
	 */
	public static String getEnvironmentName(Context ctx)
	{
		String enviromentName = getMetaDataString( ctx, "BUILD_ENVIROMENT");

		// A missing or empty BUILD_ENVIROMENT entry falls back to "dev".
		if(enviromentName == null || TextUtils.isEmpty(enviromentName)) {
			enviromentName = "dev";
		}

		return enviromentName;
	}
	
}
