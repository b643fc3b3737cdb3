/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. The share settings: platforms removed or
 * added are accepted; no SSO login is registered, so getSsoHandler gives null.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	/**
	 * The arguments are ignored and nothing is registered with WeChat, unlike in Umeng.
	 */
	public WXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return new WXHandler();
	}

	public WXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return new WXHandler();
	}

	/** The WeChat platform's settings. */
	public static class WXHandler {
		public void setWXTitle(String title) {
		}

		public void setCircleTitle(String title) {
		}
	}
}
