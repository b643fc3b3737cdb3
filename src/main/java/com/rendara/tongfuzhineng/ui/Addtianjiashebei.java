/*
 * Adds a camera. The activity registers with BridgeService for search callbacks, and the wifi
 * button starts a LAN search through NativeCaller on a worker thread. Each result the bridge
 * reports is given to SearchListAdapter. After SEARCH_TIME ms, updateThread stops the search and
 * the handler shows the found devices in FavoriteMACshow, copying the picked uid into edit_type.
 * Later clicks reuse those results unless the search found nothing. addtianjiashebei stores the
 * camera with the user "Admin" and the entered name, uid and password.
 */
package com.rendara.tongfuzhineng.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rendara.rendara.adapter.SearchListAdapter;
import com.rendara.tongfuzhineng.service.BridgeService;
import com.rendara.tongfuzhineng.uibase.BaseAddShebei;
import com.rendara.tongfuzhineng.view.FavoriteMACshow;
import com.elvinor.mxldongpulltorefresh.dialogs.ISimpleDialogListener;
import com.elvinor.tianran.R;

import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;

import vstc2.nativecaller.NativeCaller;

/*------------------------------------------------------------------------
 * 类说明:	添加摄像头
 *------------------------------------------------------------------------
 */
public class Addtianjiashebei extends BaseAddShebei implements
		View.OnClickListener, BridgeService.AddCameraInterface, BridgeService.IpcamClientInterface,ISimpleDialogListener  {
	/**
	 * Set on the first search and reset only when a search finds nothing, so a second click
	 * reopens the earlier results without searching again.
	 */
	private boolean isSearched;
	private static final int SEARCH_TIME = 3000;//搜索的时间 毫秒
	private ProgressDialog progressdlg = null;
	
	private SearchListAdapter listAdapter = null;
	CameraParamsBeanService camearparamservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 camearparamservice=new CameraParamsBeanService(getApplicationContext());
		 progressdlg = new ProgressDialog(this);
		 progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 progressdlg.setMessage(getString(R.string.searching_tip));
		 listAdapter = new SearchListAdapter(this);
		 BridgeService.setAddCameraInterface(this);
	}
	@Override
	public void bt_wifi$click(View v) {
		super.bt_wifi$click(v);
		searchCamera();
	}

	@Override
	public void setshowmessage(String strbsf) {
		// "1" means the name is missing, "2" means the uid is missing, and any other code means
		// the password is missing.
		if (strbsf.equals("1")) {
			showShortToast("名称不能为空");
		} else if (strbsf.equals("2")) {
			showShortToast("设备UID不能为空");
		} else {
			showShortToast("密码不能为空");
		}

	}
	
	// 首次点击时搜索设备，之后直接显示已搜索到的设备列表
	private void searchCamera() {
		if (!isSearched) {
			isSearched = true;
			startSearch();
		} else {
			 FavoriteMACshow.show(this, "搜索设备",
			 listAdapter);
			 FavoriteMACshow.setonjiantin(new FavoriteMACshow.callshebiabhan(){
				@Override
				public void setsheiuid(String uid) {
					edit_type.setText(uid);
					
				}});
		}
	}
	
	@Override
	public void addtianjiashebei() {
		
		camearparamservice.createCamera(strname, strdid, "Admin", strpas);
		
	}

	@Override
	public void CameraStatus(String did, int status) {
		
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
		
	}

	/*------------------------------------------------------------------------
	 * 方法: callBackSearchResultData extends AddCameraInterface 
	 * 说明:回调搜索到的设备信息
	 * @param cameraType
	 * @param strMac
	 * @param strName
	 * @param strDeviceID
	 * @param strIpAddr
	 * @param port
	 *------------------------------------------------------------------------
	 */
	@Override
	public void callBackSearchResultData(int cameraType, String strMac,
			String strName, String strDeviceID, String strIpAddr, int port) {
		// Results arrive while the search runs; they are drawn only when updateListHandler handles
		// its message.
		if(!listAdapter.AddCamera(strMac, strName, strDeviceID))return;
		
			
	}

	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// The positive button runs the same path as the wifi button: a search on the first use,
		// otherwise the saved list.
		searchCamera();
		
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}

	@Override
	protected void onStop() {
		// Leaving the screen stops the native search and hides the spinner, even if the timer has
		// not fired yet.
		progressdlg.dismiss();
		NativeCaller.StopSearch();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// A search still running when the screen closes shows no results.
		updateListHandler.removeCallbacks(updateThread);
		super.onDestroy();
	}
	
	// 开始搜索，SEARCH_TIME 毫秒后停止并显示结果
	private void startSearch() {
		listAdapter.ClearAll();
		progressdlg.setMessage(getString(R.string.searching_tip));
		progressdlg.show();

		new Thread(new SearchThread()).start();

		// With SEARCH_TIME at 3000, the search runs for three seconds before updateThread stops it
		// and shows the results.
		updateListHandler.postDelayed(updateThread, SEARCH_TIME);
	}
	
	Runnable updateThread = new Runnable() {
		public void run() {
			NativeCaller.StopSearch();
			progressdlg.dismiss();
			Message msg = updateListHandler.obtainMessage();
			msg.what = 1;
			updateListHandler.sendMessage(msg);
		}
	};	

	Handler updateListHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Entries added during the search are drawn only now, before the count decides
				// between the picker and the toast.
				listAdapter.notifyDataSetChanged();
				if (listAdapter.getCount() > 0) {

					 FavoriteMACshow.show(Addtianjiashebei.this, "搜索设备",
							 listAdapter);
					 FavoriteMACshow.setonjiantin(new FavoriteMACshow.callshebiabhan(){
						@Override
						public void setsheiuid(String uid) {
							edit_type.setText(uid);
							
						}});

				} else {
					Toast.makeText(Addtianjiashebei.this,
							getResources().getString(R.string.add_search_no),
							Toast.LENGTH_LONG).show();
					// Resetting the flag lets the next click run a fresh search instead of opening
					// an empty list.
					isSearched = false;
				}
			}
		}
	};
	
	/**
	 * Runs StartSearch off the main thread; the search is stopped by updateThread or onStop.
	 */
	private class SearchThread implements Runnable {
		public void run() {
			Log.d("tag", "startSearch");
			NativeCaller.StartSearch();
		}
	}
}
