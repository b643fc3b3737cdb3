/*
 * Stand-in for the Umeng social (share) SDK, which no registry serves. The activity WeChat returns to after a
 * share; it closes at once.
 */
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
