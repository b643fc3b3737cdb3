/*
 * Registers WeChat and WeChat Moments as share targets on the Umeng social controller passed in,
 * both with the same app ID and content link and each with its own title. As a post listener it
 * does nothing at the start or end of a share.
 */
package com.rendara.rendara.config;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class Fenxiang implements SocializeListeners.SnsPostListener{

	public void  setweixing(){
	}
	public Fenxiang(Context  context,UMSocialService mController ) {
		// 支持微信分享
		String appID = "YOUR_WECHAT_APP_ID";
		String contentUrl = "http://www.umeng.com/social";
		// 添加微信平台
		mController.getConfig().supportWXPlatform(context,appID,contentUrl).setWXTitle("友盟社会化组件很不错");
		// 支持微信朋友圈
		mController.getConfig().supportWXCirclePlatform(context,
				appID, contentUrl).setCircleTitle("友盟社会化组件还不错...");
	}
	@Override
	public void onStart() {
		
	}
	@Override
	public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
		
	}

}
