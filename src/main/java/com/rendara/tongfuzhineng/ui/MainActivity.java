/*
 * Home screen that opens the device-category screens, handles sharing and voice commands, and
 * shows a status light for the background status service. onCreate starts AppStatusService and
 * registers a receiver for the service's status broadcasts and another for system-dialog closes.
 * It also logs into the speech service and prepares a recognizer dialog. MsgReceiver switches the
 * status image and the shared zhujizhuangtai value, and restarts services when it gets an unknown
 * value. A recognized phrase is parsed on a worker thread, and the matched command's code is sent
 * to Wulianwang.kaideng on the main thread. onDestroy unregisters both receivers, closes the
 * database, frees the native caller and stops BridgeService.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendara.rendara.config.Fenxiang;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Yuyinminglin;
import com.rendara.tongfuzhineng.service.AppStatusService;
import com.rendara.tongfuzhineng.service.BridgeService;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.elvinor.mxldongpulltorefresh.popowidows.CategorysEntity;
import com.elvinor.tianran.R;
import com.tongfu.wulianwu.utils.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.rendara.jiaxindongna.database.DBHelper;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.YuyinminglinService;

import vstc2.nativecaller.NativeCaller;


public class MainActivity extends BaseActivity implements RecognizerDialogListener {
	/**
	 * Static, so the pending-exit flag is shared by every instance. The first Back press sets it
	 * and a timer clears it after 2000 ms.
	 */
	private static boolean FINISH = false;
	public Intent intent = null;
	HomeKeyEventBroadCastReceiver receiver;
	private MsgReceiver msgReceiver;
	private ImageView image_zt_deng;
	protected Wulianwang wuliang;
	SeibeiService seiservice;
	UMSocialService mController = null;
	YuyinminglinService yuyinservice;
	Yuyinminglin modellseibei;
	protected static final String TAG = "T2u";
	public List<CategorysEntity> tabs = new ArrayList<CategorysEntity>();
	private static final String KEY_KEYWORD_GRAMMAR_ID = "isr_keyword_grammar_id";
	private String mGrammarId;
	private SharedPreferences mSharedPreferences;
	private RecognizerDialog isrDialog = null;
	/**
	 * Callback for the speech login started in onCreate. Only a failed completion (non-null error)
	 * shows a toast; success is silent.
	 */
	private SpeechListener listener = new SpeechListener() {

		public void onEvent(int arg0, Bundle arg1) {}

		public void onData(byte[] arg0) {}

		public void onCompleted(SpeechError error) {
			if (error != null){
				Toast.makeText(MainActivity.this, getString(R.string.text_login_fail), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		image_zt_deng = (ImageView) findViewById(R.id.image_zt_deng);
		seiservice = new SeibeiService(this);
		yuyinservice = new YuyinminglinService(getApplicationContext());
		// Stored in the field so chongqi$onclick can replace it with a fresh intent after a
		// restart.
		intent =  new Intent(this,AppStatusService.class);
		startService(intent);
		
		receiver = new HomeKeyEventBroadCastReceiver(); 
		// Home and the recent-apps key raise this system broadcast, and the receiver tells them
		// apart by its reason extra.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		wuliang = Wulianwang.getInstance();
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// The status service reports on this custom action, carrying its state in the "service"
		// extra that MsgReceiver reads.
		intentFilter.addAction("com.rendara.rendara.tfkj");
		registerReceiver(msgReceiver, intentFilter);
		UmengUpdateAgent.update(this);

		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		mController.setShareContent("安家智能，让您和家不再有距离，http://www.anjia.example");
		mController.setAppWebSite(SHARE_MEDIA.RENREN,
				"http://www.umeng.com/social");
		// Renren and Douban are removed from the platforms that openShare offers.
		mController
		.getConfig()
		.removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		new Fenxiang(this, mController);
		SpeechUser.getUser().login(this, null, null,
				"appid=" + getString(R.string.app_id),listener);

		
		mSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// Null when no grammar id has been stored; the value is passed unchanged to the dialog in
		// showIsrDialog.
		mGrammarId = mSharedPreferences.getString(KEY_KEYWORD_GRAMMAR_ID, null);
		isrDialog = new RecognizerDialog(this);
		// Recognition results and errors come back to this activity through onResult and onError.
		isrDialog.setListener(this);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 添加设备
	 * 
	 * @param v
	 */
	public void addshebei$onclick(View v) {
		IntentUtil.start_activity(this, Addzhuji.class);
	}

	/**
	 * 分享
	 * 
	 * @param v
	 */
	public void fengxiang$onclick(View v) {
		mController.openShare(this, false);
	}

	/**
	 * 情境模式
	 * 
	 * @param v
	 */
	public void qingjing$moshionclick(View v) {
		IntentUtil.start_activity(this, Qingjinglist.class);
	}

	/**
	 * 语音识别健康助理
	 * 
	 * @param v
	 */
	public void jiankang$onclick(View v) {
		showIsrDialog();
	}

	/**
	 * 显示听写Dialog
	 */
	public void showIsrDialog() {

		// Rate and engine are read again on every call, so a changed setting applies to the next
		// dialog.
		String rate = mSharedPreferences.getString(getString(R.string.preference_key_isr_rate),getString(R.string.preference_default_isr_rate));
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine),getString(R.string.preference_default_iat_engine));

		// Only "rate8k" and "rate16k" set sample_rate. Any other stored value leaves the dialog
		// with whatever rate it already had.
		if (rate.equals("rate8k")) {
			isrDialog.setParameter("sample_rate", "8000");
		} else if (rate.equals("rate16k")) {
			isrDialog.setParameter("sample_rate", "16000");
		}
		// 设置参数
		isrDialog.setParameter("domain", engine);
		isrDialog.setParameter("cloud_grammar", mGrammarId);
		isrDialog.show();
	}

	/**
	 * 安防系统
	 * 
	 * @param v
	 */
	public void anfang$onclick(View v) {
		IntentUtil.start_activity(this, Anfanglist.class);
	}

	/**
	 * 环境灯
	 * 
	 * @param v
	 */
	public void onclick$linera(View v) {
		IntentUtil.start_activity(this, Dengguangactivity.class);
	}

	/**
	 * 插座列表
	 * 
	 * @param v
	 */
	public void onclick$kkk(View v) {
		IntentUtil.start_activity(this, ChazuoGuangli.class);
	}

	/**
	 * 红外电器
	 * 
	 * @param v
	 */
	public void onclick$hongwai(View v) {
		IntentUtil.start_activity(this, HongwaiActivity.class);
	}

	/**
	 * 窗户管理
	 * 
	 * @param v
	 */
	public void click$chuanghu(View v) {
		IntentUtil.start_activity(this, Chuanghuguanli.class);
	}

	@Override
	public void onDestroy() {
		// Teardown runs in this order: status receiver, database, native caller, bridge service,
		// then the Home-key receiver, which is checked for null.
		unregisterReceiver(msgReceiver);
		super.onDestroy();
		DBHelper.getInstance(this).closeDb();
		NativeCaller.Free();
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, BridgeService.class);
		stopService(intent);
		if(receiver != null)
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume called.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause called.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop called.");
	}

	// Back must be pressed twice within two seconds to send the app to the background
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only the ACTION_DOWN of Back is intercepted; every other key and action goes to super at
		// the end.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (!FINISH) {
					Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
					toast.show();
					FINISH = true;
					Timer timer = new Timer();
					// Example: a press at t = 0 shows the toast and sets FINISH. A second press
					// before t = 2000 ms sends the task back, while a press after the timer has
					// fired starts over.
					timer.schedule(new TimerTask() {
						public void run() {
							FINISH = false;
						}
					}, 2000);
					return true;
				} else {
					// The task goes to the background instead of finishing, and the event is still
					// passed on to super.
					moveTaskToBack(true);
					return super.dispatchKeyEvent(keyEvent);
				}
			}
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result of a sign-on flow started by the share SDK to its matching handler.
		// Request codes with no handler get null and are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {  
		  
	    static final String SYSTEM_REASON = "reason";  
	    static final String SYSTEM_HOME_KEY = "homekey";  
	    static final String SYSTEM_RECENT_APPS = "recentapps";  
	      
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
	            String reason = intent.getStringExtra(SYSTEM_REASON);  
	            if (reason != null) {  
	                // Home sends the task to the background. The recent-apps reason is matched,
	                // but nothing is done for it.
	                if (reason.equals(SYSTEM_HOME_KEY)) { 
	                	moveTaskToBack(true);
	                } else if (reason.equals(SYSTEM_RECENT_APPS)) {  
	                } 
	            }
	        }  
	    }    
	}  
	
	
	/**
	 * Restarts the status service. stopservice also shows the failure light, which stays until the
	 * next "oko" broadcast arrives.
	 */
	public void chongqi$onclick(View v) {
		stopservice(this);
		intent =  new Intent(this,AppStatusService.class);
		startService(intent);
	}
	
	public void stopservice(Context c) {
		image_zt_deng.setImageResource(R.drawable.sy_ztdeng_shibai);
		Intent iService = new Intent(c, AppStatusService.class);
		iService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.stopService(iService);
	}
	
	public class MsgReceiver extends BroadcastReceiver{  
		  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        // "oko" shows the normal light and sets the shared state to OKO. "rece" shows the
	        // failure light and sets ONO. Any other value is treated as a fault: both
	        // AppStatusService and BridgeService are restarted, and the native caller is freed
	        // between the two restarts.
	        String progress = intent.getStringExtra("service"); 
	        if(progress.equals("oko")){
	        	image_zt_deng.setImageResource(R.drawable.sy_ztdeng_zhengchang);
				TfAppContext.getInstance().zhujizhuangtai = "OKO";
	        }else if(progress.equals("rece")){
	        	image_zt_deng.setImageResource(R.drawable.sy_ztdeng_shibai);
				TfAppContext.getInstance().zhujizhuangtai = "ONO";
	        }else{
	        	image_zt_deng.setImageResource(R.drawable.sy_ztdeng_shibai);
				stopservice(MainActivity.this);
				
				Intent intent1 =  new Intent(MainActivity.this,AppStatusService.class);
				startService(intent1);
				
				
				// Native resources are freed before BridgeService is stopped and started again.
				NativeCaller.Free();
				Intent intent2 = new Intent();
				intent2.setClass(MainActivity.this, BridgeService.class);
				stopService(intent2);
				
				Intent intent3 = new Intent();
				intent3.setClass(MainActivity.this, BridgeService.class);
				startService(intent3);
				
		        }
	    }
	}

	@Override
	public void onError(SpeechError arg0) {
		
	}

	@Override
	public void onResult(RecognizerResult result, boolean arg1) {
		// The boolean argument is not read, so every result is handed to jiansuoyuyin.
		jiansuoyuyin(result);
	}

	public void jiansuoyuyin(final RecognizerResult result){
		// Built on the calling thread, so handleMessage runs there, which is the main thread when
		// called from onResult. This lets it set modellseibei and call wuliang there.
		final Handler handler = new Handler(){ 
			public void handleMessage(android.os.Message msg) {
				if(msg.what==1){
					if(msg.obj!=null){
						modellseibei = (Yuyinminglin) msg.obj;
						// Sends the matched command's send code through the hub singleton; the
						// last match also stays in the modellseibei field.
						wuliang.kaideng(modellseibei.getI_fasonghao());
					}
				}
			}};
		new Thread(){
			public void run(){
			Looper.prepare();
			Message msg = new Message();
			// Matches the recognized text against commands from yuyinservice on this worker
			// thread. The result, possibly null, is posted with what = 1, and the handler ignores
			// a null.
			Yuyinminglin modellseibei = JsonParser.parseGrammarResult(result.getResultString(), yuyinservice);
			msg.what = 1;
			msg.obj = modellseibei;
			handler.sendMessage(msg);
			}
		}.start();
	}
}
