package com.rendara.tongfuzhineng.tianran.ui;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static com.rendara.tongfuzhineng.net.NetJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elvinor.tianran.R;
import com.espressif.iot.model.user.User;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.DeviceCloud;

/** The start's jobs: register, login, home, and the forms' refusals. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void startStandIns() throws Exception {
		BackendStandIn.start();
		DeviceCloud.start();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the register form with an SMS code that the backend sent; returns the phone. */
	private static String fillRegister(final Zhuceactivity activity, String password) throws Exception {
		String tel = unique("13");
		type(activity, R.id.phone, tel);
		activity.findViewById(R.id.send_SMS).performClick();
		final Field code = Zhuceactivity.class.getDeclaredField("code");
		code.setAccessible(true);
		await(() -> !"aaaaaa".equals(code.get(activity)));
		type(activity, R.id.sms_code, (String) code.get(activity));
		type(activity, R.id.newpassword, password);
		type(activity, R.id.newpassword2, password);
		type(activity, R.id.shop_code, "7");
		type(activity, R.id.xiaoqu_code, "3");
		return tel;
	}

	@Test
	public void registerWithTheSmsCodeAtBothServers() throws Exception {
		final Zhuceactivity activity = Robolectric.buildActivity(Zhuceactivity.class).setup().get();
		String tel = fillRegister(activity, "secret");
		activity.findViewById(R.id.sub).performClick();
		await(() -> activity.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(User.getInstance().doActionInternetUserLogin(tel + "@163.com", tel));
	}

	@Test
	public void registerRefusesBadPhoneAndEmptyField() throws Exception {
		Zhuceactivity activity = Robolectric.buildActivity(Zhuceactivity.class).setup().get();
		type(activity, R.id.phone, "12345");
		activity.findViewById(R.id.send_SMS).performClick();
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		fillRegister(activity, "");
		activity.findViewById(R.id.sub).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}
}
