package com.rendara.tongfuzhineng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.Suojianting;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.view.FavoriteMACshow;
import com.rendara.tongfuzhineng.service.AppStatusService;
import com.rendara.tongfuzhineng.service.GatewayServicesTest;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.rendara.jiaxindongna.database.DBHelper;
import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Camera;
import standin.Gateway;

/** The security screens against the camera stand-in (-Dcamera.port) and the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
	private static final String DOOR = "VSTC100001ABCDE", HALL = "VSTC100002FGHIJ";
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Reads and writes the cameralist table the screens store into, so tests can seed it and check
	 * what the screens saved.
	 */
	private final CameraParamsBeanService cameras = new CameraParamsBeanService(context);
	private Camera camera;

	@Before
	public void start() throws Exception {
		// Emptying the table makes every list start with exactly the cameras the test stores.
		cameras.delecte("cameralist");
		camera = new Camera(Integer.getInteger("camera.port"));
		camera.add(DOOR, "门口", "123456");
		camera.add(HALL, "客厅", "");
	}

	@After
	public void stop() throws Exception {
		camera.close();
		DBHelper.getInstance(context).closeDb();
	}

	/** Waits until the condition holds; with idle, runs the main looper 100 ms a step meanwhile. */
	private void waitFor(boolean idle, Callable<Boolean> condition) throws Exception {
		// 250 passes with a 20 ms sleep each bound the wait at about 5 seconds of wall time; the
		// storage checks pass false, so only work off the main looper can make them true.
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 250);
			if (idle) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			Thread.sleep(20);
		}
	}

	private Anfanglist list() throws Exception {
		Anfanglist a = Robolectric.buildActivity(Anfanglist.class).setup().get();
		// The list is ready once it shows one row per stored camera, none when nothing was stored.
		waitFor(true, () -> rows(a).size() == cameras.fetchAllCameras().size());
		return a;
	}

	private static List<String> rows(Anfanglist a) {
		ListView list = a.findViewById(R.id.list_view);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's text comes from a fresh view built by the adapter, so the result follows
			// the adapter's data even for rows not on screen.
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_jk_name)).getText().toString());
		}
		return rows;
	}

	private static <T extends Activity> T next(Activity from, Class<T> c) {
		// Fails when the screen started nothing, since the intent is then null, or when it started
		// another class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void searchedCameraIsAddedAndListed() throws Exception {
		Anfanglist list = list();
		list.findViewById(R.id.addshebei).performClick();
		Addtianjiashebei add = next(list, Addtianjiashebei.class);
		add.findViewById(R.id.bt_wifi).performClick();
		waitFor(true, () -> add.getSupportFragmentManager().findFragmentByTag(FavoriteMACshow.TAG) != null);
		assertEquals(2, FavoriteMACshow.et_listv.getAdapter().getCount());
		// Position 1 is HALL, whose UID is copied into edit_type.
		FavoriteMACshow.et_listv.performItemClick(null, 1, 1);
		assertEquals(HALL, ((EditText) add.findViewById(R.id.edit_type)).getText().toString());
		type(add, R.id.edit_bianhao, "客厅");
		add.findViewById(R.id.bt_tijiao).performClick();
		waitFor(false, () -> cameras.fetchAllCameras().size() == 1);
		// The list, opened before the add, must show the new camera without being reopened; each
		// row gives the name before the UID.
		waitFor(true, () -> rows(list).equals(Arrays.asList("客厅→UID：" + HALL)));
	}

	@Test
	public void changedDidKeepsItsRow() throws Exception {
		cameras.createCamera("门口", DOOR, "Admin", "123456");
		Anfanglist list = list();
		ListView lv = list.findViewById(R.id.list_view);
		// The led view in row 0 opens Delshebei for that camera, prefilled with its DID.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.led).performClick();
		Delshebei edit = next(list, Delshebei.class);
		assertEquals(DOOR, ((EditText) edit.findViewById(R.id.edit_type)).getText().toString());
		type(edit, R.id.edit_type, "VSTC100009KLMNO");
		edit.findViewById(R.id.bt_tijiao).performClick();
		waitFor(false, () -> "VSTC100009KLMNO".equals(cameras.fetchAllCameras().get(0).getDid()));
		// The edit changes the stored row in place: still one camera with its old name, now shown
		// with the new UID.
		waitFor(true, () -> rows(list).equals(Arrays.asList("门口→UID：VSTC100009KLMNO")));
	}

	/** By long press in the list, and on the edit screen. */
	@Test
	public void deletedCamerasLeaveTheList() throws Exception {
		cameras.createCamera("门口", DOOR, "Admin", "123456");
		cameras.createCamera("客厅", HALL, "Admin", "");
		Anfanglist list = list();
		ListView lv = list.findViewById(R.id.list_view);
		// The press lands in the first row, DOOR, and entry 0 of the dialog it opens deletes that
		// camera.
		HubTestBase.longPress(lv);
		waitFor(true, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(true, () -> rows(list).equals(Arrays.asList("客厅→UID：" + HALL)));
		// Half a second of real time plus a looper pass give any connection to the pressed camera
		// time to report before the toast is checked.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(toast()); // no connection to the pressed camera
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.led).performClick();
		Delshebei edit = next(list, Delshebei.class);
		edit.findViewById(R.id.relat_del).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除摄像头", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deleting from the edit screen both empties the list and finishes Delshebei.
		waitFor(true, () -> rows(list).isEmpty() && edit.isFinishing());
	}

	/** Online with the right password, "wrong password" with another. */
	@Test
	public void connectingReportsTheStatus() throws Exception {
		cameras.createCamera("门口", DOOR, "Admin", "123456");
		cameras.createCamera("客厅", HALL, "Admin", "1234");
		Anfanglist list = list();
		ListView lv = list.findViewById(R.id.list_view);
		lv.performItemClick(null, 0, 0);
		waitFor(true, () -> "在线".equals(toast()));
		lv.performItemClick(null, 1, 1);
		waitFor(true, () -> "密码错误".equals(toast()));
	}

	@Test
	public void emptyDidIsRefused() {
		Addtianjiashebei add = Robolectric.buildActivity(Addtianjiashebei.class).setup().get();
		type(add, R.id.edit_bianhao, "门口");
		add.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("设备UID不能为空", toast());
		// Refused input keeps the screen open and stores nothing.
		assertFalse(add.isFinishing());
		assertTrue(cameras.fetchAllCameras().isEmpty());
	}

	/** A search cut short by leaving the add screen; the list, closed, leaves the event bus. */
	@Test
	public void closedScreensLeaveNothingBehind() throws Exception {
		ActivityController<Addtianjiashebei> add = Robolectric.buildActivity(Addtianjiashebei.class).setup();
		// Starts a search that is cut short 500 ms later by closing the screen.
		add.get().findViewById(R.id.bt_wifi).performClick();
		Thread.sleep(500);
		add.pause().stop().destroy();
		// Three seconds of looper time let any late search result arrive; none may add
		// FavoriteMACshow to the destroyed screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(add.get().getSupportFragmentManager().findFragmentByTag(FavoriteMACshow.TAG));
		Anfanglist list = Robolectric.buildActivity(Anfanglist.class).setup().destroy().get();
		// A destroyed Anfanglist must not remain registered on the EventBus.
		assertFalse(EventBus.getDefault().isRegistered(list));
	}

	/**
	 * Set only by linkGateway; unlinkGateway acts only when it is set.
	 */
	private Gateway gateway;

	private ServiceController<AppStatusService> service;

	/** The links AppStatusService opens: the gateway, its answers as "seibei" broadcasts; the lock. */
	private void linkGateway() throws Exception {
		gateway = new Gateway(Integer.getInteger("gateway.port"));
		service = GatewayServicesTest.link();
	}

	@After
	public void unlinkGateway() throws Exception {
		if (gateway != null) {
			service.destroy();
			Wulianwang.getInstance().closed();
			Suojianting.getInstance().closed();
			gateway.close();
		}
	}

	@Test
	public void armAndDisarmShowTheGatewaysAnswer() throws Exception {
		linkGateway();
		Anfanglist list = list();
		list.findViewById(R.id.bufang).performClick();
		waitFor(true, () -> "布防状态".equals(toast()));
		assertTrue(gateway.armed);
		list.findViewById(R.id.chefang).performClick();
		waitFor(true, () -> "撤防状态".equals(toast()));
		assertFalse(gateway.armed);
	}

	@Test
	public void doorButtonReachesTheLock() throws Exception {
		linkGateway();
		list().findViewById(R.id.rl_top_kaimai).performClick();
		waitFor(true, () -> gateway.lockCommands.contains("LED2_0_1S;"));
	}
}
