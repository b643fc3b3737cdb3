/*
 * Bitmap cache with a memory LruCache keyed by string and a disk folder holding one compressed
 * file per key. Reads go to each level separately, while addBitmapToCache writes both. Sizes come
 * from ImageCacheParams, whose memCacheSize is in kilobytes to match sizeOf.
 */
package com.example.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A two-level bitmap cache: a memory LruCache of a share of the app's memory, and one file per key
 * (named by the key's MD5) in a folder on disk. A folder that can't be made leaves only the memory
 * level.
 */
public class ImageCache {

	private final ImageCacheParams mCacheParams;
	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageCache(ImageCacheParams cacheParams) {
		mCacheParams = cacheParams;
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counts each bitmap in kilobytes, the unit of memCacheSize, and at least 1 so
				// tiny bitmaps still count. A 100x100 ARGB_8888 bitmap is 40,000 bytes, which
				// counts as 39.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return mMemoryCache.get(data);
	}

	public Bitmap getBitmapFromDiskCache(String data) {
		File file = diskFile(data);
		// Null when the file is missing; decodeFile also returns null for a file it can't decode.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		mMemoryCache.put(data, bitmap);
		File dir = mCacheParams.diskCacheDir;
		File file = diskFile(data);
		// The memory put has already happened. An existing file is kept as first written, and a
		// folder that is neither present nor creatable skips the disk level.
		if (file.exists() || !(dir.isDirectory() || dir.mkdirs())) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(mCacheParams.compressFormat, mCacheParams.compressQuality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Removes a partly written file, so a later read doesn't decode a truncated image.
			file.delete();
		}
	}

	private File diskFile(String data) {
		try {
			// MD5 and UTF-8 are required on every Java platform, so the catch branches only wrap
			// checked exceptions.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			// BigInteger(1, ...) reads the digest as positive, and %032x pads it with leading
			// zeros, so every file name is 32 hex characters.
			return new File(mCacheParams.diskCacheDir, String.format("%032x", new BigInteger(1, md5)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static class ImageCacheParams {
		public File diskCacheDir;
		/** Memory cache size in kilobytes. */
		public int memCacheSize = 5 * 1024;
		public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		public int compressQuality = 70;

		public ImageCacheParams(File diskCacheDir) {
			this.diskCacheDir = diskCacheDir;
		}

		/** Sizes the memory cache to this share (0.05 to 0.8) of the app's memory class. */
		public void setMemCacheSizePercent(Context context, float percent) {
			int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// The memory class is in megabytes, and times 1024 gives kilobytes: 0.1 of a 64 MB
			// class gives round(6553.6) = 6554 KB.
			memCacheSize = Math.round(percent * memoryClass * 1024);
		}
	}
}
