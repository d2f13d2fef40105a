/*
 * Builds the global Universal Image Loader configuration used for ad images, through a lazily
 * created singleton. init tears down any existing global ImageLoader setup and rebuilds it with a
 * disk cache under adCacheDir, a size-limited memory cache and a downloader with timeouts. Because
 * ImageLoader is process-wide, calling init replaces the configuration for every other caller too.
 * getDisplayOptions builds new options on each call, with the home_ad drawable for every
 * placeholder state.
 */
package com.telmenex.mobile.framework.utility;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.telmenex.mobile.R;

import java.io.File;

public class AdImageLoaderManager {
	private static AdImageLoaderManager instance = null;
	private DisplayImageOptions displayOptions;
	/**
	 * A relative path that StorageUtils resolves under the device's storage for this app.
	 */
	public static String adCacheDir = "ouyeel/shgt/ad/cache";

	private AdImageLoaderManager() {
	}

	public static AdImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new AdImageLoaderManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Destroying the current instance first lets the new configuration below take effect, even
		// when another part of the app already initialised ImageLoader.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}

		File cacheDir = StorageUtils.getOwnCacheDirectory(
				context.getApplicationContext(), adCacheDir);

		// ImageLoaderConfiguration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context.getApplicationContext())
				.defaultDisplayImageOptions(createDisplayOptions())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(
						new UsingFreqLimitedMemoryCache(
								5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiskCache(cacheDir)).discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.writeDebugLogs().imageDecoder(new BaseImageDecoder(true))
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);

	}

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha. EXACTLY scales images
	 * down to the target view size.
	 */
	private DisplayImageOptions createDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_ad)
				.showImageOnLoading(R.drawable.home_ad)
				.showImageForEmptyUri(R.drawable.home_ad)
				.showImageOnFail(R.drawable.home_ad)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	public DisplayImageOptions getDisplayOptions() {
		return createDisplayOptions();
	}
}
