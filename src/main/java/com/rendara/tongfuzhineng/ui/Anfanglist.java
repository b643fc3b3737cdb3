/*
 * A camera list screen. It loads cameras from the local database, and tapping a row opens a P2P
 * connection through NativeCaller. BridgeService reports status through BSMsgNotifyData. That
 * callback forwards the report to PPPPMsgHandler, which shows the status, requests system
 * parameters once online, and stops the connection on fatal states. A long press offers deletion
 * through a dialog whose choice arrives in onListItemSelected. Two broadcast receivers show the
 * arming state or reload the list. Receivers and the EventBus registration made in onCreate are
 * released in onDestroy.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendara.rendara.jiankong.CameraParamsBean;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.Suojianting;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.CountDownEvent;
import com.rendara.tongfuzhineng.service.BridgeService;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongpulltorefresh.dialogs.ISimpleDialogListener;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;

import vstc2.nativecaller.NativeCaller;

public class Anfanglist extends BaseActivity implements ISimpleDialogListener,
		BridgeService.IpcamClientInterface,
		IFavoriteCharacterDialogListener {
	protected ListView list_view;
	CameraParamsBeanService camearparamservice;
	List<CameraParamsBean> listcamear = new ArrayList<CameraParamsBean>();
	MyAdapter myadapter;
	private Wulianwang wulianwang;
	MykgBrodCast mmbrodcast;
	/**
	 * Each type-0 status callback stores its param in this intent under "ifdrop".
	 */
	private Intent intentbrod = null;
	private String strdid;
	private String strpass;
	StartPPPPThread startpp;
	MyBroadCast receiver;
	/**
	 * The row most recently tapped or long-pressed; onListItemSelected reads it, so a delete acts
	 * on the long-pressed camera.
	 */
	private CameraParamsBean item;
	/**
	 * The did carried by the last handled status message; onDestroy stops the connection with this
	 * value.
	 */
	String did;

	private static final String STR_DID = "did";
	private static final String STR_MSG_PARAM = "msgparam";

	/**
	 * Created while the activity is constructed on the main thread, so status messages are
	 * processed there even if BridgeService calls from another thread.
	 */
	private Handler PPPPMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int msgParam = bd.getInt(STR_MSG_PARAM);
			int msgType = msg.what;
			Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
			did = bd.getString(STR_DID);
			// Only type 0, a connection status update, is acted on; every other type is ignored.
			switch (msgType) {
			// 连接状态更新
			case 0:
				int resid = R.string.pppp_status_unknown;

				// For example, param 2 maps to the online string, is toasted, and then triggers a
				// system-parameter request; an unlisted param such as 9 shows the unknown-status
				// string.
				switch (msgParam) {
				case 0:
					resid = R.string.pppp_status_connecting;
					break;
				case 1:
					resid = R.string.pppp_status_initialing;
					break;
				case 2:
					resid = R.string.pppp_status_online;
					break;
				case 3:
					resid = R.string.pppp_status_connect_failed;
					break;
				case 4:
					resid = R.string.pppp_status_disconnect;
					break;
				case 5:
					resid = R.string.pppp_status_invalid_id;
					break;
				case 6:
					resid = R.string.device_not_on_line;
					break;
				case 7:
					resid = R.string.pppp_status_connect_timeout;
					break;
				case 8:
					resid = R.string.pppp_status_pwd_error;
					break;
				default:
					resid = R.string.pppp_status_unknown;
					break;
				}
				String strstatus = getResources().getString(resid);
				showShortToast(strstatus);
				if (msgParam == 2) {
					NativeCaller.PPPPGetSystemParams(did, 4);
				}
				// 无效ID、连接失败、不在线、超时、密码错误时断开
				if (msgParam == 5
						|| msgParam == 3
						|| msgParam == 6
						|| msgParam == 7
						|| msgParam == 8) {
					NativeCaller.StopPPPP(did);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anfanglist);
		wulianwang = Wulianwang.getInstance();
		// 接受广播
		mmbrodcast = new MykgBrodCast();
		// Both receivers registered here are unregistered in onDestroy; registering without that
		// would leak them past the activity.
		IntentFilter filterd = new IntentFilter();
		filterd.addAction("seibei");
		registerReceiver(mmbrodcast, filterd);
		receiver = new MyBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("shuaxin");
		registerReceiver(receiver, filter);

		camearparamservice = new CameraParamsBeanService(this);
		list_view = (ListView) findViewById(R.id.list_view);
		myadapter = new MyAdapter();
		list_view.setAdapter(myadapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				item = new CameraParamsBean();
				item = (CameraParamsBean) myadapter.getItem(arg2);
				// The row's did and password are copied into fields because the worker thread
				// started by conntshexiangd reads them later.
				if (item != null) {
					strdid = item.getDid();
					strpass = item.getPwd();
					// 连接摄像头
					conntshexiangd();
				}
			}
		});

		list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				item = new CameraParamsBean();
				item = (CameraParamsBean) myadapter.getItem(arg2);
				if (item != null) {
					// The dialog has a single option, so a selection arrives in onListItemSelected
					// with number 0.
					FavoriteCharacterDialogFragment.show(Anfanglist.this,
							"请选择:", new String[] { "删除" });
				}
				// Returning true consumes the long press.
				return true;
			}
		});
		initshuju();
		intentbrod = new Intent("drop");
		// Events are delivered to the method named "countDown" for CountDownEvent; the matching
		// unregister is in onDestroy.
		EventBus.getDefault().register(this, "countDown",
				CountDownEvent.class);
	}

	/** The handler that register names; nothing posts CountDownEvent yet. */
	public void countDown(CountDownEvent event) {
	}

	/**
	 * 连接摄像头
	 */
	private void conntshexiangd() {
		// This activity is set as the callback target before Init and the start, so status reports
		// from the connection reach BSMsgNotifyData.
		BridgeService.setIpcamClientInterface(this);
		NativeCaller.Init();
		new Thread(new StartPPPPThread()).start();
	}

	private void StartCameraPPPP() {
		try {
			// Together with the sleep in StartPPPPThread, the start happens about 200 ms after the
			// tap. The user name is fixed to "admin", and the result code is only logged.
			Thread.sleep(100);
		} catch (Exception e) {
		}
		int result = NativeCaller.StartPPPP(strdid, "admin", strpass);
		Log.i("ip", "result:" + result);
	}

	class StartPPPPThread implements Runnable {

		@Override
		public void run() {
			try {
				Looper.prepare();
				Thread.sleep(100);
				StartCameraPPPP();
			} catch (Exception e) {
			}
		}
	}

	public void rl_top_kaimai$click(View v) {
		// A fixed command string is sent through the Suojianting singleton; its meaning is defined
		// there.
		Suojianting.getInstance().kaisuo("LED2_0_1S;");
	}

	public void bufang$onclick(View v) {
		wulianwang.shefang(1);
	}

	public void chefang$onclick(View v) {
		wulianwang.qiefang(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (mmbrodcast != null) {
			unregisterReceiver(mmbrodcast);
		}
		EventBus.getDefault().unregister(this);
		// The connection is stopped using the did from the last status message, not strdid.
		NativeCaller.StopPPPP(did);
	}

	public void initshuju() {
		// Cameras are fetched on a worker thread and the handler replaces the adapter's contents.
		// A null list leaves the current rows as they are.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.obj != null) {
					List<CameraParamsBean> lvkemuta = (List<CameraParamsBean>) msg.obj;
					myadapter.appendToList(lvkemuta);
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				List<CameraParamsBean> lvkemuta = camearparamservice
						.fetchAllCameras();
				msg.obj = lvkemuta;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void image_annint_fanhui$click(View v) {
		finish();
	}

	public void addshebei$click(View v) {
		IntentUtil.start_activity(this, Addtianjiashebei.class);
	}

	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt(STR_MSG_PARAM, param);
		bd.putString(STR_DID, did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
		if (type == 0) {
			intentbrod.putExtra("ifdrop", param); // 断线提示
		}
	}

	class MyAdapter extends BaseAdapter {
		List<CameraParamsBean> mList = new ArrayList<CameraParamsBean>();
		LayoutInflater listContainer = LayoutInflater.from(Anfanglist.this);

		public MyAdapter() {
		}

		/**
		 * Despite the name, this replaces the contents: the list is cleared and refilled, so
		 * reloads never duplicate rows; null input is ignored.
		 */
		public void appendToList(List<CameraParamsBean> lists) {
			if (lists != null) {
				mList.clear();
				mList.addAll(lists);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// Row views are reused through the ViewHolder stored in the tag, so findViewById runs
			// only when a new row is inflated.
			if (arg1 == null) {
				arg1 = listContainer.inflate(R.layout.jiankong_item, null);
				/** ***得到各个控件的对象 **** */
				holder = new ViewHolder();
				holder.im1 = (ImageView) arg1.findViewById(R.id.led);
				holder.tv1 = (TextView) arg1.findViewById(R.id.text_jk_name);

				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			final CameraParamsBean seibie = mList.get(arg0);
			holder.im1.setImageResource(R.drawable.jiankongon);
			// 打开
			holder.im1.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentUtil.start_activity(Anfanglist.this,
							Delshebei.class, seibie, "news");
				}
			});
			// For a camera named Door with did ABC, the row reads "Door→UID：ABC".
			holder.tv1.setText(seibie.getName() + "→UID："
					+ seibie.getDid());
			holder.tv1.setTag(seibie);
			return arg1;
		}

	}

	private class MyBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The value "s" stops the connection for strdid and stops BridgeService; any other
			// value reloads the camera list.
			String strmxl = arg1.getStringExtra("mxl");
			if (strmxl.equals("s")) {
				NativeCaller.StopPPPP(strdid);
				Intent intent = new Intent();
				intent.setClass(Anfanglist.this, BridgeService.class);
				stopService(intent);
			} else {
				initshuju();
			}
		}

	}

	class ViewHolder {
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		/**
		 * Only im1 and tv1 are filled in getView.
		 */
		private ImageView im1;
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {

	}

	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {
	}

	@Override
	public void CameraStatus(String did, int status) {

	}

	class MykgBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String strkg = arg1.getStringExtra("kg");
			// Exactly "CC" shows the first status toast; any other value shows the second.
			if (strkg.equals("CC")) {
				showShortToast("布防状态");
			} else {
				showShortToast("撤防状态");
			}

		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {

	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	@Override
	public void onListItemSelected(String value, int number) {
		// Index 0 is the single delete option. The camera is removed by did from the long-pressed
		// item, and then the list is reloaded from the database.
		if (number == 0) {

			camearparamservice.deleteCamera(item.getDid());
			initshuju();
		}
	}
}
