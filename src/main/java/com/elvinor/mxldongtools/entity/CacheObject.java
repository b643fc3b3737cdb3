/*
 * Wraps a cached value with two System.nanoTime stamps that the removal comparators sort by;
 * nanoTime values can only be compared within one process run.
 */
package com.elvinor.mxldongtools.entity;

/**
 * 缓存项: 数据、放入时间和最后使用时间(缓存满时按这两个时间删除)
 */
public class CacheObject<V> {
	private V data;
	private long enterTime = System.nanoTime();
	private long lastUsedTime = enterTime;

	public CacheObject(V data) {
		this.data = data;
	}

	public V getData() {
		return data;
	}

	public long getEnterTime() {
		return enterTime;
	}

	public long getLastUsedTime() {
		return lastUsedTime;
	}

	/** 记一次使用 */
	public void setUsed() {
		lastUsedTime = System.nanoTime();
	}
}
