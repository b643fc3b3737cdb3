/*
 * Loads an HTTP response for a URL through a memory cache shared by all instances and a SQLite
 * store, reporting to each instance's own listener. startGethttpresponyibu answers from memory
 * when it can; otherwise it starts a new Thread running yibulei and returns it. That task either
 * refreshes through cache.get or tries the SQLite copy first, stores newly fetched data and posts
 * a Message that MyHandler passes to the listener. setcontext must be called before a task runs,
 * since it sets the static DAO.
 */
package com.elvinor.mxldongtools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.mxldongtools.util.SqliteUtils;

import java.util.Map;

/**
 * http请求加缓存
 */
public class HttpCacheXin {
	/**
	 * Value of dongzuo that marks a refresh, which skips the SQLite copy entirely.
	 */
	private static final int DONGZUO_SHUAXIN =1;//刷新
	/**
	 * Message.what codes posted by yibulei and switched on by MyHandler.
	 */
	private static final int WHAT_GET_IMAGE_SUCCESS = 1;
	private static final int WHAT_GET_IMAGE_FAILED = 2;
	public static final int DEFAULT_MAX_SIZE = getDefaultMaxSize();
	Context context;
	/**
	 * 一级缓存
	 */
	static PreloadDataCache<String, HttpResponse> cache = new PreloadDataCache<String, HttpResponse>(DEFAULT_MAX_SIZE);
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
	 * Background load for one key; issaver tells whether the result still has to be written to
	 * SQLite.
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
			CacheObject<HttpResponse> object = null;
			if (dongzuo == DONGZUO_SHUAXIN) {
				// A refresh always goes through cache.get, so its result is saved to SQLite again.
				object = cache.get(imageUrl, null);  
				issaver=true;
			}else{
				// A normal request uses the stored copy when one exists; this needs setcontext to
				// have set httpCacheDao.
				httprespon=httpCacheDao.getHttpResponse(imageUrl);
				if (httprespon ==null) {
				object = cache.get(imageUrl, null);  
				issaver=true;
				}else{
					// The stored copy goes into the shared memory cache and is read back; issaver
					// false keeps it from being inserted twice.
					cache.put(imageUrl, httprespon);
					object = cache.getFromCache(imageUrl, null);
					issaver=false;
				}
			}
			// Both paths meet here; a null object or null data counts as failure.
			httprespon = object == null ? null : object.getData();
			
			if (httprespon == null) {
				// Dropping the failed key keeps an empty entry out of the shared cache; the
				// failure message carries a null response.
				cache.remove(imageUrl);
				FailedReason reason = new FailedReason(FailedReason.FailedType.ERROR_NETWORK, new FailedException("get image from network error"));
				handler.sendMessage(handler.obtainMessage(WHAT_GET_IMAGE_FAILED, new MessageObject(imageUrl, httprespon, reason)));
            } else {
                // Only data not read from SQLite is inserted into it.
                if(issaver){
                	httpCacheDao.insertHttpResponse(object.getData());
                }
                handler.sendMessage(handler.obtainMessage(WHAT_GET_IMAGE_SUCCESS, new MessageObject(imageUrl, httprespon)));
            }
			// Unlike HttpCacheJinXin, the thread ends here with no pause.
			httprespon=null;
		}
	}
	
	/**
	 * cache is static, so this empties the memory cache for every instance.
	 */
	public void clarmoverchear(){
		cache.clear();
	}

	/**
	 * cache is static, so this replaces the data listener and removal type for all instances.
	 * MyHandler binds to the calling thread's Looper, or the main one on a thread without one, and
	 * callbacks run there.
	 */
	public HttpCacheXin() {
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
		handler = new MyHandler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());

	}
	
	/**
	 * httpCacheDao is static too; the last call decides the DAO that all instances use.
	 */
	public void setcontext(Context context){
		this.context = context;	
		httpCacheDao = new HttpCacheDaoImpl(SqliteUtils.getInstance(context));
		cache.setContext(context);
	}

	/**
	 * Always returns the Thread, but it is started only when the key is missing from memory and no
	 * load for it is in progress. For a memory hit, onGetSuccess has already run with isInCache
	 * true and the Thread is never started.
	 */
	public Thread startGethttpresponyibu(final String imageUrl,int dongzuo) {
		final yibulei nyibulei = new yibulei(imageUrl, dongzuo);
		final Thread nthread = new Thread(nyibulei);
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
				return nthread;
			}
			// An entry whose data is null is removed before loading again.
			cache.remove(imageUrl);
		}
		if (!cache.isExistGettingDataThread(imageUrl)) {
			nthread.start();
		}
		return nthread;
	}
	
	/**
	 * One per instance, so each instance's results reach its own listener.
	 */
	private transient Handler handler;

	private class MyHandler extends Handler {

		/**
		 * Takes the Looper chosen in the constructor, so callbacks from the worker thread are
		 * delivered on that thread.
		 */
		MyHandler(Looper looper) {
			super(looper);
		}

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
	 * Static, so it keeps no reference to an instance; it carries key, response and, for failures,
	 * the reason.
	 */
	static class MessageObject {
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

	/**
	 * isInCache is true only for a result served straight from memory by startGethttpresponyibu.
	 */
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
