package com.rendara.tongfuzhineng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ImageView;
import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Tongbushuju;
import com.rendara.tongfuzhineng.been.Yuyinminglin;
import com.rendara.tongfuzhineng.service.AppStatusService;
import java.io.File;
import net.rendara.jiaxindongna.database.DBHelper;
import org.json.JSONObject;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.YuyinminglinService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.BackendStandIn;

/** The hub itself as AppStatusService joins it to the gateway, its host screen and the window list. */
@RunWith(RobolectricTestRunner.class)
public class HubStartTest extends HubTestBase {
	private ServiceController<AppStatusService> service;

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	/** The hub as AppStatusService joins it to the gateway: its lamp, its screens, share and restart. */
	private MainActivity hub() throws Exception {
		TfAppContext.getInstance().uuidstr = "TF1404301015";
		MainActivity hub = start(MainActivity.class, null);
		// MainActivity only asks for the service and Robolectric does not run it, so it is built
		// here from that intent with create and one start command.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AppStatusService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(AppStatusService.class, started).create().startCommand(0, 1);
		ImageView lamp = (ImageView) hub.findViewById(R.id.image_zt_deng);
		// Waiting for sy_ztdeng_zhengchang ties the return of hub() to the service reporting its
		// gateway link, so every test using hub() starts linked.
		waitFor(() -> shown(lamp) == R.drawable.sy_ztdeng_zhengchang);
		return hub;
	}

	@Test
	public void hubShowsTheGatewayLampOpensItsScreensSharesAndRestarts() throws Exception {
		MainActivity hub = hub();
		assertEquals("OKO", TfAppContext.getInstance().zhujizhuangtai);
		// The two arrays are matched by index: the i-th button must start the i-th screen.
		int[] buttons = { R.id.bt_linera, R.id.bt_kkk, R.id.bt_hongwai, R.id.bt_chuanghu, R.id.bt_qingjing,
				R.id.bt_anfang, R.id.bt_addshebei };
		Class<?>[] screens = { Dengguangactivity.class, ChazuoGuangli.class, HongwaiActivity.class,
				Chuanghuguanli.class, Qingjinglist.class, Anfanglist.class, Addzhuji.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		hub.findViewById(R.id.bt_fengxiang).performClick();
		// Sharing starts a chooser, so the text is read from the intent it wraps under
		// EXTRA_INTENT.
		Intent share = shadowOf(hub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("安家智能"));
		hub.findViewById(R.id.bt_chongqi).performClick();
		// Restart sets the lamp to sy_ztdeng_shibai at once and asks for AppStatusService again.
		assertEquals(R.drawable.sy_ztdeng_shibai, shown((ImageView) hub.findViewById(R.id.image_zt_deng)));
		assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void voicePhraseTypedIntoTheSpeechDialogSwitchesItsDevice() throws Exception {
		Yuyinminglin phrase = new Yuyinminglin();
		phrase.setI_fasonghao(11);
		phrase.setS_minlinyufa("关闭客厅灯");
		new YuyinminglinService(app).insert(phrase);
		MainActivity hub = hub();
		hub.findViewById(R.id.bt_jiankang).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("关闭客厅灯");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The phrase's send number 11 arrives as device 10's switch, the number-plus-one value
		// seen for lamp 4 in DeviceHubTest.
		waitFor(() -> Integer.valueOf(11).equals(gateway.switches.get(10)));
	}
	@Test
	public void backupThenRestoreOnAFreshInstallBringsTheDevicesBack() throws Exception {
		BackendStandIn.start();
		TfAppContext.getInstance().uuidstr = "TF1404301015";
		device("客厅", "1", "1", 2);
		device("卧室", "2", "1", 4);
		// The upload JSON's nseibeilist must hold both stored devices before the backup is made.
		assertEquals(2, new JSONObject(new Tongbushuju(app).setupdatejson()).getJSONArray("nseibeilist").length());
		Addzhuji host = start(Addzhuji.class, null);
		assertEquals("TF1404301015", text(host, R.id.edit_type));
		host.findViewById(R.id.bt_erweima_tijao).performClick();
		// Confirming the dialog starts the backup to BackendStandIn.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast()));

		// The database is closed before its file is deleted, so the next query opens a new, empty
		// file through a fresh connection; the restore must then refill it.
		String db = DBHelper.getInstance(app).getWritableDatabase().getPath();
		DBHelper.getInstance(app).closeDb();
		SQLiteDatabase.deleteDatabase(new File(db));
		assertEquals(0, new SeibeiService(app).query().size());
		host = start(Addzhuji.class, null);
		// Downloading from BackendStandIn must bring back both rows stored before the wipe.
		host.findViewById(R.id.bt_xiazai_tijao).performClick();
		waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, new SeibeiService(app).query().size());
	}

	@Test
	public void windowListShowsAddedDevicesKeepsThemAndDeletes() throws Exception {
		// Here the type popup is used, and a row opens Chuanghuxiangqing.
		checkList(Chuanghuguanli.class, true, Chuanghuxiangqing.class);
	}
}
