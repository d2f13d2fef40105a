/*
 * A LinearLayout with one image that runs an animation while loading and then shows a result
 * drawable. startLoading sets the loading drawable and starts the animation. success, failed and
 * unknowed each call stopLoading first, then swap in their drawable, and the last two set their
 * flag. startLoading clears isFailed and isUnKnowed, so the flags describe only the current round.
 * The four drawables come from XML attributes, with library drawables as defaults.
 */
package com.telmenex.mobile.libs.usercontrols.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmenex.mobile.libs.R;

@SuppressLint("NewApi")
public class ProgressSimpleLoading extends LinearLayout {
	private Context mContext;
	private Animation operatingAnim;
	private ImageView ivCircleLoading;
	private boolean isLoading=false;
	private boolean isFailed=false;
	private boolean isUnKnowed = false;
	
	private int failedResouceId;
	
	private int loadingResouceId;
	
	private int successResouceId;
	
	private int unknowResouceId;
	
	public ProgressSimpleLoading(Context context) {
		super(context);
		mContext=context;
		initViews();
	}
	
	public ProgressSimpleLoading(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		// Attributes are parsed before initViews, because initViews shows loadingResouceId.
		parseAttributes(mContext.obtainStyledAttributes(attrs, R.styleable.ProgressSimpleLoading)); 
		initViews();
	}
	
	private void parseAttributes(TypedArray typedArray) {
		failedResouceId = typedArray.getResourceId(R.styleable.ProgressSimpleLoading_pslFailedResouceId, R.drawable.pt_failed);
		loadingResouceId = typedArray.getResourceId(R.styleable.ProgressSimpleLoading_pslLoadingResouceId, R.drawable.pt_loading) ;
		successResouceId = typedArray.getResourceId(R.styleable.ProgressSimpleLoading_pslSuccessResouceId,	R.drawable.pt_success);
		unknowResouceId = typedArray.getResourceId(R.styleable.ProgressSimpleLoading_pslUnknowResouceId,R.drawable.pt_unknow);
		typedArray.recycle();
	}

	private void initViews() {
		View view= LayoutInflater.from(mContext).inflate(R.layout.circlesimpleloading, this);
		operatingAnim = AnimationUtils.loadAnimation(mContext,R.anim.loading_view_animition);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		ivCircleLoading = (ImageView)view.findViewById(R.id.ivCircleLoading);
		// The loading drawable is visible before any animation starts.
		ivCircleLoading.setImageResource(loadingResouceId);
	}
	
	public void startLoading(){
		isLoading = true;
		isFailed = false;
		isUnKnowed = false;
    	if (ivCircleLoading!=null) {
    		ivCircleLoading.setImageResource(loadingResouceId);
    		ivCircleLoading.startAnimation(operatingAnim);
		}
	}
	
	public boolean isLoading(){
		return isLoading;
	}
	
	public void stopLoading(){
		operatingAnim.cancel();
		operatingAnim.reset();
		// cancel and reset stop and rewind the Animation so the next start plays from the
		// beginning. clearAnimation detaches it from the image.
		ivCircleLoading.clearAnimation();
		isLoading = false;
	}
	
	public void success(){
		// success sets no flag of its own. After startLoading then success, isLoading, isFailed
		// and isUnKnowed are all false, and that is how a caller tells success apart.
		stopLoading();
		ivCircleLoading.setImageResource(successResouceId);
	}
	
	public void failed(){
		stopLoading();
		ivCircleLoading.setImageResource(failedResouceId);
		isFailed = true;
	}
	
	public void unknowed(){
		stopLoading();
		ivCircleLoading.setImageResource(unknowResouceId);
		isUnKnowed = true;
	}
	
	public boolean isFailed(){
		return this.isFailed;
	}
	
	public boolean isUnKnowed(){
		return this.isUnKnowed;
	}
}
