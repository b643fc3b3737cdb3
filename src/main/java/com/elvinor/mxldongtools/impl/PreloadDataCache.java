/*
 * Cache from keys to CacheObject entries in a HashMap guarded by this object's lock; get falls
 * back to the OnGetDataListener on a miss. A fetch runs on the calling thread outside the lock,
 * with its key recorded in gettingKeys meanwhile, and the result is stored through put. When the
 * map already holds maxSize keys and a new key arrives, put first drops the entry the comparator
 * ranks lowest.
 */
package com.elvinor.mxldongtools.impl;

import android.content.Context;

import com.elvinor.mxldongtools.entity.CacheObject;
import com.elvinor.mxldongtools.networkwifi.NetWorkHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 内存缓存: 没有的数据通过 OnGetDataListener 取来放入; 满了时按删除策略删掉一项。
 * keyList 是预取用的键表, 这里不预取。
 */
public class PreloadDataCache<K, V> {
	private int maxSize;
	private Map<K, CacheObject<V>> map = new HashMap<K, CacheObject<V>>();
	/**
	 * A synchronized set, so isExistGettingDataThread can be read from any thread during a fetch
	 * without taking the cache lock.
	 */
	private Set<K> gettingKeys = Collections.synchronizedSet(new HashSet<K>());
	private OnGetDataListener<K, V> onGetDataListener;
	private Comparator<CacheObject<V>> cacheFullRemoveType;
	private Context context;
	private boolean checkNetwork = true;

	public PreloadDataCache(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * 内存里有就返回; 否则在当前线程取数据(设了context并检查网络时, 无网络则不取), 取到的放入内存
	 */
	public CacheObject<V> get(K key, List<K> keyList) {
		CacheObject<V> object = getFromCache(key, keyList);
		// With no listener set, a miss just returns null.
		if (object != null || onGetDataListener == null) {
			return object;
		}
		// The network is checked only when a context is set; without one the fetch always runs.
		if (checkNetwork && context != null && !NetWorkHelper.isNetworkConnected(context)) {
			return null;
		}
		gettingKeys.add(key);
		// finally clears the key even if onGetData throws, so it never stays marked as being
		// fetched.
		try {
			object = onGetDataListener.onGetData(key);
		} finally {
			gettingKeys.remove(key);
		}
		if (object != null) {
			put(key, object);
		}
		return object;
	}

	/** 只查内存 */
	public synchronized CacheObject<V> getFromCache(K key, List<K> keyList) {
		CacheObject<V> object = map.get(key);
		if (object != null) {
			// Each hit updates lastUsedTime, which RemoveTypeLastUsedTimeFirst orders by.
			object.setUsed();
		}
		return object;
	}

	public void put(K key, V value) {
		put(key, new CacheObject<V>(value));
	}

	private synchronized void put(K key, CacheObject<V> object) {
		// Replacing an existing key never evicts, and with no comparator the map grows past
		// maxSize. Example: with maxSize 2 and keys a and b held, putting c removes whichever of a
		// and b compares lower.
		if (!map.containsKey(key) && map.size() >= maxSize && cacheFullRemoveType != null) {
			Map.Entry<K, CacheObject<V>> first = null;
			for (Map.Entry<K, CacheObject<V>> e : map.entrySet()) {
				if (first == null || cacheFullRemoveType.compare(e.getValue(), first.getValue()) < 0) {
					first = e;
				}
			}
			map.remove(first.getKey());
		}
		map.put(key, object);
	}

	public synchronized CacheObject<V> remove(K key) {
		return map.remove(key);
	}

	public synchronized void clear() {
		map.clear();
	}

	/** 这个键的数据是否正在取 */
	public boolean isExistGettingDataThread(K key) {
		return gettingKeys.contains(key);
	}

	/** 取数据前是否检查网络 */
	public boolean isCheckNetwork() {
		return checkNetwork;
	}

	public void setOnGetDataListener(OnGetDataListener<K, V> onGetDataListener) {
		this.onGetDataListener = onGetDataListener;
	}

	public void setCacheFullRemoveType(Comparator<CacheObject<V>> cacheFullRemoveType) {
		this.cacheFullRemoveType = cacheFullRemoveType;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public interface OnGetDataListener<K, V> extends Serializable {
		CacheObject<V> onGetData(K key);
	}
}
