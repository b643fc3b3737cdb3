/*
 * Activity that keeps all WXCallbackActivity behavior from the Umeng library unchanged.
 */
package com.rendara.tongfuzhineng.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
