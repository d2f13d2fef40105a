package com.telmenex.mobile.libs.usercontrols.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.telmenex.mobile.libs.AppResources;

/**
 * 自定义LoadingDialog
 */
@SuppressLint("NewApi")
public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Only the most recently built dialog and its animation are held here. Building another
	 * replaces both, and detaching any LoadingDialog clears them.
	 */
	private static LoadingDialog currentDialog;
	private static Animation loadingAnimation;
	
	public static LoadingDialog buildLoadingDialog(Context context)
	{
		currentDialog = new LoadingDialog(context, AppResources.Style.loading_view_dialog);
		currentDialog.setContentView(AppResources.Layout.dialog_loading_view);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;// 显示的位置
		currentDialog.setCanceledOnTouchOutside(false);
		// A fresh animation is loaded on every build. This call leaves it unstarted;
		// onWindowFocusChanged attaches it to the image.
		loadingAnimation = AnimationUtils.loadAnimation(context, AppResources.Anim.loading_view_animition);
		// Linear interpolation keeps the animation at a constant speed instead of easing in and
		// out.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		return currentDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change. It does nothing once a detach has cleared the statics.
		if (currentDialog != null)
		{
			ImageView loadingImageView = (ImageView)currentDialog.findViewById(AppResources.Id.ivLoading);
			loadingImageView.setAnimation(loadingAnimation);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animation can already be null if a second detach follows the first.
		if (loadingAnimation != null)
		{
			loadingAnimation.cancel();
			loadingAnimation.reset();
		}
		loadingAnimation = null;
		currentDialog = null;
		System.gc();
	}
}
