/*
 * Loads the user's objection list and sends requests to withdraw an objection. getObjectionList
 * posts type, role and page, and a successful reply is parsed with fastjson into an
 * ObjectionBeanList. Two withdrawal methods post to different URLs but share withdrawalKey, so
 * onResult handles their replies the same way. getInstance binds a context, held weakly, and a
 * listener onto one shared instance.
 */
package com.telmenex.mobile.controller;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.objection.ObjectionControllerListener;
import com.telmenex.mobile.entity.objection.ObjectionBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public class ObjectionController extends NetworkPresenter {
	
	/**
	 * Assigned only through getInstance; onResult and onError call it without a null check.
	 */
	private ObjectionControllerListener listener;
	private final String objectionListKey = "MY_OBJECTION";//我的异议列表
	/**
	 * Shared by applyRecallComplaint and withdrawComplaint, so a reply cannot show which of the
	 * two was sent.
	 */
	private final String withdrawalKey = "OBJECTION_WITHDRAWAL";//取消异议的key

	/**
	 * Public, so objects made here are separate from the shared instance that getInstance returns.
	 */
	public ObjectionController() {
		
	}
	
	/**
	 * Holds the context in a WeakReference so this controller does not keep it alive; once the
	 * context is collected, contextRef.get() returns null.
	 */
	@Override
	protected void bindContext(Context context) {
		contextRef = new WeakReference<Context>(context);
	}
	
	@Override
	public void onResult(String key, ApiResult result) {
           // Logs the raw reply JSON for every key and outcome; String.valueOf prints "null" when
           // there is no JSON.
           Log.d("JOSN",String.valueOf(result.getJson()));
		if (result.isSuccess()) {
    		if (key.equals(objectionListKey)) {
    			// The JSON object is turned back into text and parsed with fastjson into
    			// ObjectionBeanList; getJson() must not be null here, or toString throws.
    			ObjectionBeanList objectionList = JSON.parseObject(result.getJson().toString(), ObjectionBeanList.class);
    			listener.onObjectionLoaded(objectionList);
    		}
    		// A separate if rather than else-if; since the two keys differ, at most one branch
    		// runs.
    		if(key.equals(withdrawalKey)){
    			listener.onWithdrawSuccess();
    		}
    	} else {
    		// A failed withdrawal reply calls onWithdrawFailed and returns, so onRequestFailed is never
    		// called for this key.
    		if(key.equals(withdrawalKey)){
    		   listener.onWithdrawFailed();
    		   return;
    		}
    		// Failed list replies, and failures for any other key, report the server message here.
    		listener.onRequestFailed(result.getMessage());
    	}
	}
	
	@Override
	public void onError(String key, ApiResult result) {
		listener.onCommonFaied(result.getMessage());
	}
	
	/**
	 * Sets context and listener on the shared instance and returns it; later replies go to this
	 * listener.
	 */
	public static ObjectionController getInstance(Context context, ObjectionControllerListener listener) {
		ObjectionControllerHolder.instance.bindContext(context);
		ObjectionControllerHolder.instance.listener = listener;
		return ObjectionControllerHolder.instance;
	}
	
	private static class ObjectionControllerHolder {
		static final ObjectionController instance = new ObjectionController();
	}

    /**
     * 获取我的异议列表
     * @param complaint_group_base_type 异议类型
     * @param role 用户角色
     * @param page 页数
     */
    public void getObjectionList(int complaint_group_base_type, int role, int page) {
       // Every parameter is sent with each page request, so a caller fetching page 2 must repeat
       // the type and role.
       HttpParams params = new HttpParams();
        params.put("token",SHGTCookie.getInstance().getToken());
        params.put("complaint_group_base_type",complaint_group_base_type);
        params.put("role",role);
        params.put("page",page);
        requestPost(SHGTApplication.getInstance().dataHelper.complaintListUrl,params,objectionListKey);
    }

    /**
     * @param buyercomplaintId 买方异议单号
     */
    public void applyRecallComplaint(String buyercomplaintId){
       HttpParams params = new HttpParams();
        params.put("token",SHGTCookie.getInstance().getToken());
        params.put("buyer_complaint_id",buyercomplaintId);
        // Uses the same key as withdrawComplaint, so a success calls onWithdrawSuccess and a
        // failure calls onWithdrawFailed, exactly as for that method.
        requestPost(SHGTApplication.getInstance().dataHelper.applyRecallComplaintUrl,params,withdrawalKey);
    }

    /**
     * 撤销异议
     * @param buyer_complaint_id 买方异议单id
     */
    public void withdrawComplaint(String buyer_complaint_id) {
        HttpParams params = new HttpParams();
        params.put("token",SHGTCookie.getInstance().getToken());
        params.put("buyer_complaint_id",buyer_complaint_id);
        // Differs from applyRecallComplaint only in the URL; both send the same token and
        // buyer_complaint_id parameters.
        requestPost(SHGTApplication.getInstance().dataHelper.recallComplaintUrl,params,withdrawalKey);
    }
}
