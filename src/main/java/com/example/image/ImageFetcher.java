/*
 * Loads images by URL into ImageViews. The memory cache is checked on the main thread, and the
 * slow work runs on AsyncTask's thread pool. mRequests maps each view to the last URL asked for
 * it. A finished fetch is posted back through the main-thread Handler and shown only if that URL
 * is still the view's latest, so recycled views don't show a stale image. mRequests is only
 * touched on the main thread, from loadImage and from the posted runnable.
 */
package com.example.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs into ImageViews. A bitmap in the memory cache is shown at once; otherwise
 * the loading image shows while a background thread takes it from the disk cache or downloads it,
 * decodes it down to about the requested size and caches it. Only the latest URL asked for an
 * ImageView is shown in it.
 */
public class ImageFetcher {

	private static final String TAG = "ImageFetcher";
	private static final int FADE_IN_TIME = 200;

	private final Resources mResources;
	private final int mImageWidth;
	private final int mImageHeight;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let an ImageView that is no longer referenced drop out of the map; the value is
	 * the only URL still wanted for that view.
	 */
	private final Map<ImageView, String> mRequests = new WeakHashMap<ImageView, String>();
	private ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private boolean mFadeInBitmap = true;

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		mResources = context.getResources();
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public void setImageCache(ImageCache imageCache) {
		mImageCache = imageCache;
	}

	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/** Call on the main thread. */
	public void loadImage(Object data, final ImageView imageView) {
		if (data == null) {
			return;
		}
		final String url = String.valueOf(data);
		// Without a cache set, every load goes to the network.
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			// A memory hit cancels any pending request for the view, so an older fetch still
			// running can't replace this image.
			mRequests.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		mRequests.put(imageView, url);
		// mLoadingBitmap stays null until setLoadingImage is called, and a null leaves the view
		// empty while loading.
		imageView.setImageBitmap(mLoadingBitmap);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap result = fetch(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null result, from a failed download or decode, leaves the loading
						// image in place.
						if (result != null && url.equals(mRequests.get(imageView))) {
							mRequests.remove(imageView);
							setImageBitmap(imageView, result);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		// Disk first, then network. A bitmap from either source is written back to the cache,
		// which also puts it in memory for the next loadImage.
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromDiskCache(url);
		if (bitmap == null) {
			bitmap = download(url);
		}
		if (bitmap != null && mImageCache != null) {
			mImageCache.addBitmapToCache(url, bitmap);
		}
		return bitmap;
	}

	private Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			// The whole response is read into memory because the bytes are decoded twice.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the image's size into options.outWidth and outHeight.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			// Doubles the sample size while the next halving still covers the requested size in
			// both directions. A 1600x1200 image wanted at 200x150 goes 1, 2, 4, 8 and stops
			// because 1600/16 = 100 < 200, so it decodes at about 200x150.
			while (options.outWidth / (options.inSampleSize * 2) >= mImageWidth
					&& options.outHeight / (options.inSampleSize * 2) >= mImageHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			// IOExceptions, including a malformed URL or an HTTP error status, are logged and end
			// as null.
			Log.e(TAG, "download of " + url + " failed", e);
			return null;
		} finally {
			if (connection != null) {
				// The connection is released in every case, including after an exception.
				connection.disconnect();
			}
		}
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (!mFadeInBitmap) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Fades from the loading image, or from transparent when none is set, to the new bitmap
		// over FADE_IN_TIME ms.
		Drawable from = mLoadingBitmap == null ? new ColorDrawable(Color.TRANSPARENT)
				: new BitmapDrawable(mResources, mLoadingBitmap);
		TransitionDrawable drawable = new TransitionDrawable(new Drawable[] { from,
				new BitmapDrawable(mResources, bitmap) });
		imageView.setImageDrawable(drawable);
		drawable.startTransition(FADE_IN_TIME);
	}
}
