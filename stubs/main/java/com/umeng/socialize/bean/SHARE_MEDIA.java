/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. The platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Umeng's SHARE_MEDIA lists many more platforms than these two.
	 */
	RENREN, DOUBAN
}
