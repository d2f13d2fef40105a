/*
 * Sets up the shared Universal Image Loader and handles photo files on external storage.
 * initImageLoader must run before images are shown with the options built here, and it uses the
 * Context the instance holds weakly. compressAndSaveImage calls compressBitmapFile, which
 * downsamples toward a 1024-pixel width, rotates by the EXIF orientation and re-encodes as JPEG;
 * it then writes the result under the small album directory. createCaptureImageUri names a new
 * camera file, and FadeInImageListener fades in each URI the first time it loads.
 */
package com.telmenex.mobile.usercontrols.photo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.telmenex.mobile.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ImageLoaderHelper {

	private String cacheDirName = "ouyeel/shgt/images/cache";
	private WeakReference<Context> contextRef;
	private static ImageLoaderHelper instance;

	private static String albumPath = "/ouyeel/shgt/album_shgt";
	private static String smallAlbumPath = "/ouyeel/shgt/album_shgt/small";

	public ImageLoaderHelper(Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * Lazily creates one shared instance without locking; the first caller's Context is kept and
	 * later arguments are ignored.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}


	/**
	 * An already initialised loader is destroyed first so that the library accepts the new
	 * configuration on init.
	 */
	public void initImageLoader() {

		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}

		File cacheDir = StorageUtils.getOwnCacheDirectory(contextRef.get(),
				cacheDirName);

		// Memory-cached images are bounded to 480 x 800, loading uses 3 threads in FIFO order,
		// downloads use a 5 s connect and 30 s read timeout, and disk files get MD5 names under
		// cacheDirName.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				contextRef.get())
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(
						new UsingFreqLimitedMemoryCache(
								5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.discCache(new UnlimitedDiskCache(cacheDir))
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.imageDownloader(
						new BaseImageDownloader(contextRef.get(),
								5 * 1000,
								30 * 1000))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs()
				.imageDecoder(new BaseImageDecoder(true))
				.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				config);
	}
	
	public String toFileUri(String imageDiskPath){
		return "file://"+imageDiskPath;
	}

	/**
	 * One placeholder drawable serves while loading, for an empty URI and on failure; RGB_565 uses
	 * 2 bytes per pixel with no alpha.
	 */
	private DisplayImageOptions buildStubDisplayOptions() {
		return new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.cache_picture)
				.showImageForEmptyUri(R.drawable.cache_picture)
				.showImageOnFail(R.drawable.cache_picture).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).build();
	}

	/**
	 * @return Image stub displayImageOptions
	 */
	public DisplayImageOptions getStubDisplayOptions() {
		DisplayImageOptions options = buildStubDisplayOptions();

		return options;
	}

	public DisplayImageOptions getPlainDisplayOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).build();
	}

	/**
	 * Reads only the dimensions first, then picks a power-of-two sample size so neither side
	 * exceeds 1024 pixels; the file is opened twice because the first decode consumes its stream.
	 */
	public static Bitmap decodeBoundedBitmap(String path) throws IOException {
		int scale = 0;
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options bopts = new BitmapFactory.Options();
		bopts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, bopts);
		bis.close();
		// For 4000 x 3000, shifts 0 and 1 leave 4000 and 2000, still too wide, and shift 2 gives
		// 1000 x 750, so inSampleSize is 4. Unreadable bounds leave -1, which ends the loop at
		// once.
		while (true) {
			if ((bopts.outWidth >> scale) > 1024
					|| (bopts.outHeight >> scale) > 1024) {
				scale++;
			} else {
				break;
			}
		}
		
		bis = new BufferedInputStream(new FileInputStream(new File(path)));
		bopts.inSampleSize = (int) Math.pow(2, scale);
		bopts.inJustDecodeBounds = false;
		
		try {
			return BitmapFactory.decodeStream(bis, null, bopts);
		} finally {
			bis.close();
		}
	}

	/**
	 * Returns null when the width cannot be read; otherwise the result has been turned upright per
	 * EXIF and passed through a JPEG encode and decode at jpegQuality, so it already carries the
	 * compression loss.
	 */
	public static Bitmap compressBitmapFile(String filePath) {
		int destWidth = 1024;
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int srcHeight = options.outHeight;
		int srcWidth = options.outWidth;
		if (srcWidth <= 0) {
			return null;
		}
		// Keeps the aspect ratio at a 1024 width: a 3000 x 4000 source gives 1024 * 4000 / 3000 =
		// 1365.
		int destHeight = destWidth * srcHeight / srcWidth;
		options.inSampleSize = calculateInSampleSize(options, destWidth,
				destHeight);
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(filePath, options);
		if (bm != null) {
			int degree = readExifRotation(filePath);
			bm = rotateBitmap(bm, degree);

			ByteArrayOutputStream baos = null;
			ByteArrayInputStream isBm = null;

			try {
				baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, jpegQuality, baos);
				isBm = new ByteArrayInputStream(baos.toByteArray());
				bm = BitmapFactory.decodeStream(isBm, null, null);

			} finally {
				try {
					if (baos != null) {
						baos.close();
					}
					if (isBm != null) {
						isBm.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					System.gc();
				}
			}
		}
		return bm;
	}

	/**
	 * Takes the larger rounded ratio; for 3000 x 4000 against 1024 x 1365 both round to 3, which
	 * the decoder rounds down to a power of two, 2. Returns 1 when neither side exceeds the
	 * request.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees; mirrored or unknown orientations and
	 * unreadable files give 0.
	 */
	private static int readExifRotation(String imagePath) {
		int rotate = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(imagePath);
			int result = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (result) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			default:// default 0
				rotate = 0;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotate;
	}

	private static Bitmap rotateBitmap(Bitmap source, int degrees) {
		if (source == null)
			return null;
		
		int w = source.getWidth();
		int h = source.getHeight();

		Matrix mtx = new Matrix();
		mtx.postRotate(degrees);

		Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, w, h,
				mtx, true);

		return rotatedBitmap;
	}

	/**
	 * Output keeps the source file name inside the thumbnail directory, replacing any file of that
	 * name there. The same path is returned even when nothing was written, e.g. when the source
	 * cannot be decoded.
	 */
	public static String compressAndSaveImage(String filePath) {
		File file = new File(filePath);
		Bitmap bm = compressBitmapFile(filePath);
		File imageDir = getThumbnailDir();
		File outputFile = new File(imageDir, file.getName());

		FileOutputStream out = null;
		try {
			if (bm != null) {
				out = new FileOutputStream(outputFile);
				bm.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
			}

		} catch (FileNotFoundException fne) {

			fne.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return outputFile.getPath();
	}

	public static File getThumbnailDir() {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ getSmallAlbumPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static String getSmallAlbumPath() {
		return smallAlbumPath;
	}

	public static String getAlbumPath() {
		return albumPath;
	}

	/**
	 * JPEG quality on a 0 to 100 scale, used by both the in-memory re-encode and the saved file.
	 */
	private static int jpegQuality = 50;

	/**
	 * Returns null when external storage is not mounted. Otherwise the name is the date as
	 * yyyyMMdd, an underscore, the epoch milliseconds and ".jpg"; only the Uri is built, no file
	 * is created.
	 */
	public static Uri createCaptureImageUri() throws IOException {
		Uri fileUri = null;

		String state = Environment.getExternalStorageState();
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			File dir = new File(Environment.getExternalStorageDirectory()
					+ ImageLoaderHelper.getAlbumPath());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Calendar c = Calendar.getInstance();
			long time = c.getTimeInMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String date = sdf.format(new Date());

			file = new File(dir, date.concat("_").concat(String.valueOf(time))
					.concat(".jpg"));

		}
		if (file != null) {
			fileUri = android.net.Uri.fromFile(file);
		}
		return fileUri;
	}

	public static void notifyMediaScanner(Context mContext, Uri uri) {
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanFileIntent.setData(uri);
		mContext.sendBroadcast(scanFileIntent);
	}
	 static public class FadeInImageListener extends SimpleImageLoadingListener {

	        /**
	         * Static and synchronized, so every listener shares one record of URIs already shown
	         * for the life of the process.
	         */
	        static final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	            if (loadedImage != null) {
	                ImageView imageView = (ImageView) view;
	                // Only the first completed load of each URI fades in over 500 ms; the view
	                // must be an ImageView.
	                boolean firstDisplay = !displayedImageUris.contains(imageUri);
	                if (firstDisplay) {
	                    FadeInBitmapDisplayer.animate(imageView, 500);
	                    displayedImageUris.add(imageUri);
	                }
	            }
	        }
	 }
	 
	 
	 
}
