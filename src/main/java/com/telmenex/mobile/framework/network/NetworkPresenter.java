/*
 * Base presenter that sends GET and POST requests through HttpHelper and routes every ApiResult
 * back to a subclass through onResult or onError. Each request wraps an ApiCallback whose result
 * goes to dispatchResult, which sorts it by success flag and status code. Failures cancel the
 * requests tagged with the bound context and post a message to the handler, which shows an error
 * or relogin dialog built from lastErrorMessage. bindContext must run before any request method,
 * since those dereference contextRef directly.
 */
package com.telmenex.mobile.framework.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.DialogUtils;

import java.lang.ref.WeakReference;

public abstract class NetworkPresenter
{
	private static final int MSG_SHOW_ERROR = 256;
	private static final int MSG_RELOGIN = 257;

	/**
	 * Held weakly so a pending request does not keep the context alive; dispatchResult and
	 * notifyNetworkError report nothing once get() returns null.
	 */
	protected WeakReference<Context> contextRef;
	protected final String rsaKeyPrimary = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6hWe9inI52AC1STf0mAWLbes\nQA7CY8z7h27yNzOxZSTMpPThwULfeZ1IjEIyc0r3K32GdEYnPXCsB7iGsaKC2Q14\n1ZM7BvlbRVSWYYY6b8BYswnO4nvqi0dKrWnc8TPMmzRGVcFqYTR2ft9RGR9WvsV1\nwq9OSZd9fswBM7cuPQIDAQAB";
	protected final String rsaKeyBackup = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDAnNCP5MIfo1niZoL6yF0HC5r6\nriFgnc1XR+3bKFvBurzgIqnxTdPeuAXBx7bqdGoap/ydievoULM6YDEk+xk/u1XQ\n4FIa/6EpKLYAztcDWxNJVoy69dQLJsgmSfqrCAJJM/R57s1BBECfm0DQOPsG5HZ6\nRMmq0Nq0EQUEFdz88QIDAQAB";
	/**
	 * Written just before a message is posted and read only when the handler runs, so the dialog
	 * shows whichever text was stored last.
	 */
	private String lastErrorMessage = "";
	/**
	 * Dialogs are opened from handleMessage rather than directly from dispatchResult, so they run
	 * on the looper this handler was created on.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_SHOW_ERROR:
				showErrorDialog(lastErrorMessage);
				break;
			case MSG_RELOGIN:
				showReloginDialog(lastErrorMessage);
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void bindContext(Context context)
	{
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * With no active connection the server is not contacted and the failure goes straight to
	 * onError through notifyNetworkError.
	 */
	public void requestPost(String url, HttpParams params, final String key)
	{
		if (isNetworkAvailable(contextRef.get()) == false)
		{
			// 网络不可用，不访问服务器，直接通知应用层
			notifyNetworkError(key);
			return;
		}

		HttpHelper.postRequest(contextRef.get(), url, params, new ApiCallback(key){
			@Override
			public void onResult(String key, ApiResult result) {
				dispatchResult(key, result);
			}
		});
	}

	//请求失败，返回缓存
	public void requestPostWithFailedCache(String url, HttpParams params, final String key) {
		// The cache key is the context's simple class name, an underscore and the request key,
		// e.g. MainTabActivity with key "news" gives "MainTabActivity_news". No connectivity check
		// is made, so the request always reaches HttpHelper.
		String cahceKey = contextRef.get().getClass().getSimpleName().concat("_").concat(key);
		HttpHelper.postWithFailedCache(contextRef.get(), url, cahceKey, params, new ApiCallback(key) {
			@Override
			public void onResult(String key, ApiResult result) {
				dispatchResult(key, result);
			}
		});
	}

	//按默认缓存模式请求
	public void requestPostCached(String url, HttpParams params, final String key) {
		String cahceKey = contextRef.get().getClass().getSimpleName().concat("_").concat(key);
		HttpHelper.postWithCacheKey(contextRef.get(), url, cahceKey, params, new ApiCallback(key) {
			@Override
			public void onResult(String key, ApiResult result) {
				dispatchResult(key, result);
			}
		});
	}

	public void requestGet(String url, HttpParams params, final String key) {
		if (isNetworkAvailable(contextRef.get()) == false) {
			// 网络不可用，不访问服务器，直接通知应用层
			notifyNetworkError(key);
			return;
		}

		HttpHelper.getRequest(contextRef.get(), url, params, new ApiCallback(key) {
			@Override
			public void onResult(String key, ApiResult result) {
				dispatchResult(key, result);
			}
		});
	}

	//请求失败，返回缓存
	public void requestGetWithFailedCache(String url, HttpParams params, final String key) {
		String cahceKey = contextRef.get().getClass().getSimpleName().concat("_").concat(key);
		HttpHelper.getWithFailedCache(contextRef.get(), url, cahceKey, params, new ApiCallback(key) {
			@Override
			public void onResult(String key, ApiResult result) {
				dispatchResult(key, result);
			}
		});
	}


