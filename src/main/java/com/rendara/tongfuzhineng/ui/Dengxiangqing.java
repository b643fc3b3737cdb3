/*
 * Light detail screen built on Basedengxiangqing: it sets the title to 灯光, the back button only
 * closes the activity, and the switch click is left entirely to the base class.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.view.View;

public class Dengxiangqing extends Basedengxiangqing 
{
	protected static final String TAG = "ThirdActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		text_chzu_tiele.setText("灯光");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void image_annint_fanhui$click(View v) 
	{
		finish();
	}
	
	@Override
	public void kaiguan$click(View v) 
	{
		super.kaiguan$click(v);
	}
}
