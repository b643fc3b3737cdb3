/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. The handler of an SSO login's result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
