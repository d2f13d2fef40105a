/*
 * A LinearLayout that inflates a ring image and a centre image, and plays a linear-interpolated
 * animation on the ring while loading. Each constructor reads attributes first when it has them,
 * then calls initViews. startLoading starts the animation. stopLoading and failed cancel it and
 * record the outcome in isLoading and isFailed. The images switch between scan, complete and
 * failed drawables only when isScan is set. destroy releases the views and the context reference,
 * so it must be the last call made.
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

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class ProgressLoading extends LinearLayout {
	/**
	 * Only the constructors, parseAttributes and initViews read this. destroy clears and nulls it.
	 */
	private WeakReference<Context> mContext;
	private Animation operatingAnim;
	private ImageView ivCircleLoading;
	private ImageView ivCenterPosition;
	private boolean isLoading=false;
	/**
	 * isScan is set only from the plIsScan attribute. With the one-argument constructor it stays
	 * false, so the resource ids below are never assigned and never read.
	 */
	private boolean isScan=false;
	private boolean isFailed = false;
	
	/**
	 * loadingResouce:to init the background resouce while loading
	 */
	private int loadingResouceId;
	
	/**
	 * loadingCompleteResouce:to setup the background resouce when loading complete
	 */
	private int loadingCompleteResouceId;
	
	private int scanResouceId;
	private int completeResouceId;
	
	private int failedResouceId; 
	
	public ProgressLoading(Context context) {
		super(context);
		mContext=new WeakReference<Context>(context);
		initViews();
	}
	
	public ProgressLoading(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext=new WeakReference<Context>(context);
		// parseAttributes must run before initViews, because initViews reads isScan and
		// scanResouceId.
		parseAttributes(mContext.get().obtainStyledAttributes(attrs, R.styleable.ProgressLoading)); 
		initViews();
	}
//	attr:plIsScan,plScanResouceId,plCompleteResouceId,plLoadingResouceId, plCompleteLoadingResouceId,plFailedResouceId
	private void parseAttributes(TypedArray typedArray) {
		isScan = typedArray.getBoolean(R.styleable.ProgressLoading_plIsScan, isScan);
		scanResouceId = typedArray.getResourceId(R.styleable.ProgressLoading_plScanResouceId, R.drawable.scanning);
		completeResouceId = typedArray.getResourceId(R.styleable.ProgressLoading_plCompleteResouceId,	R.drawable.scanned);
		loadingResouceId = typedArray.getResourceId(R.styleable.ProgressLoading_plLoadingResouceId,R.drawable.risk_loading);
		loadingCompleteResouceId = typedArray.getResourceId(R.styleable.ProgressLoading_plCompleteLoadingResouceId,R.drawable.risk_complete);
		failedResouceId = typedArray.getResourceId(R.styleable.ProgressLoading_plFailedResouceId, R.drawable.risk_fail);
		// Recycling returns the TypedArray to the framework, so nothing may read it afterwards.
		typedArray.recycle();
	}
	
	private void initViews() {
		// With a non-null root, inflate attaches the layout to this view and returns this view, so
		// findViewById below searches the inflated children.
		View view= LayoutInflater.from(mContext.get()).inflate(R.layout.circleloading, this);
		operatingAnim = AnimationUtils.loadAnimation(mContext.get(),R.anim.loading_animition);
		LinearInterpolator lin = new LinearInterpolator();
		// The linear interpolator makes the animation run at a constant rate instead of easing at
		// its ends.
		operatingAnim.setInterpolator(lin);
		ivCircleLoading = (ImageView)view.findViewById(R.id.ivCircleLoading);
    	ivCenterPosition = (ImageView) view.findViewById(R.id.ivCenterPosition);
    	if (isScan) {
    	    ivCenterPosition.setImageResource(scanResouceId);
		}
	}
	
	public void startLoading(){
		isLoading = true;
		isFailed = false;
		if (isScan) {
			// In scan mode every start resets both images to their loading drawables, undoing what
			// stopLoading or failed showed.
			ivCircleLoading.setImageResource(loadingResouceId);
			ivCenterPosition.setImageResource(scanResouceId);
		}
    	if (ivCircleLoading!=null) {
    		ivCircleLoading.startAnimation(operatingAnim);
		}
	}
	
	public boolean isLoading(){
		return isLoading;
	}
	
	public void stopLoading(){
		// cancel stops the Animation and reset rewinds it, so the next startLoading plays from the
		// beginning. clearAnimation then detaches it from the ring view.
		operatingAnim.cancel();
		operatingAnim.reset();
		ivCircleLoading.clearAnimation();
		isLoading = false;
		if (isScan) {
			ivCenterPosition.setImageResource(completeResouceId);
			ivCircleLoading.setImageResource(loadingCompleteResouceId);
		}
	}
	
	/**
	 * failed does the same teardown as stopLoading but also sets isFailed. In scan mode it shows
	 * the failed drawable in the centre, while the ring gets the same drawable stopLoading uses.
	 */
	public void failed() {
		operatingAnim.cancel();
		operatingAnim.reset();
		ivCircleLoading.clearAnimation();
		isLoading = false;
		isFailed = true;
		if (isScan) {
			ivCenterPosition.setImageResource(failedResouceId);
			ivCircleLoading.setImageResource(loadingCompleteResouceId);
		}
	}
	
	public boolean isFailed(){
		return isFailed;
	}
	
	public void destroy(){
		if (operatingAnim!=null) {
		   operatingAnim.cancel();
		   operatingAnim.reset();
		   ivCircleLoading.clearAnimation();
		}
		// After destroy, stopLoading and failed dereference ivCircleLoading, so neither may run.
		ivCircleLoading = null;
		ivCenterPosition = null;
		mContext.clear();
		mContext = null;
	}
}