	/*****************************错误处理*******************/

	/* 网络不可用，直接通知应用层 */
	private void notifyNetworkError(String key)
	{
		ApiResult result = new ApiResult();
		result.setKey(key);
		result.setMessage("网络不给力，请稍后重试");
		result.setStatus(-99);

		if (contextRef != null && contextRef.get() != null)
		{
			OkGo.getInstance().cancelTag(contextRef.get());

			lastErrorMessage = result.getMessage();
			handler.sendEmptyMessage(MSG_SHOW_ERROR);
			onError(key, result);
		}
	}

	/**
	 * Success goes to onResult. Status -10 cancels tagged requests, queues the relogin dialog and
	 * calls onError; -99 or -98 do the same with the plain error dialog. Any other failure, such
	 * as status 0 from an empty response, still goes to onResult, so subclasses must check
	 * isSuccess.
	 */
	private void dispatchResult(String key, ApiResult result)
	{
		if (result.isSuccess())
		{
			// 请求成功，交给应用层处理
			if (contextRef != null && contextRef.get() != null)
			{
				onResult(key, result);
			}
		}
		else
		{
			// 请求失败
			if (result.getStatus() == -10)
			{
				// 触发退出
				if (contextRef != null && contextRef.get() != null)
				{
					OkGo.getInstance().cancelTag(contextRef.get());

					lastErrorMessage = result.getMessage();
					handler.sendEmptyMessage(MSG_RELOGIN);
					// 操作失败，交给应用层
					onError(key, result);
				}
			}
			else if (result.getStatus() == -99 || result.getStatus() == -98)
			{
				// 请求出错，直接通知应用层
				if (contextRef != null && contextRef.get() != null)
				{
					OkGo.getInstance().cancelTag(contextRef.get());

					lastErrorMessage = result.getMessage();
					handler.sendEmptyMessage(MSG_SHOW_ERROR);
					// 操作失败，交给应用层
					onError(key, result);
				}
			}
			else
			{
				// 业务逻辑失败
				if (contextRef != null && contextRef.get() != null)
				{
					onResult(key, result);
				}
			}
		}
	}

	abstract public void onResult(String key, ApiResult result);
	abstract public void onError(String key, ApiResult result);

	/**
	 * Shares one application-wide dialog slot. If a dialog is showing, this error is not shown. If
	 * the slot holds a hidden dialog, it is discarded and the method calls itself once, now taking
	 * the first branch.
	 */
	protected void showErrorDialog(String errorMsg)
	{
		if (SHGTApplication.getInstance().progressDialog == null)
		{
			SHGTApplication.getInstance().progressDialog = DialogUtils.showMessageDialog(contextRef.get(), errorMsg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					SHGTApplication.getInstance().progressDialog.dismiss();
					SHGTApplication.getInstance().progressDialog = null;
				}
			});
		}
		else
		{
			if (SHGTApplication.getInstance().progressDialog.isShowing() == false)
			{
				SHGTApplication.getInstance().progressDialog.dismiss();
				SHGTApplication.getInstance().progressDialog = null;
				showErrorDialog(errorMsg);
			}
		}
	}

	/**
	 * Same slot rules as showErrorDialog, but the dialog cannot be cancelled. Its button clears
	 * the stored login data, sets loginPending and restarts MainTabActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	protected void showReloginDialog(String errorMsg)
	{
		if (SHGTApplication.getInstance().progressDialog == null)
		{
			SHGTApplication.getInstance().progressDialog = DialogUtils.showMessageDialog(contextRef.get(), errorMsg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					SHGTApplication.getInstance().progressDialog.dismiss();
					SHGTApplication.getInstance().progressDialog = null;
					SHGTApplication.getInstance().loginPending = true;

					SHGTCookie.getInstance().clearLoginData();

					Intent intent = new Intent();
					intent.setClass(contextRef.get().getApplicationContext(), MainTabActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					contextRef.get().startActivity(intent);
				}
			});
			SHGTApplication.getInstance().progressDialog.setCancelable(false);
		}
		else
		{
			if (SHGTApplication.getInstance().progressDialog.isShowing() == false)
			{
				SHGTApplication.getInstance().progressDialog.dismiss();
				SHGTApplication.getInstance().progressDialog = null;
				showReloginDialog(errorMsg);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////
/////////////////////////网络状态//////////////////////////////////////////

	/*****
	 * 判断当前网络是否可用
	 */

	public boolean isNetworkAvailable(Context context) {
		// Returns false when no ConnectivityManager is available; otherwise it requires an active
		// network that reports itself connected.
		Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (service == null || !(service instanceof ConnectivityManager))
			return false;

		ConnectivityManager cm = (ConnectivityManager) service;
		if (cm == null)
			return false;

		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected()
				&& ni.getState() == NetworkInfo.State.CONNECTED;
	}

}
