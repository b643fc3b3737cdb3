package com.elvinor.mxldongtools.dao;

import com.elvinor.mxldongtools.entity.HttpResponse;

/**
 * 二级缓存: 按地址保存的HTTP应答
 */
public interface HttpCacheDao {

	/** 地址对应的保存的应答, 没有时为null */
	HttpResponse getHttpResponse(String url);

	/** 保存(或替换)一个应答, 返回行号, 失败时为-1 */
	long insertHttpResponse(HttpResponse httpResponse);
}
