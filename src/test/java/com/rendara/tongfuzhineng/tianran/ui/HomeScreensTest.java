/*
 * Tests the screens that home and its menu open: the alarm list, notices, feedback and the
 * profile. They run against BackendStandIn as a newly registered, logged-in user. logIn registers
 * a new phone and shop, fetches that user's login record over HTTP, stores it in TfAppContext and
 * sets login_flag; SettingsTest and StartJobsTest reuse it. The static helpers are shared across
 * those tests too: row builds list rows, text reads labels, click finds a view by its label and
 * taps it, and next builds whichever screen was started last. fromTheAlarmNotification reaches the
 * alarm list the way a user does, through the notification that arming produces.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static com.rendara.tongfuzhineng.net.NetJobsTest.register;
import static com.rendara.tongfuzhineng.net.NetJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.tianran.R;
import com.espressif.iot.util.ConfigUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Usersnew;
import com.rendara.tongfuzhineng.tianran.socrect.Sockectclick;
import com.rendara.tongfuzhineng.tianran.socrect.SocketconntEvent;
import com.rendara.tongfuzhineng.ui.Testimg;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.Gateway;

/** The screens that home and its menu open, against the backend stand-in, as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	BackendStandIn backend;
	TfAppContext app;
	/**
	 * The phone has the prefix "13" and the shop has no prefix; both come from NetJobsTest.unique.
	 */
	String tel = unique("13"), shop = unique("");

	@Before
	public void logIn() throws Exception {
		backend = BackendStandIn.start();
		// A plain Activity serves only as the Context that register needs.
		Activity any = Robolectric.buildActivity(Activity.class).setup().get();
		register(any, tel, "pw", shop);
		app = TfAppContext.getInstance();
		app.saveLoginInfo(JSON.parseObject(HttpUtils.httpGetString(
				"http://backend.example/kehuduan/LonginUsers.ashx?uid=" + tel + "&pas=pw"), Usersnew.class));
		// Setting login_flag is what makes the splash screen skip login in
		// aStoredLoginGoesStraightHome.
		ConfigUtil.putBoolean("login_flag", true);
	}

	static View row(ListView list, int position) {
		// Passing no convertView builds a fresh row, so rows that are off screen can still be
		// read.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the view that shows this label (or the row that holds it). */
	static boolean click(View v, String label) {
		// A match on a label that is not clickable taps its parent instead, which covers menu rows
		// whose TextView is only a caption.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			// performClick returns true only when a click listener ran, so assertTrue(click(...))
			// also proves the tap was handled.
			return v.isClickable() ? v.performClick() : ((View) v.getParent()).performClick();
		}
		// The search is depth-first through children and stops at the first match; a leaf view or
		// a tree with no match returns false.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}

	static boolean click(Activity a, String label) {
		return click(a.getWindow().getDecorView(), label);
	}

	/** The next screen a started, built as Android starts it. */
	static <T extends Activity> T next(Activity a, Class<T> screen) {
		// Reading the next started activity consumes it, so each call sees the screen started
		// after the previous one.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() takes the screen through create, start and resume, the same as a real launch.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Home's socket service notifies the gateway's "CC" frame (here its answer to arming). */
	static Intent fromTheAlarmNotification() throws Exception {
		// This class has no gateway of its own, so one is opened here and closed in the finally
		// block.
		Gateway gateway = new Gateway(Integer.getInteger("gateway.port"));
		try {
			// Removing the old connect event makes the wait below depend on this new socket
			// connecting.
			EventBus.getDefault().removeStickyEvent(SocketconntEvent.class);
			Robolectric.buildService(Sockectclick.class).create();
			await(() -> EventBus.getDefault().getStickyEvent(SocketconntEvent.class) != null);
			NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Clearing notifications first means a count of one can only be the answer to arming.
			notices.cancelAll();
			Wulianwang.getInstance().shefang(1);
			await(() -> shadowOf(notices).getAllNotifications().size() == 1);
			// The saved intent is returned after the finally block has closed the link and the
			// gateway, and only the intent is needed afterwards.
			return shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
		} finally {
			Wulianwang.getInstance().closed();
			gateway.close();
		}
	}

	@Test
	public void alarmListFromTheNotificationPagesAndOpensTheTestScreen() throws Exception {
		app.uuidstr = unique("host");
		for (int i = 1; i <= 12; i++) {
			backend.addAlarm(app.uuidstr, "" + i);
		}
		// An alarm for a different host must not appear, which is why the count stays at 12.
		backend.addAlarm(unique("other"), "99");
		Activity alarms = Robolectric.buildActivity(Baojinglist.class, fromTheAlarmNotification()).setup().get();
		ListView list = (ListView) alarms.findViewById(R.id.list_view_jb);
		await(() -> list.getAdapter().getCount() == 12); // header, the first page of 10, footer
		// Row 0 is the header, so row 1 is the newest alarm, "12".
		assertEquals("12 报警", text(row(list, 1), R.id.text_jingbao));
		row(list, 11).performClick(); // the footer: load more
		// After loading more, 14 rows are header, 12 alarms and footer; the last alarm, at row 12,
		// is the oldest.
		await(() -> list.getAdapter().getCount() == 14);
		assertEquals("1 报警", text(row(list, 12), R.id.text_jingbao));
		// "门锁" inside the first alarm row opens Testimg, and its "返回" finishes it.
		assertTrue(click(row(list, 1), "门锁"));
		Testimg test = next(alarms, Testimg.class);
		assertTrue(click(test, "返回"));
		assertTrue(test.isFinishing());
	}

	@Test
	public void alarmListAtItsLimitRefreshesWithTheNewestAlarm() throws Exception {
		app.uuidstr = unique("host");
		for (int i = 1; i <= 200; i++) {
			backend.addAlarm(app.uuidstr, "" + i);
		}
		Baojinglist alarms = Robolectric.buildActivity(Baojinglist.class).setup().get();
		ListView list = (ListView) alarms.findViewById(R.id.list_view_jb);
		// The first page again gives 12 rows: header, 10 alarms and footer.
		await(() -> list.getAdapter().getCount() == 12);
		alarms.onLoadMore();
		// One load more goes from 12 to 202 rows, header, all 200 alarms and footer, so the
		// remaining 190 arrive at once.
		await(() -> list.getAdapter().getCount() == 202);
		backend.addAlarm(app.uuidstr, "201");
		alarms.onRefresh();
		// A refresh must put the new alarm "201" back at the top even though the list is full.
		await(() -> "201 报警".equals(text(row(list, 1), R.id.text_jingbao)));
	}

	@Test
	public void noticesLoadTheirNextPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			backend.addNotice(shop, "通知" + i, "<p>" + i + "</p>", "");
		}
		Activity notices = Robolectric.buildActivity(ZuixingGonggao.class).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.list_view_jb);
		// Notices page like alarms: 10 at first, then the remaining 2.
		await(() -> list.getAdapter().getCount() == 12); // header, the first page of 10, footer
		row(list, 11).performClick(); // the footer: load more
		await(() -> list.getAdapter().getCount() == 14);
		// Row 12 holds the last and oldest notice, "通知1".
		assertEquals("通知1", text(row(list, 12), R.id.text_gg_neirong));
	}

	@Test
	public void noticesShowWithTheirPicturesAndOpenTheirText() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8 by 8 PNG is served by an HttpServer on a free local port, the port given as 0.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pictures.createContext("/", ex -> {
			ex.sendResponseHeaders(200, png.size());
			ex.getResponseBody().write(png.toByteArray());
			ex.close();
		});
		pictures.start();
		// External storage is marked mounted before the notice screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		backend.addNotice(shop, "停水通知", "<p>明天停水</p>", "");
		backend.addNotice(shop, "停电通知", "<p>后天停电</p>",
				"http://127.0.0.1:" + pictures.getAddress().getPort() + "/a.png");
		try {
			Activity notices = Robolectric.buildActivity(ZuixingGonggao.class).setup().get();
			ListView list = (ListView) notices.findViewById(R.id.list_view_jb);
			// getChildCount counts only laid-out rows, so the wait ends once the header, two
			// notices and footer are on screen.
			await(() -> list.getChildCount() == 4); // header, two notices, footer, on screen
			View first = list.getChildAt(1);
			// The notice added last, the one with a picture, is listed first.
			assertEquals("停电通知", text(first, R.id.text_gg_neirong));
			// The notice with an empty picture URL hides its image view.
			assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.image_gg_tupian).getVisibility());
			ImageView picture = (ImageView) first.findViewById(R.id.image_gg_tupian);
			// The picture counts as loaded only once the image view holds a TransitionDrawable.
			await(() -> picture.getDrawable() instanceof TransitionDrawable); // the picture faded in
			// The click is at position 1 because position 0 is the header.
			list.performItemClick(first, 1, 1);
			WebView web = (WebView) next(notices, NewGonggao.class).findViewById(R.id.web_id_gonggao);
			assertEquals("<p>后天停电</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		} finally {
			// The server is stopped even if an assertion fails, so its port does not stay bound.
			pictures.stop(0);
		}
	}

	@Test
	public void feedbackIsRefusedEmptyThenSentAndListed() throws Exception {
		Activity list = Robolectric.buildActivity(Yijianlist.class).setup().get();
		assertTrue(click(list, "意见反馈"));
		YijianFan form = next(list, YijianFan.class);
		// An empty text is refused with a toast before anything is sent.
		assertTrue(click(form, "提交"));
		assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
		String said = unique("门口的灯不亮");
		((EditText) form.findViewById(R.id.editText_yijian)).setText(said);
		assertTrue(click(form, "提交"));
		Dialog rating = ShadowDialog.getLatestDialog();
		((RadioButton) rating.findViewById(R.id.btn_3)).setChecked(true);
		rating.findViewById(R.id.sub).performClick();
		await(() -> form.isFinishing());
		assertEquals("提交成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
		// A freshly built list must show the new entry at row 0 with its text and the user's login
		// id.
		ListView rows = (ListView) Robolectric.buildActivity(Yijianlist.class).setup().get().findViewById(R.id.list);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertEquals("留言:" + said, text(row(rows, 0), R.id.yijian));
		assertEquals("用户名:" + app.getLoginUid(), text(row(rows, 0), R.id.userid));
	}

	@Test
	public void profileEditedAtTheServerShowsAfterwards() throws Exception {
		ActivityController<Member_con> profile = Robolectric.buildActivity(Member_con.class).setup();
		// Before the edit, the company field shows the shop the user registered with.
		assertEquals(shop, text(profile.get().getWindow().getDecorView(), R.id.company));
		assertTrue(click(profile.get(), "修改资料"));
		MemberEdit form = next(profile.get(), MemberEdit.class);
		((EditText) form.findViewById(R.id.edit_zhuce_yaoqingma)).setText("TF1404301015");
		((EditText) form.findViewById(R.id.edit_zhuce_uuid)).setText("一号楼 2 单元");
		((EditText) form.findViewById(R.id.edit_zhuce_comid)).setText("77");
		((EditText) form.findViewById(R.id.edit_zhuce_xiaoquid)).setText("5");
		form.findViewById(R.id.but_zhuce_tiao).performClick();
		await(() -> form.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The stored address is read back from the server, not from the form, to prove the edit
		// was saved there.
		Usersnew stored = JSON.parseObject(HttpUtils.httpGetString(
				"http://backend.example/kehuduan/LonginUsers.ashx?uid=" + tel + "&pas=pw"), Usersnew.class);
		assertEquals("一号楼 2 单元", stored.getUseradd());
		// Restarting the profile runs onRestart and onStart, and the edited values show only after
		// that.
		profile.pause().stop().restart();
		View shown = profile.get().getWindow().getDecorView();
		assertEquals("TF1404301015", text(shown, R.id.uuid));
		assertEquals("一号楼 2 单元", text(shown, R.id.addr));
		assertEquals("77", text(shown, R.id.company));
	}
}
