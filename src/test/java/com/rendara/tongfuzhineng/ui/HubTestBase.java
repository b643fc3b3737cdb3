package com.rendara.tongfuzhineng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.service.AppStatusService;
import com.rendara.tongfuzhineng.service.GatewayServicesTest;
import java.time.Duration;
import java.util.concurrent.Callable;
import net.rendara.jiaxindongna.database.DBHelper;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import standin.Gateway;

/** The gateway stand-in started around each test of the hub's screens, and the tests' helpers. */
public abstract class HubTestBase {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected Gateway gateway;
	/**
	 * Set by link(); stop() destroys it only when the test linked.
	 */
	private ServiceController<AppStatusService> service;

	@Before
	public void start() throws Exception {
		gateway = new Gateway(Integer.getInteger("gateway.port"));
		// Emptying these tables means no row from an earlier test counts toward a waitFor on row
		// counts.
		for (String table : new String[] { "Seibei", "Guanlian", "areamcolumn", "Yuyinminglin", "Hongwaimaku" }) {
			new SeibeiService(app).delecte(table);
		}
	}

	@After
	public void stop() throws Exception {
		if (service != null) {
			service.destroy();
		}
		Wulianwang.getInstance().closed();
		gateway.close();
		DBHelper.getInstance(app).closeDb();
	}

	/** The gateway link through AppStatusService: answers come back as "seibei" broadcasts. */
	protected void link() throws Exception {
		service = GatewayServicesTest.link();
	}

	/**
	 * Checks the condition first, so one already true returns without idling. Otherwise each pass
	 * runs posted main-looper work and sleeps 10 ms so other threads can progress, failing with
	 * "timed out" after 5 seconds of wall time.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	protected void device(String place, String kind, String type, int number) {
		Seibei seibei = new Seibei();
		seibei.setWeizhi(place);
		seibei.setBiaoshifu(kind);
		seibei.setSebeitye(type);
		seibei.setZuaitai("0");
		seibei.setSeibeihao(number);
		new SeibeiService(app).insert(seibei);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume and makes it visible before
		// returning it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Picks entry which of the list dialog the screen shows. */
	static void pick(FragmentActivity screen, int which) {
		// The dialog fragment is added by a pending transaction, so executing it first lets
		// findFragmentByTag find it; if the screen shows no FavoriteCharacterDialogFragment,
		// dialog is null and the next call fails.
		screen.getSupportFragmentManager().executePendingTransactions();
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
				.findFragmentByTag(FavoriteCharacterDialogFragment.TAG);
		((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, which, which);
		// Idling runs what the pick posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger held on the view (on a list: its first row) past the long-press time, then lifted. */
	static void longPress(View view) {
		// 100 ms of looper time first lets earlier posted work finish before the press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long down = SystemClock.uptimeMillis();
		// The touch lands at the horizontal centre, 2 px from the top, which on a ListView falls
		// inside its first row.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 2, 0));
		// Holding for the tap timeout plus the long-press timeout lets the view's long-press check
		// fire before the finger is lifted; a shorter hold would end as a click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Same resource-id comparison as WholeHouseTest.icon.
	 */
	static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	protected ListView listOf(Class<? extends BaseListactvity> screen, int rows) throws Exception {
		final ListView list = (ListView) start(screen, null).findViewById(R.id.list_view);
		// Rows load later, so the list is returned only once the adapter holds exactly the given
		// number of entries.
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	/** Adds two devices through a list's add button, restarts, opens one and deletes one. */
	protected void checkList(Class<? extends BaseListactvity> screen, boolean typed, Class<?> control) throws Exception {
		// Unlike listOf, this start does not wait for rows: the screen is used only for its add
		// button.
		BaseListactvity list = start(screen, null);
		String[] places = { "客厅", "卧室" };
		for (int i = 0; i < 2; i++) {
			final int added = i + 1;
			list.findViewById(R.id.image_anniu_tianjia).performClick();
			// The add button only records the Addjiaju intent; starting the form from it passes on
			// the list's extras.
			Addjiaju form = start(Addjiaju.class, shadowOf(list).getNextStartedActivity());
			if (typed) { // the first kind of the type list
				form.findViewById(R.id.edit_bianhao).performClick();
				((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
			}
			((EditText) form.findViewById(R.id.edit_type)).setText(places[i]);
			form.findViewById(R.id.bt_tijiao).performClick();
			assertTrue(form.isFinishing());
			// Counts every Seibei row, so it relies on the table being empty at the start: 1 after
			// the first add, 2 after the second.
			waitFor(() -> new SeibeiService(app).query().size() == added);
		}
		// Closing the database makes the reopened list below read the rows through a fresh
		// connection.
		DBHelper.getInstance(app).closeDb();

		ListView rows = listOf(screen, 2);
		TextView name = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.text_name);
		assertEquals("卧室", name.getText().toString());
		// listOf returns only the ListView, so the screen it belongs to is taken from its context.
		BaseListactvity again = (BaseListactvity) rows.getContext();
		rows.performItemClick(null, 0, 0);
		assertEquals(control.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		longPress(rows);
		// The long press must not also start the control screen.
		assertNull(shadowOf(again).getNextStartedActivity());
		// Entry 0 of the long-press dialog deletes the first row, leaving the second place's row.
		pick(again, 0);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("卧室", ((Seibei) rows.getAdapter().getItem(0)).getWeizhi());
		// Emptied again because DeviceHubTest calls checkList three times in one test, and the
		// size check above counts every row.
		new SeibeiService(app).delecte("Seibei");
	}
}
