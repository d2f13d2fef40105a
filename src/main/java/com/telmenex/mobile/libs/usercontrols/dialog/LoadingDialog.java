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
	 * Each built dialog keeps its own animation.
	 */
	private Animation animation;
	
	public static LoadingDialog buildLoadingDialog(Context context)
	{
		LoadingDialog currentDialog = new LoadingDialog(context, AppResources.Style.loading_view_dialog);
		currentDialog.setContentView(AppResources.Layout.dialog_loading_view);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;// 显示的位置
		currentDialog.setCanceledOnTouchOutside(false);
		// A fresh animation is loaded on every build. This call leaves it unstarted;
		// onWindowFocusChanged attaches it to the image.
		Animation loadingAnimation = AnimationUtils.loadAnimation(context, AppResources.Anim.loading_view_animition);
		// Linear interpolation keeps the animation at a constant speed instead of easing in and
		// out.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		currentDialog.animation = loadingAnimation;
		return currentDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// This runs on every focus change. It does nothing for a dialog built without an animation.
		if (animation != null)
		{
			ImageView loadingImageView = (ImageView)findViewById(AppResources.Id.ivLoading);
			loadingImageView.setAnimation(animation);
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animation is null for a dialog that was not built by buildLoadingDialog.
		if (animation != null)
		{
			animation.cancel();
			animation.reset();
			animation.setStartTime(Animation.START_ON_FIRST_FRAME);
		}
		System.gc();
	}
}
