/*
 * A screen built on a shared device-form base that backs up local data to a remote service,
 * restores it, logs out, and opens the alarm list and voice-settings screens. Each network action
 * reads the ID from the edit_type field into strdid. It then runs a Resultnet call on a new thread
 * and hands the Result to a Handler created on the calling thread. That Handler dismisses the
 * loading dialog and shows a toast. The Tongbushuju instance builds the JSON that is uploaded and
 * applies the JSON that is downloaded. onCreate must run first, because every method below uses
 * the services it creates.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.rendara.rendara.config.Yuyinlei;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Tongbushuju;
import com.rendara.tongfuzhineng.been.Result;
import com.rendara.tongfuzhineng.been.Systemset;
import com.rendara.tongfuzhineng.net.Resultnet;
import com.rendara.tongfuzhineng.tianran.ui.Baojinglist;
import com.rendara.tongfuzhineng.tianran.ui.Logoinactivity;
import com.rendara.tongfuzhineng.uibase.BaseAddShebei;

import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

import org.apache.http.message.BasicNameValuePair;

public class Addzhuji extends BaseAddShebei {
	private SeibeiService seibeiservice;
	SystemsetService nsysetmservice;
	Tongbushuju tongbu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题
		text_tiele.setText("添加主机");
		ll_wx_wx_idd.setVisibility(View.GONE);
		// The ID field is prefilled from the app-wide context, and the backup and download calls
		// read it back from this field, so any edit by the user changes which ID is sent.
		edit_type.setText(TfAppContext.getInstance().uuidstr);
		bt_erweima.setText("语音设置");
		tv_wx_wxdd.setText("邀请码");
		seibeiservice = new SeibeiService(getApplicationContext());
		nsysetmservice = new SystemsetService(getApplicationContext());
		tongbu = new Tongbushuju(getApplicationContext());
	}

	@Override
	public void bt_erweima_tijao$click(View v) {
		super.bt_erweima_tijao$click(v);
		// Only the positive button starts the upload; the negative-button and dismiss listeners do
		// nothing, so cancelling leaves all data untouched.
		showAlertDialog("系统提示", "备份数据到云端，请确认手机端是否是最新数据",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						updatejsond();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				}, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
					}
				}).show();
	}

	@Override
	public void bt_erweima_tuichu$click(View v) {
		super.bt_erweima_tuichu$click(v);
		TfAppContext appcontest = TfAppContext.getInstance();
		// Stored login data is cleared and then reloaded. Only if that leaves no logged-in user
		// does the login screen open, with the extra bsf=songshui, and this screen close;
		// otherwise the user stays here.
		appcontest.cleanLoginInfo();
		appcontest.initLoginInfo();
		if (!appcontest.isLogin()) {
			IntentUtil.start_activity(this, Logoinactivity.class,
					new BasicNameValuePair("bsf", "songshui"));
			finish();
		}
	}

	@Override
	public void bt_jingbaosele$click(View v) {
		super.bt_jingbaosele$click(v);
		IntentUtil.start_activity(this, Baojinglist.class);
	}

	@Override
	public void bt_xiazai_tijao$click(View v) {
		super.bt_xiazai_tijao$click(v);
		xiazaishuju();
	}

	@Override
	public void tijiaodingdan$click(View v) {
	}

	@Override
	public void setshowmessage(String strbsf) {
	}

	@Override
	public void addtianjiashebei() {
		// The record is saved with struid 0 and uidhao set to the current strdid; the log line
		// runs only when update returns true, and a false result has no visible effect.
		strpas = "1";
		Systemset seibi = new Systemset();
		seibi.setStruid(0);
		seibi.setUidhao(strdid);
		if (nsysetmservice.update(seibi)) {
			Log.i("ddd", seibi + "");
		}
	}

	@Override
	public void erweima$click(View v) {
		super.erweima$click(v);
		IntentUtil.start_activity(this, Yuyinshezhilist.class);
	}

	public void updatejsond() {
		strdid = edit_type.getText().toString();
		// The Handler is built on the thread that calls this method, which is the click thread, so
		// handleMessage runs there and can touch the UI safely while the worker thread only posts.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				// The worker always sets what to 1, so the server message is toasted whenever a
				// Result came back.
				if (msg.what == 1) {
					if (msg.obj != null) {
						Result resul = (Result) msg.obj;
						showShortToast(resul.getErrorMessage());
					}
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				// The payload is the JSON produced by tongbu.setupdatejson(), sent under the
				// current ID with the mode string "beifei".
				Result result = new Resultnet(Addzhuji.this).updateuuid(
						strdid, tongbu.setupdatejson(), "beifei");
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void xiazaishuju() {
		strdid = edit_type.getText().toString();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.what == 1) {
					if (msg.obj != null) {
						Result resul = (Result) msg.obj;
						// Code 100 only shows the server message. Code 200 means the message
						// carries JSON, which jiexiujson applies locally and whose boolean picks
						// the toast. Any other code just dismisses the loading dialog.
						if (resul.getErrorCode() == 100) {
							showShortToast(resul.getErrorMessage());
						} else if (resul.getErrorCode() == 200) {
							if (tongbu.jiexiujson(resul.getErrorMessage())) {
								showShortToast("下载成功");
							} else {
								showShortToast("下载失败");
							}
						}
					}
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				// This is the same call as the backup, but with an empty payload and the mode
				// "nobeifei".
				Result result = new Resultnet(Addzhuji.this).updateuuid(
						strdid, "", "nobeifei");
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void addinitshuju() {
		// No loading dialog is shown here, yet the handler still dismisses one if it exists. The
		// voice data string is read from the database on the worker thread and handed to Yuyinlei
		// on the handler's thread; a null result is skipped.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.what == 1) {
					if (msg.obj != null) {
						Yuyinlei yuyin = new Yuyinlei(Addzhuji.this);
						yuyin.updateyuyin(msg.obj.toString());
					}
				}
			}
		};
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				String lishebei = seibeiservice.queryyuyin();
				msg.what = 1;
				msg.obj = lishebei;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 更新UUID
	 */
	private void updateuuid() {
		// The ID and the password come from the form fields at call time.
		strdid = edit_type.getText().toString();
		strpas = edit_weizhi.getText().toString();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.what == 1) {
					if (msg.obj != null) {
						Result result = (Result) msg.obj;
						showShortToast(result.getErrorMessage());
					} else {
						showShortToast("同步成功");
					}
				}
			};
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				Result result = new Resultnet(Addzhuji.this).Adduuid(strdid,
						TfAppContext.getInstance().getLoginUid(), strpas);
				// Code -1 sets what to -1, so the handler only dismisses the loading dialog. Code
				// 200 applies the returned JSON and leaves obj null, which makes the handler show
				// the success toast. Code 0 saves the ID locally and counts as success only when
				// update returns true.
				if (result.getErrorCode() == -1) {

					msg.what = -1;
				} else if (result.getErrorCode() == 200) {
					msg.what = 1;
					tongbu.jiexiujson(result.getErrorMessage());
				} else if (result.getErrorCode() == 0) {
					Systemset seibi = new Systemset();
					seibi.setStruid(0);
					seibi.setUidhao(strdid);
					if (nsysetmservice.update(seibi)) {
						Log.i("ddd", seibi + "");
						msg.what = 1;
					} else {
						msg.what = -1;
					}

				} else {
					msg.obj = result;
				}
				handler.sendMessage(msg);
			}
		}.start();

	}
}
