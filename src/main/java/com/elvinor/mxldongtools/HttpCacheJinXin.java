/*
 * Fetches an HTTP response for a URL through a memory cache backed by a SQLite store, and reports
 * the result to one listener. startGethttpresponyibu answers at once when the memory cache holds
 * data. Otherwise it submits a yibulei task to DefaultThreadPool. That task checks the SQLite
 * copy, falls back to cache.get (whose data listener does an HTTP GET), saves new data and posts a
 * Message. MyHandler turns the Message into onGetSuccess or onGetFailed on its Looper thread.
 * setcontext must come first, because the DAO it creates is static and starts out null.
 */
package com.elvinor.mxldongtools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elvinor.mxldongtools.dao.HttpCacheDao;
import com.elvinor.mxldongtools.dao.impl.HttpCacheDaoImpl;
import com.elvinor.mxldongtools.entity.CacheObject;
import com.elvinor.mxldongtools.entity.FailedException;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpRequest;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.impl.PreloadDataCache;
import com.elvinor.mxldongtools.impl.RemoveTypeEnterTimeFirst;
import com.elvinor.mxldongtools.network.DefaultThreadPool;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.mxldongtools.util.SqliteUtils;

import java.util.Map;

/**
 * http请求加缓存
 */
public class HttpCacheJinXin {
	/**
	 * Value of dongzuo that marks a refresh; run() then asks cache.isCheckNetwork() before
	 * deciding whether the SQLite copy may be used.
	 */
	private static final int DONGZUO_SHUAXIN =1;//刷新
	/**
	 * Message.what codes posted by yibulei and switched on by MyHandler; equal in value to
	 * DONGZUO_SHUAXIN, but they are never compared with dongzuo.
	 */
	private static final int WHAT_GET_IMAGE_SUCCESS = 1;
	private static final int WHAT_GET_IMAGE_FAILED = 2;
	/**
	 * Computed once at class load from the heap limit, and used as the memory cache capacity
	 * below.
	 */
	public static final int DEFAULT_MAX_SIZE = getDefaultMaxSize();
	Context context;
	/**
	 * 一级缓存
	 */
	PreloadDataCache<String, HttpResponse> cache = new PreloadDataCache<String, HttpResponse>(DEFAULT_MAX_SIZE);
	private Map<String, HttpResponse> mapcache;
	/**
	 * gethttpreponse 成功，回调函数
	 */
	private OnHttpResponseCallbackListener onhttpresponsecallbacklistener;
	/**
	 * 二级缓存
	 */
	private static HttpCacheDao httpCacheDao ;
	/**
	 * Replaced by every startGethttpresponyibu call, so it holds only the most recent task.
	 */
	yibulei nyibulei = null;
	/**
	 * Background load for one key; dongzuo picks the refresh path and issaver records whether the
	 * result still needs to be written to SQLite.
	 */
	class yibulei implements Runnable{
		String imageUrl = null;
		int dongzuo =0;//1是刷新
		HttpResponse httprespon = null;
		boolean issaver=true;
		public yibulei(String imurl ,int dongzuo) {
			imageUrl = imurl;
			this.dongzuo = dongzuo;
		}
		@Override
		public void run() {
			
			// Reads the SQLite copy first on both paths; this needs setcontext to have set
			// httpCacheDao.
			httprespon=httpCacheDao.getHttpResponse(imageUrl);
			CacheObject<HttpResponse> object = null;
			if (dongzuo == DONGZUO_SHUAXIN) {
				// When the cache says the network must be checked, the stored copy is ignored and
				// the fresh result will be saved again.
				if (cache.isCheckNetwork()) {
						object = cache.get(imageUrl, null);  
					issaver=true;
				}else{
					if (httprespon ==null) {
						object = cache.get(imageUrl, null);
					issaver=true;
					}else{
						// A stored copy is pushed into the memory cache and read back; issaver
						// false keeps it from being written to SQLite a second time.
						cache.put(imageUrl, httprespon);
						object = cache.getFromCache(imageUrl, null);
						issaver=false;
					}
				}
				
			}else{
				if (httprespon ==null) {
				object = cache.get(imageUrl, null);  
				issaver=true;
				}else{
					cache.put(imageUrl, httprespon);
					object = cache.getFromCache(imageUrl, null);
					issaver=false;
				}
			}
			// Both paths meet here; a null object or null data counts as failure.
			httprespon = object == null ? null : object.getData();
			
			if (httprespon == null) {
				// A failed key is dropped from memory so the next request finds no empty entry;
				// the failure message carries a null response.
				cache.remove(imageUrl);
				FailedReason reason = new FailedReason(FailedReason.FailedType.ERROR_NETWORK, new FailedException("get image from network error"));
				handler.sendMessage(handler.obtainMessage(WHAT_GET_IMAGE_FAILED, new MessageObject(imageUrl, httprespon, reason)));
            } else {
                // Only data that did not come from SQLite is inserted into it.
                if(issaver){
                	httpCacheDao.insertHttpResponse(object.getData());
                }
                handler.sendMessage(handler.obtainMessage(WHAT_GET_IMAGE_SUCCESS, new MessageObject(imageUrl, httprespon)));
            }
			httprespon=null;
			//每次请求结束后暂停2s
			try {
				// Holds the pool thread for 2 s after every request, success or failure, before it
				// can take another task.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void clarmoverchear(){
		cache.clear();
	}

	/**
	 * The data listener builds an HttpRequest from the key and turns any exception or null reply
	 * into a null CacheObject. A full cache removes entries by RemoveTypeEnterTimeFirst. MyHandler
	 * uses the no-argument Handler constructor, so it binds to the constructing thread's Looper.
	 */
	public HttpCacheJinXin() {
		cache.setOnGetDataListener(new PreloadDataCache.OnGetDataListener<String, HttpResponse>() {

					private static final long serialVersionUID = 1L;

					@Override
					public CacheObject<HttpResponse> onGetData(String key) {
					
						HttpRequest nresut =new HttpRequest(key);
						HttpResponse d = null;
						try {
							d = HttpUtils.httpGet(nresut);
						} catch (Exception e) {
						}
						return d == null ? null : new CacheObject<HttpResponse>(d);
					}
				});

		cache.setCacheFullRemoveType(new RemoveTypeEnterTimeFirst<HttpResponse>());
		handler = new MyHandler();
		
	}
	
	/**
	 * Since httpCacheDao is static, the last call sets the DAO for every instance.
	 */
	public void setcontext(Context context){
		this.context = context;	
		httpCacheDao = new HttpCacheDaoImpl(SqliteUtils.getInstance(context));
		cache.setContext(context);
	}

	/**
	 * onPreGet fires first on the calling thread. A memory hit returns at once with isInCache
	 * true; otherwise the result arrives later through MyHandler.
	 */
	public void startGethttpresponyibu(final String imageUrl,int dongzuo) {
		nyibulei = new yibulei(imageUrl, dongzuo);
		if (onhttpresponsecallbacklistener!=null) {
			onhttpresponsecallbacklistener.onPreGet(imageUrl);
		}
		CacheObject<HttpResponse> object = cache.getFromCache(imageUrl, null);
		if (object != null) {
			HttpResponse drawable = object.getData();
			if (drawable != null) {
				if (onhttpresponsecallbacklistener!=null) {
					onhttpresponsecallbacklistener.onGetSuccess(imageUrl, drawable,true);
				}
				return;
			}
			// An entry whose data is null is removed before the background load.
			cache.remove(imageUrl);
		}
		// No task is submitted while the cache reports a load for this key in progress; onPreGet
		// has still fired.
		if (!cache.isExistGettingDataThread(imageUrl)) {
			DefaultThreadPool.getInstance().execute(nyibulei);
		}
	}
	
	private transient Handler handler;

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_GET_IMAGE_SUCCESS: 
			case WHAT_GET_IMAGE_FAILED:
				MessageObject m = (MessageObject) msg.obj;
				if (m != null) {
					String key = m.imageUrl;
					HttpResponse d = m.drawable;
					if (onhttpresponsecallbacklistener != null) {
						if (WHAT_GET_IMAGE_SUCCESS == msg.what) {
							onhttpresponsecallbacklistener.onGetSuccess(key, d, false);
						} else {
							onhttpresponsecallbacklistener.onGetFailed(key, d, m.failedReason);
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Carries key, response and, for failures, the reason from the task to MyHandler.
	 */
	class MessageObject {
		String imageUrl;
		HttpResponse drawable;
		FailedReason failedReason;

		public MessageObject(String key, HttpResponse drawable) {
			this.imageUrl = key;
			this.drawable = drawable;
		}

		public MessageObject(String key, HttpResponse drawable, FailedReason failedReason) {
			this.imageUrl = key;
			this.drawable = drawable;
			this.failedReason = failedReason;
		}
	}

	public static interface OnHttpResponseCallbackListener {

		void onPreGet(String key);

		void onGetSuccess(String key, HttpResponse httpresponse, boolean isInCache);

		void onGetFailed(String key, HttpResponse httpresponse, FailedReason failedReason);
	}

	public void setOnhttpresponsecallbacklistener(OnHttpResponseCallbackListener onhttpresponsecallbacklistener) {
		this.onhttpresponsecallbacklistener = onhttpresponsecallbacklistener;
	}

	public OnHttpResponseCallbackListener getOnhttpresponsecallbacklistener() {
		return onhttpresponsecallbacklistener;
	}

	/**
	 * Capacity from the heap limit: above 1 GiB it is 512; 256 MB gives 512, 64 MB gives 128, and
	 * 16 MB or less keeps 16.
	 */
	static int getDefaultMaxSize() {
		final int MIN_VALUE = 16;
		long maxMemory = Runtime.getRuntime().maxMemory();
		int defaultMaxSize = 16;
		if (maxMemory > (1024 * 1024 * 1024)) {
			defaultMaxSize = MIN_VALUE * 32;
		} else {
			int avalibSize = (int) (maxMemory / (1024 * 1024));
			if (avalibSize > MIN_VALUE) {
				defaultMaxSize = avalibSize * 2;
			}
		}
		return defaultMaxSize;
	}
}
