/*
 * Loops a sequence of drawable resources as the background of an ImageView, starting as soon as a
 * constructor runs. Frame 0 is set at once, and each later frame is posted to the view with
 * postDelayed; each step posts the next and wraps from the last frame back to 0 without end. One
 * constructor takes a delay per frame, and the other two use one delay for all frames, where the
 * third can also hold the last frame longer through breakDelay.
 */
package com.telmenex.mobile.usercontrols.animation;

import android.widget.ImageView;

/**
 * 帧动画类
 */
public class FrameAnimator {
    private ImageView imageView;
    private int[] frameResources;
    private int[] frameDurations;
    private int frameDuration;
    private int lastFrameIndex;
    /**
     * Zero unless the four-argument constructor sets it, in which case scheduleUniformFrame falls
     * back to frameDuration.
     */
    private long breakDelay;

    /**
     * 帧动画
     *
     * @param imageView      要设置动画的ImageView
     * @param frameResources 动画图片资源ID
     * @param frameDurations 动画帧时间
     */
    public FrameAnimator(ImageView imageView, int[] frameResources,
                         int[] frameDurations) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDurations = frameDurations;

        // The scheduler compares against lastFrameIndex to know when to wrap back to frame 0.
        lastFrameIndex = frameResources.length - 1;
        this.imageView.setBackgroundResource(this.frameResources[0]);
        scheduleFrame(1);
    }

    /**
     * 帧动画
     *
     * @param imageView      要设置动画的ImageView
     * @param frameResources 动画图片资源ID
     * @param frameDuration  动画帧时间
     */
    public FrameAnimator(ImageView imageView, int[] frameResources,
                         int frameDuration) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDuration = frameDuration;

        lastFrameIndex = frameResources.length - 1;
        this.imageView.setBackgroundResource(this.frameResources[0]);
        scheduleUniformFrame(1);
    }

    /**
     * 帧动画
     *
     * @param imageView      要设置动画的ImageView
     * @param frameResources 动画图片资源ID
     * @param frameDuration  动画帧时间
     * @param breakDelay     最后一帧的停留时间
     */
    public FrameAnimator(ImageView imageView, int[] frameResources,
                         int frameDuration, long breakDelay) {
        this.imageView = imageView;
        this.frameResources = frameResources;
        this.frameDuration = frameDuration;

        lastFrameIndex = frameResources.length - 1;
        this.breakDelay = breakDelay;
        this.imageView.setBackgroundResource(this.frameResources[0]);
        scheduleUniformFrame(1);
    }

    /**
     * frameDurations[frameNo] is the wait before frame frameNo appears, i.e. how long the previous
     * frame stays; with {50, 100, 200} frames appear at 0, 100 and 300 ms, then frame 0 again at
     * 350.
     */
    private void scheduleFrame(final int frameNo) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                imageView.setBackgroundResource(frameResources[frameNo]);

                if (frameNo == lastFrameIndex)
                    scheduleFrame(0);
                else
                    scheduleFrame(frameNo + 1);
            }
        }, frameDurations[frameNo]);
    }

    /**
     * Only the jump back to frame 0 uses breakDelay, and only when it is positive; with three
     * frames, frameDuration 100 and breakDelay 500, frames appear at 0, 100 and 200 ms, then frame
     * 0 at 700.
     */
    private void scheduleUniformFrame(final int frameNo) {
        imageView.postDelayed(new Runnable() {
            public void run() {
                imageView.setBackgroundResource(frameResources[frameNo]);

                if (frameNo == lastFrameIndex)
                    scheduleUniformFrame(0);
                else
                    scheduleUniformFrame(frameNo + 1);
            }
        }, frameNo == 0 ? breakDelay > 0 ? breakDelay : frameDuration
                : frameDuration);
    }
}
