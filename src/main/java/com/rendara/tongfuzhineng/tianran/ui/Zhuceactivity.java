/*
 * Registers a new account in two steps: first get an SMS code for a phone number, then submit the
 * form. Tapping send checks the phone format, starts a 100-second countdown on the send label, and
 * fetches the code over HTTP on a worker thread, keeping the number in struphone and the code in
 * code. Submit checks the form against those two fields. If every check passes, initdata runs both
 * registration calls on a worker thread and posts the result to a Handler, which shows a toast and
 * may close the screen. So submit can only succeed after a code response has arrived.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.espressif.iot.model.user.User;
import com.rendara.tongfuzhineng.Tongbushuju;
import com.rendara.tongfuzhineng.been.Result;
import com.rendara.tongfuzhineng.net.Resultnet;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;
import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Zhuceactivity extends BaseActivity {
	private Button back, button;
	private TextView sendSMS;
	private EditText edit_phone, edit_pass, edit_zhuce_id, edit_pass2, shop_id,
			xiaoqu_id;
	/**
	 * Written by the worker thread in initdata from the device-side join call, and read by the
	 * handler after the message arrives.
	 */
	private boolean reg_falg = false;// esp 注册标记
	private User mUser;
	String strpass;
	String strpass2;
	/**
	 * The phone number captured when the code was requested; null until send is tapped.
	 */
	String struphone;
	String code;// 短信接口返回的验证码，返回前为空
	private TimeCount time;
	private Tongbushuju tongbushuju ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		tongbushuju = new Tongbushuju(getApplicationContext());
		mUser = User.getInstance();
		initkongjian();
	}
	// 返回
    public  void image_annint_fanhui$click(View v) {
         finish();
    }
	private void initkongjian() {
		shop_id = (EditText) findViewById(R.id.shop_code);
		xiaoqu_id = (EditText) findViewById(R.id.xiaoqu_code);
		edit_phone = (EditText) findViewById(R.id.phone);
		edit_pass = (EditText) findViewById(R.id.newpassword);
		edit_zhuce_id = (EditText) findViewById(R.id.sms_code);
		edit_pass2 = (EditText) findViewById(R.id.newpassword2);
		sendSMS = (TextView) findViewById(R.id.send_SMS);
		button = (Button) findViewById(R.id.sub);
		back = (Button) findViewById(R.id.back);
		 // 100000 ms in total with a tick every 1000 ms: the send label counts down from about 100
		 // seconds and stays unclickable until onFinish.
		 time=new TimeCount(100000, 1000);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 确定注册
				strpass=edit_pass.getText().toString();
				strpass2=edit_pass2.getText().toString();
				// The checks run in order and only the first failure is toasted; the phone field
				// must still match the number the code was sent to.
				if(struphone == null || !struphone.equals(edit_phone.getText().toString())){
					showShortToast("手机号码与验证码不匹配");
				}else if(StringUtils.isEmpty(strpass)){
					showShortToast("密码不能为空");
				}else if(StringUtils.isEmpty(shop_id.getText().toString())){
					showShortToast("公司编号不能为空");
				}else if(StringUtils.isEmpty(xiaoqu_id.getText().toString())){
					showShortToast("小区编号不能为空");
				}else if(!strpass.equals(strpass2)){
					showShortToast("密码不一致");
				}else if(!edit_zhuce_id.getText().toString().equals(code)){
					showShortToast("验证码错误");
				}else{
					// Fixed values are passed for the email, struuid ("10") and stryaoqingma ("0")
					// parameters; only the phone, password, shop, xiaoqu and SMS code come from
					// the form.
					initdata(struphone,
							strpass,"qwe@163.com","10",
							"0",shop_id.getText().toString(),xiaoqu_id.getText().toString(),edit_zhuce_id.getText().toString());
				}
				;
			}
		});
		sendSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				struphone = edit_phone.getText().toString();
				// Flag 2 selects the mobile-number pattern in emailFormat.
				boolean falg = emailFormat(struphone, 2);
				if (falg) {
					// 获取验证码
					new Thread() {
						public void run() {
							 time.start();
							HttpClient client = new DefaultHttpClient();
							try {
								HttpGet get = new HttpGet(
										"http://api.example/kehuduan/yanzhengma.ashx?strtel="
												+ struphone);
								HttpResponse response = client.execute(get);
								// Only HTTP 200 is parsed; any other status ends the thread with
								// no toast.
								if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
									String values = EntityUtils.toString(response
											.getEntity());
									JSONObject json = new JSONObject(values);
									// ErrorCode 1 counts as success, and the code itself is taken
									// from the ErrorMessage field; any other value posts a toast
									// to the UI thread.
									if(json.getInt("ErrorCode")==1){
										code = json.getString("ErrorMessage");
									}else{
										runOnUiThread(new Runnable() {
											public void run() {
												showShortToast("短信接口异常");
											}
										});
									};
								}
							} catch (ParseException e) {
								// Parse and network failures are only logged, and code keeps its
								// previous value.
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							// 短信接口结束
						}
					}.start();

				} else {
					showShortToast("手机号码不正确");
				}
			}
		});
	}

	/**
	 * 实现button按钮的点击事件
	 */
	 
	public void fimage_annint_fanhui$click(View v) {
		this.finish();
	}
	//注册接口
	private void initdata(final String username, final String passs, final String email
			,final String struuid, final String stryaoqingma, final String comid, final String xqbh, final String yzm) {
		// Built on the UI thread, so its toasts and finish run there.
		final Handler mhandler = new Handler() {
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.what == 1 && msg.obj != null) {
					// For a result with what 1, the server Result decides: its message is shown
					// and error code 0 closes the screen, but only when the device-side join also
					// returned true.
					if (reg_falg) {
						Result nbackresud = (Result) msg.obj;
						showLongToast(nbackresud.getErrorMessage());
						int backcode = nbackresud.getErrorCode();
						if (backcode == 0) {
							finish();
						}
					} else {
						showShortToast("设备：用户名已存在，注册失败");
					}
				}else if(msg.what == 3){
					if (reg_falg) {
						showShortToast("注册成功");
						finish();
					} else {
						showShortToast("设备：用户名已存在，注册失败");
					}
				}
				else {
					// Reached when what is neither 1 nor 3, or when what is 1 but the result is
					// null.
					showShortToast("通福返回参数未知");
				}
			}
		};
		loading = new LoadingDialog(Zhuceactivity.this);
		loading.setCancelable(true);
		loading.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				Resultnet reg = new Resultnet(Zhuceactivity.this);
				Result nbackresu = reg.addusers(username , passs  ,
						email , struuid  ,stryaoqingma ,
						comid ,xqbh,  yzm );
				Log.v("send1", "通福注册请求发出");
				showShortToast("通福注册请求发出");
				// Runs after the first registration call returns; the phone number serves as both
				// user name and password, and the email is built from it.
				reg_falg  = mUser.doActionInternetUserJoinInt(username,
							username+"@163.com", username);
				showShortToast( "ESP注册请求发出");
				Log.v("send2", "ESP注册请求发出");
				// what is always 1 here, so the handler judges by the Result object and reg_falg.
				msg.what = 1;
				msg.obj = nbackresu;
				mhandler.sendMessage(msg);
			}
		}.start();// 注册线程结束
	} 
	/*
	 * flag为1验证邮件地址，flag为2电话号码
	 */
	public  boolean emailFormat(String email, int flag) {
		// Flag 1 checks an email pattern and any other flag the mobile pattern: 11 digits, a
		// leading 1, then a digit from 3 to 9. A string starting with 12, or only 10 digits long,
		// fails.
		boolean tag = true;
		final String pattern1 = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
		final Pattern pattern = Pattern.compile(pattern1);
		
		final String pattern2 = "^[1][3-9][0-9]{9}$";
		final Pattern pattern22 = Pattern.compile(pattern2);
		final Matcher mat;		
		if(flag==1)
		{
			mat= pattern.matcher(email);
		}else{
			mat = pattern22.matcher(email);
		}
		if (!mat.matches()) {
			tag = false;
		}
		return tag;
	}
	class TimeCount extends CountDownTimer {     
	    public TimeCount(long millisInFuture, long countDownInterval) {     
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔   
	    }     
	    @Override     
	    public void onFinish() {//计时完毕时触发     
	    	sendSMS.setText("重新验证");     
	    	sendSMS.setClickable(true);
	    }     
	    @Override     
	    public void onTick(long millisUntilFinished){//计时过程显示    
	    	sendSMS.setClickable(false);     
	    	// Shows whole seconds left; for example, 57400 ms remaining shows 57.
	    	sendSMS.setText(millisUntilFinished /1000+"秒");     
	    }    
	  }    

}
