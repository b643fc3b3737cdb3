/*
 * Orders entries by lastUsedTime, earliest first, so PreloadDataCache.put evicts the entry left
 * untouched longest.
 */
package com.elvinor.mxldongtools.impl;

import com.elvinor.mxldongtools.entity.CacheObject;

import java.util.Comparator;

/**
 * 缓存满时先删最久未使用的
 */
public class RemoveTypeLastUsedTimeFirst<V> implements Comparator<CacheObject<V>> {

	@Override
	public int compare(CacheObject<V> o1, CacheObject<V> o2) {
		return Long.compare(o1.getLastUsedTime(), o2.getLastUsedTime());
	}
}
