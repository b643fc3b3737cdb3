/*
 * Stores image-cache settings: the count and size given to the constructor, then the other values
 * through setters. Each setter overwrites one field. initData and setContext both set the context,
 * so whichever is called later wins.
 */
package com.elvinor.mxldongtools.impl;

import android.content.Context;

import com.elvinor.mxldongtools.entity.CacheObject;

import java.util.Comparator;

/**
 * 图片缓存的设置(内存数量、总大小、SD卡目录、删除策略、超时、等待队列、有效期)。
 * 应用里没有从这里读图片的代码, 图片由AQuery加载, 所以这里只保存设置。
 */
public class ImageCache {
	/**
	 * initialCapacity and maxSize are fixed at construction; no setter changes them.
	 */
	private int initialCapacity;
	private int maxSize;
	private Context context;
	private String tag;
	private String cacheFolder;
	/**
	 * Comparator over entries, such as RemoveTypeEnterTimeFirst or RemoveTypeLastUsedTimeFirst,
	 * that ranks which entry goes first.
	 */
	private Comparator<CacheObject<String>> cacheFullRemoveType;
	private int httpReadTimeOut;
	private boolean openWaitingQueue;
	/**
	 * Stays 0 until setValidTime is called.
	 */
	private long validTime;

	public ImageCache(int initialCapacity, int maxSize) {
		this.initialCapacity = initialCapacity;
		this.maxSize = maxSize;
	}

	/** 以tag区分这个缓存 */
	public void initData(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setCacheFolder(String cacheFolder) {
		this.cacheFolder = cacheFolder;
	}

	public void setCacheFullRemoveType(Comparator<CacheObject<String>> cacheFullRemoveType) {
		this.cacheFullRemoveType = cacheFullRemoveType;
	}

	public void setHttpReadTimeOut(int httpReadTimeOut) {
		this.httpReadTimeOut = httpReadTimeOut;
	}

	public void setOpenWaitingQueue(boolean openWaitingQueue) {
		this.openWaitingQueue = openWaitingQueue;
	}

	/** 缓存文件的有效期(毫秒), -1为永久 */
	public void setValidTime(long validTime) {
		this.validTime = validTime;
	}
}
