/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. openShare hands the share content to
 * Android's own share chooser (ACTION_SEND) instead of Umeng's panel.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String content;

	public void setShareContent(String content) {
		this.content = content;
	}

	/**
	 * The URL is dropped, so a share carries only the text from setShareContent.
	 */
	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
