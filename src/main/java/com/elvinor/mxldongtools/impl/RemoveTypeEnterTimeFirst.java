/*
 * Orders entries by enterTime, earliest first, so PreloadDataCache.put, which evicts the
 * lowest-ranked entry, removes the oldest one.
 */
package com.elvinor.mxldongtools.impl;

import com.elvinor.mxldongtools.entity.CacheObject;

import java.util.Comparator;

/**
 * 缓存满时先删最早放入的
 */
public class RemoveTypeEnterTimeFirst<V> implements Comparator<CacheObject<V>> {

	@Override
	public int compare(CacheObject<V> o1, CacheObject<V> o2) {
		return Long.compare(o1.getEnterTime(), o2.getEnterTime());
	}
}
