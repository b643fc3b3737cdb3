/*
 * Device list screen with two data sources sharing one ListView. At start it loads devices saved
 * for the current user and shows them through MyListAdpter. The refresh button runs a LAN
 * access-point scan, turns the results into a device list kept in EspDevicesUIManager, and
 * switches the view to ListAdpter. Tapping a row takes the device from the list behind the current
 * adapter, hands it to EspUITransmitter and opens DeviceSettingActivity.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.net.lan.wifi.WifiScanResult;
import com.espressif.iot.oapi.OApiIntermediator;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.ui.android.device.DeviceSettingActivity;
import com.espressif.iot.ui.android.device.EspDevicesUIManager;
import com.elvinor.tianran.R;

import java.util.List;

public class ScanWifi extends Activity {
	private OApiIntermediator oApiIntermediator;
	private WifiAdmin mWifiAdmin;
	private Button btn_ref;
	private TextView back;
	private ListView listview;
	private ListAdpter listAdpter;
	private MyListAdpter mylistAdpter;
	/**
	 * Null until the first refresh; ListAdpter reads it, and that adapter is attached only after a
	 * scan has assigned it.
	 */
	private List<WifiScanResult> wifiList;
	private EspDevicesUIManager mEspDevicesUIManager;
	private List<EspDeviceGeneric> deviceListLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title栏
		// 必须加载到setContanetiew之前
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanwifi_activity);
		findViewById();
		initView();
	}

	private void findViewById() {
		btn_ref = (Button) findViewById(R.id.btn_ref);
		listview = (ListView) findViewById(R.id.listView);
		back=(TextView)findViewById(R.id.back) ;
	}

	public void initView() {
		btn_ref.setOnClickListener(listener);
		back.setOnClickListener(listener);
		oApiIntermediator = OApiIntermediator.getInstance();
		mWifiAdmin = WifiAdmin.getInstance();
		mEspDevicesUIManager = EspDevicesUIManager.getInstance();
		deviceListLoaded = EspDeviceGeneric.loadDeviceList(User.getInstance()
				.getUserId());
		// Logs how many saved devices were loaded for the user.
		Log.v("ScanWifi", "" + deviceListLoaded.size());
		mylistAdpter = new MyListAdpter();
		listview.setAdapter(mylistAdpter);
		listAdpter = new ListAdpter();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EspUITransmitter transmitter = EspUITransmitter.getInstance();
				transmitter
						.setEspCurrentDevice((listview.getAdapter() == mylistAdpter ? deviceListLoaded
								: mEspDevicesUIManager.getIOTDeviceNewList()).get(position));
				startActivity(new Intent(getApplicationContext(),
						DeviceSettingActivity.class));
			}
		});
	}

	
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_ref:
				// The scan runs inside the click handler and its result is assigned directly, so
				// the UI waits until it returns.
				wifiList = oApiIntermediator.scanAPsLANSyn(mWifiAdmin, true);
				// Kept in the manager so that the item click handler reads the same list that this
				// refresh built.
				mEspDevicesUIManager.setIOTDeviceNewList(EspDeviceGeneric.loadDeviceList(wifiList));
				listview.setAdapter(listAdpter);
				break;
			}
			
		}
	};
	
	class ListAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return wifiList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; the click handler does its own lookup and
			// does not go through the adapter.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated for every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.wifi_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(wifiList.get(position).getScanResult().SSID);
			return view;

		}
	}

	class MyListAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return deviceListLoaded.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = getLayoutInflater().inflate(R.layout.wifi_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			// Saved devices are labeled by index only; for example, position 0 shows 设备0.
			tv.setText("设备" + position);
			return view;

		}
	}

}
