/*
 * Covers the start of the app: register, password reset, login, the splash screen, home and its
 * menu, and the refusals each form gives. Setup starts BackendStandIn and DeviceCloud for every
 * test. The helpers build on each other. fillRegister reads the SMS code from the register screen
 * by reflection, and registered creates a user at both servers with shop 7. login fills in and
 * taps the login form, returning the screen so the caller can await the outcome. splash waits out
 * the splash screen's delay.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static com.rendara.tongfuzhineng.net.NetJobsTest.unique;
import static com.rendara.tongfuzhineng.tianran.ui.HomeScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.tianran.R;
import com.espressif.iot.model.user.User;

import com.espressif.iot.ui.android.device.FragmentDevice;
import com.rendara.tongfuzhineng.net.NetJobsTest;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.DeviceCloud;

/** The start's jobs: register, login, home, and the forms' refusals. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	BackendStandIn backend;

	@Before
	public void startStandIns() throws Exception {
		backend = BackendStandIn.start();
		DeviceCloud.start();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Fills the register form with an SMS code that the backend sent; returns the phone. */
	private static String fillRegister(final Zhuceactivity activity, String password) throws Exception {
		String tel = unique("19");
		type(activity, R.id.phone, tel);
		activity.findViewById(R.id.send_SMS).performClick();
		// The private field code is set once the backend answers the SMS request, so the wait
		// polls it until it is not null.
		final Field code = Zhuceactivity.class.getDeclaredField("code");
		code.setAccessible(true);
		await(() -> code.get(activity) != null);
		type(activity, R.id.sms_code, (String) code.get(activity));
		type(activity, R.id.newpassword, password);
		type(activity, R.id.newpassword2, password);
		// The shop code is 7 and the xiaoqu code is 3, the same shop that registered() uses.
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
		// Logging in at the device cloud with the phone at 163.com, and the phone as password,
		// proves the registration reached the second server.
		assertTrue(User.getInstance().doActionInternetUserLogin(tel + "@163.com", tel));
	}

	@Test
	public void registerRefusesBadPhoneAndEmptyField() throws Exception {
		Zhuceactivity activity = Robolectric.buildActivity(Zhuceactivity.class).setup().get();
		// A five-digit number is refused at once, with no await, so the check runs before any
		// request is made.
		type(activity, R.id.phone, "12345");
		activity.findViewById(R.id.send_SMS).performClick();
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		// An empty password still fetches a real SMS code first, so only the password check fails.
		fillRegister(activity, "");
		activity.findViewById(R.id.sub).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** A user registered at the backend (shop 7) and at the device cloud; returns the phone. */
	private String registered(String password) {
		String tel = unique("13");
		NetJobsTest.register(Robolectric.buildActivity(Activity.class).setup().get(), tel, password, "7");
		// The device cloud account uses the phone as its name and password, with an address made
		// from the phone at 163.com.
		assertTrue(User.getInstance().doActionInternetUserJoinInt(tel, tel + "@163.com", tel));
		return tel;
	}

	private static Logoinactivity login(String name, String password) {
		Logoinactivity activity = Robolectric.buildActivity(Logoinactivity.class).setup().get();
		type(activity, R.id.edit_name, name);
		type(activity, R.id.edit_pass, password);
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	private static GuideActivity splash() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Three seconds of idling lets the splash screen's delayed step run, after which it must
		// be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(guide.isFinishing());
		return guide;
	}

	@Test
	public void splashLeadsToLoginAndLoginToHomeWithItsNews() throws Exception {
		// With no stored login, the splash screen leads to login.
		next(splash(), Logoinactivity.class);
		String tel = registered("secret");
		// The text and the two notices for shop 7 are added before login, so home finds them when
		// it first loads.
		backend.addText("停水通知");
		backend.addNotice("7", "物业公告", "<p>电梯检修</p>", "");
		backend.addNotice("7", "社区活动", "<p>周末义诊</p>", "");
		final Logoinactivity login = login(tel, "secret");
		await(() -> login.isFinishing());
		final TrqMainfrom home = next(login, TrqMainfrom.class);
		final TextView text = (TextView) home.findViewById(R.id.show_text);
		await(() -> text.getText().length() > 0);
		assertEquals("停水通知", text.getText().toString());
		final ImageView badge = (ImageView) home.findViewById(R.id.imageView2);
		// The badge changes to trp_sy_tongzhi_new2 once home sees the notices.
		await(() -> shadowOf(badge.getBackground()).getCreatedFromResId() == R.drawable.trp_sy_tongzhi_new2);
	}

	@Test
	public void passwordResetWithAnAmpersandLogsInAndIsNotKept() throws Exception {
		String tel = registered("secret");
		FindPassword reset = Robolectric.buildActivity(FindPassword.class).setup().get();
		type(reset, R.id.phone, tel);
		// The code is fetched straight from the yanzhengma endpoint, whose ErrorMessage field
		// holds it.
		type(reset, R.id.sms_code, JSON.parseObject(HttpUtils.httpGetString(
				"http://api.example/kehuduan/yanzhengma.ashx?strtel=" + tel)).getString("ErrorMessage"));
		// The new password contains a space and an ampersand, and login must still accept it.
		type(reset, R.id.newpassword, "new pass&1");
		type(reset, R.id.newpassword2, "new pass&1");
		reset.findViewById(R.id.sub).performClick();
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		final Logoinactivity login = login(tel, "new pass&1");
		await(() -> login.isFinishing());
		Logoinactivity again = Robolectric.buildActivity(Logoinactivity.class).setup().get();
		assertEquals(tel, ((EditText) again.findViewById(R.id.edit_name)).getText().toString());
		// Logging in again shows the phone but leaves the password empty.
		assertEquals("", ((EditText) again.findViewById(R.id.edit_pass)).getText().toString());
	}

	@Test
	public void loginRefusesAnEmptyNameAndAWrongPassword() throws Exception {
		login("", "secret");
		// An empty name is refused at once, with no await.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		final Logoinactivity activity = login(registered("secret"), "wrong");
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password the form stays open.
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void loginThatCannotBeSavedStaysOnTheForm() throws Exception {
		String tel = registered("secret");
		Application app = RuntimeEnvironment.getApplication();
		// A directory named config is created where the config file would be written, so saving
		// the login fails; mkdir returning true shows nothing was there before.
		assertTrue(new File(app.getDir("config", Context.MODE_PRIVATE), "config").mkdir());
		final Logoinactivity activity = login(tel, "secret");
		await(() -> "登录信息保存失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void homeMenuReachesItsScreensAndExitAsksTwice() throws Exception {
		new HomeScreensTest().logIn();
		TrqMainfrom home = Robolectric.buildActivity(TrqMainfrom.class).setup().get();
		Class<?>[] screens = { Baojinglist.class, Member_con.class, FragmentDevice.class, Gengduo.class };
		for (int i = 0; i < screens.length; i++) {
			home.findViewById(R.id.menu).performClick();
			// The popup rows are read again after each menu tap and are tapped in the same order
			// as the screens array.
			View[] rows = { home.popfeilei.line_xinxi, home.popfeilei.line_ger, home.popfeilei.line_add, home.popfeilei.line_tuichu };
			rows[i].performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// the Home key sends the app to the back
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(home).isTaskMovedToBack());
		home.onBackPressed();
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the first dialog only opens a second one, and home finishes only after both
		// are confirmed.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!home.isFinishing() && ShadowDialog.getLatestDialog() != first);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backDuringTheSplashOpensNoScreen() {
		ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
		guide.get().onBackPressed();
		// Back is pressed during the splash and the screen is then destroyed, so after three
		// seconds no screen may have been started.
		guide.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(guide.get()).getNextStartedActivity());
	}

	@Test
	public void aStoredLoginGoesStraightHome() throws Exception {
		// HomeScreensTest's logIn stores the login and sets login_flag, so the splash screen opens
		// TrqMainfrom directly.
		new HomeScreensTest().logIn();
		next(splash(), TrqMainfrom.class);
	}
}
