/*
 * Shows the progress of a device configuration run by DeviceConfigService. The activity binds to
 * that service and registers for two broadcasts. A refresh broadcast sets the title and the 0–100
 * progress, and a finish broadcast closes this screen and DeviceSettingActivity. While the bound
 * service reports itself locked, touch events are consumed.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.elvinor.tianran.R;

public class DeviceConfigActivity extends Activity {
	
	/**
	 * Broadcast progress values are read against this scale, since onCreate sets it as the bar's
	 * maximum; a value of 40 fills the bar to 40 of 100.
	 */
	private static final int PROGRESS_BAR_MAX = 100;

	private ProgressBar mProgressBar;
	
	private TextView mProgressTitle;
	
	private DeviceConfigService mService;
	
	private boolean mBound = false;
	
	private ServiceConnection mConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			DeviceConfigService.ConfigBinder binder = (DeviceConfigService.ConfigBinder) service;
			mService = binder.getService();
			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The binding stays until unbindService; onServiceConnected runs again when the
			// service is restarted.
		}
	};
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("espressif.action.refresh.configuring.ui"))
			{
				String title = intent.getStringExtra("title");
				// A missing extra gives -1, so a broadcast with only a title changes the text and
				// leaves the bar where it was.
				int progress = intent.getIntExtra("progress", -1);
				
				mProgressTitle.setText(title);
				
				if (progress >= 0)
				{
					mProgressBar.setProgress(progress);
				}
			}
			else if (action.equals("espressif.action.finish.configuring"))
			{
				finish();
				// DeviceSettingActivity is closed through its static finishS at the same time, so
				// both screens go away together.
				DeviceSettingActivity.finishS();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_device_progress);

		// A current device must already be set in EspUITransmitter before this activity starts,
		// because the result is used without a null check.
		EspDeviceAbs curDevice = EspUITransmitter.getInstance().getEspCurrentDevice();
		curDevice.doActionLocalStaDeleteTagByBSSID();
		
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
		mProgressTitle = (TextView)findViewById(R.id.tv_progressbar_title);
		mProgressBar.setMax(PROGRESS_BAR_MAX);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.VISIBLE);
		
		Intent serviceIntent = new Intent(this, DeviceConfigService.class);
		// BIND_AUTO_CREATE starts the service if needed. mService stays null until
		// onServiceConnected runs; the binding holds from here on.
		mBound = bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("espressif.action.refresh.configuring.ui");
		filter.addAction("espressif.action.finish.configuring");
		// The receiver is registered only after the views are looked up, so onReceive can use
		// them; onDestroy unregisters it.
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unbinding happens only while mBound is true: from a successful bindService on, connected
		// or not.
		if (mBound)
		{
			unbindService(mConnection);
			mBound = false;
		}
		unregisterReceiver(mReceiver);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) 
    {
		// mService is null until onServiceConnected runs, so touches are handled normally before
		// the binding completes.
		if (mService != null && mService.isLocked())
		{
			// consume touches while the service is locked
			return true;
		}
		else
		{
			return super.onTouchEvent(event);
		}
    }
}
