/*
 * Tests Gengduo, the settings screen, as a logged-in user, reusing HomeScreensTest's login and its
 * click and next helpers. One test walks through the update check, about, profile and SMS toggle
 * entries. The other logs out and checks that the stored login is gone.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import static com.rendara.tongfuzhineng.tianran.ui.HomeScreensTest.click;
import static com.rendara.tongfuzhineng.tianran.ui.HomeScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinor.tianran.R;
import com.espressif.iot.util.ConfigUtil;
import com.rendara.tongfuzhineng.TfAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Gengduo, the settings that home's menu opens, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	TfAppContext app;

	@Before
	public void logIn() throws Exception {
		// A fresh HomeScreensTest instance is used only to run its logIn, which starts
		// BackendStandIn and stores the login in TfAppContext.
		new HomeScreensTest().logIn();
		app = TfAppContext.getInstance();
	}

	@Test
	public void settingsCheckForUpdatesShowAboutAndProfile() {
		Gengduo more = Robolectric.buildActivity(Gengduo.class).setup().get();
		assertTrue(click(more, "检查更新"));
		assertEquals("该版本为最新版，无需更新！", ShadowToast.getTextOfLatestToast());
		assertTrue(click(more, "关于我们"));
		// About's first content child is a TextView that shows the app_name string.
		View about = ((ViewGroup) next(more, AboutActivity.class).findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(more.getString(R.string.app_name), ((TextView) about).getText().toString());
		assertTrue(click(more, "个人资料"));
		next(more, Member_con.class);
		ImageView sms = (ImageView) more.findViewById(R.id.image_duanxin);
		// Tapping the SMS label changes the image to trp_gengduoa_shifu, which is read back from
		// the drawable's resource id.
		assertTrue(click(more, "接收短信提醒"));
		assertEquals(R.drawable.trp_gengduoa_shifu, shadowOf(sms.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void logoutGoesToLoginWithTheStoredLoginGone() {
		Gengduo more = Robolectric.buildActivity(Gengduo.class).setup().get();
		assertTrue(click(more, "退出登录"));
		assertEquals(Logoinactivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		assertTrue(more.isFinishing());
		// The default passed to getBoolean is true, so false here means logout stored false, not
		// that the key was removed.
		assertEquals(false, ConfigUtil.getBoolean("login_flag", true));
		// The users.uzhucehao property must be cleared along with the flag.
		assertEquals(null, app.getProperty("users.uzhucehao"));
	}
}
