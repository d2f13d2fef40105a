/*
 * Fetches the article and notice counts, stores them on the application object and refreshes the
 * badge state before telling the listener. requestCounts sends a GET with the session token. A
 * successful reply is parsed into a CountBean, whose counts go into SHGTApplication's noticeCount
 * and articleCount fields. The stored unread article ids may then be replaced, and the seller
 * unread ids are cleared when the notice count is zero. One shared instance is used, and
 * getInstance swaps its context and listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.NoticeControllerListener;
import com.telmenex.mobile.entity.news.CountBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;

@SuppressWarnings("all")
public class NoticeController extends NetworkPresenter {
	
	private NoticeControllerListener listener;
	/**
	 * The only request key this controller sends or matches.
	 */
	private final String countKey = "getArticleAndNoticeCount";

	private NoticeController() {
		
	}

	/**
     * description：获取文章和通知数量
     */
    public void requestCounts() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Sent as a GET carrying only the token.
        requestGet(SHGTApplication.getInstance().dataHelper.articleAndNoticeCountUrl, params, countKey);
    }
	
	@Override
	public void onResult(String key, ApiResult result) {
		if (result.isSuccess()) {
    		if (key.equals(countKey)) {
    			JSONObject data = result.getJson();
    			CountBean bean = new CountBean(data);
    			// The two counts are stored before refreshCounts runs, so the listener reads the
    			// updated values.
    			if (bean != null) {
    				// The counts live on the application object, so other screens read the same
    				// values after this reply.
    				SHGTApplication.getInstance().noticeCount = bean.getNoticeCount();
    				SHGTApplication.getInstance().articleCount = bean.getArticleCount();
                    // Compares string lengths only: if the stored article ids are longer than the
                    // server's unread ids (say 5 characters against 1), the server's value is
                    // saved; if they are equal or the stored value is shorter, storage is left
                    // unchanged.
                    if(SHGTCookie.getInstance().getArticalIds().length() > bean.getUnreadArticleIds().length()){
                    	NoticeBadgeManager.saveBuyerUnreadIds(contextRef.get(), bean.getUnreadArticleIds());
                    }
                    //通知数量为0时，清空保存的未读id
				    if(SHGTApplication.getInstance().noticeCount == 0){
					   NoticeBadgeManager.saveSellerUnreadIds(contextRef.get(),"");
				    }
				}
    			listener.refreshCounts();
    		}
    	} else {
    		// Every unsuccessful reply goes to onError; refreshCounts is not called, so the stored
    		// counts keep their earlier values.
    		listener.onError(result.getMessage());
    	}
	}

	@Override
	public void onError(String key, ApiResult result) {
		listener.onCommonFaied(result.getMessage());
	}
	
	/**
	 * Rebinds context and listener on the shared instance on every call.
	 */
	public static NoticeController getInstance(Context context, NoticeControllerListener listener) {
		NoticeControllerHolder.instance.bindContext(context);
	    NoticeControllerHolder.instance.listener = listener;
		return NoticeControllerHolder.instance;
	}
	
	private static class NoticeControllerHolder {
		static final NoticeController instance = new NoticeController();
	}
}
