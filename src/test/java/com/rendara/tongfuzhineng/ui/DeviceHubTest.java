package com.rendara.tongfuzhineng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Seibei;
import com.tongfu.wulianwu.utils.Utils;

import java.util.List;
import java.util.concurrent.Callable;

import net.rendara.jiaxindongna.database.DBHelper;
import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Gateway;

/** The device hub's screens, started as Android starts them, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHubTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Gateway gateway;

	@Before
	public void start() throws Exception {
		gateway = new Gateway(Integer.getInteger("gateway.port"));
		for (String table : new String[] { "Seibei", "Guanlian", "areamcolumn", "Yuyinminglin", "Hongwaimaku" }) {
			new SeibeiService(app).delecte(table);
		}
	}

	@After
	public void stop() throws Exception {
		Wulianwang.getInstance().closed();
		gateway.close();
		DBHelper.getInstance(app).closeDb();
	}

	/** The gateway link as AppStatusService joins it: answers come back as "seibei" broadcasts. */
	private void link() throws Exception {
		final boolean[] open = { false };
		Wulianwang w = Wulianwang.getInstance();
		w.init(System.getProperty("gateway.ip"), Integer.getInteger("gateway.port"));
		w.setjiantin(new Wulianwang.Jiantin() {
			public void onReceive(byte[] data, int len) {
				String type = Utils.bytewei(data, 1);
				app.sendBroadcast(new Intent("seibei").putExtra("kg", type.equals("8C") ? Utils.bytewei(data, 2) : type));
			}

			public void onOpen(boolean ok) {
				open[0] = ok;
			}
		});
		waitFor(() -> open[0]);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private void device(String place, String kind, String type, int number) {
		Seibei seibei = new Seibei();
		seibei.setWeizhi(place);
		seibei.setBiaoshifu(kind);
		seibei.setSebeitye(type);
		seibei.setZuaitai("0");
		seibei.setSeibeihao(number);
		new SeibeiService(app).insert(seibei);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Picks entry which of the list dialog the screen shows. */
	static void pick(FragmentActivity screen, int which) {
		screen.getSupportFragmentManager().executePendingTransactions();
		DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
				.findFragmentByTag(FavoriteCharacterDialogFragment.TAG);
		((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, which, which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private ListView listOf(Class<? extends BaseListactvity> screen, int rows) throws Exception {
		final ListView list = (ListView) start(screen, null).findViewById(R.id.list_view);
		waitFor(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	/** Adds two devices through a list's add button, restarts, opens one and deletes one. */
	private void checkList(Class<? extends BaseListactvity> screen, boolean typed, Class<?> control) throws Exception {
		BaseListactvity list = start(screen, null);
		String[] places = { "客厅", "卧室" };
		for (int i = 0; i < 2; i++) {
			final int added = i + 1;
			list.findViewById(R.id.image_anniu_tianjia).performClick();
			Addjiaju form = start(Addjiaju.class, shadowOf(list).getNextStartedActivity());
			if (typed) { // the first kind of the type list
				form.findViewById(R.id.edit_bianhao).performClick();
				((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
			}
			((EditText) form.findViewById(R.id.edit_type)).setText(places[i]);
			form.findViewById(R.id.bt_tijiao).performClick();
			assertTrue(form.isFinishing());
			waitFor(() -> new SeibeiService(app).query().size() == added);
		}
		DBHelper.getInstance(app).closeDb();

		ListView rows = listOf(screen, 2);
		TextView name = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.text_name);
		assertEquals("卧室", name.getText().toString());
		BaseListactvity again = (BaseListactvity) rows.getContext();
		rows.performItemClick(null, 0, 0);
		assertEquals(control.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		pick(again, 0);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("卧室", ((Seibei) rows.getAdapter().getItem(0)).getWeizhi());
		new SeibeiService(app).delecte("Seibei");
	}

	@Test
	public void listsShowAddedDevicesKeepThemAndDelete() throws Exception {
		checkList(Dengguangactivity.class, false, Basedengxiangqing.class);
		checkList(ChazuoGuangli.class, false, Basedengxiangqing.class);
		checkList(HongwaiActivity.class, true, TVactivity.class);
	}

	@Test
	public void lampSwitchesThroughTheGatewayAndShowsItsAnswer() throws Exception {
		Intent intent = new Intent(app, Basedengxiangqing.class).putExtra("xh", "4").putExtra("bsf", "deng")
				.putExtra("title", "客厅");
		Basedengxiangqing lamp = start(Basedengxiangqing.class, intent);
		lamp.findViewById(R.id.image_deng_kai).performClick();
		assertEquals("主机不在线，系统正在检测！稍后重试", ShadowToast.getTextOfLatestToast());

		link();
		ImageView icon = (ImageView) lamp.findViewById(R.id.image_dengidtu);
		lamp.findViewById(R.id.image_deng_guan).performClick();
		waitFor(() -> shown(icon) == R.drawable.deng_guan);
		assertEquals(Integer.valueOf(5), gateway.switches.get(4));
		lamp.findViewById(R.id.image_deng_kai).performClick();
		waitFor(() -> shown(icon) == R.drawable.dengpao);
		assertEquals(Integer.valueOf(4), gateway.switches.get(4));
		assertEquals("客厅", text(lamp, R.id.text_chzu_tiele));
	}

	@Test
	public void sceneSendsItsLinkedDevicesToTheGateway() throws Exception {
		device("客厅", "1", "1", 6);
		device("卧室", "2", "1", 8);
		link();
		Intent intent = new Intent(app, LianDonglist.class).putExtra("qjname", "回家模式").putExtra("qjbh", "1");
		LianDonglist edit = start(LianDonglist.class, intent);
		ListView devices = (ListView) edit.findViewById(R.id.list_qj_jingbaao);
		ListView links = (ListView) edit.findViewById(R.id.list_xz_list);
		waitFor(() -> devices.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			devices.performItemClick(null, i, i);
			pick(edit, i);
			final int n = i + 1;
			waitFor(() -> links.getAdapter().getCount() == n);
		}
		assertEquals("回家模式", text(edit, R.id.text_qj_name));

		Qingjinglist scenes = start(Qingjinglist.class, null);
		scenes.findViewById(R.id.lin_hujia).performClick();
		waitFor(() -> Integer.valueOf(6).equals(gateway.switches.get(6)) && Integer.valueOf(9).equals(gateway.switches.get(8)));
	}

	@Test
	public void alarmCodesAreLearnedKeptAndDeleted() throws Exception {
		link();
		Addjingbao codes = start(Addjingbao.class, null);
		ListView list = (ListView) codes.findViewById(R.id.list_jingbao);
		((EditText) codes.findViewById(R.id.edit_bianhao)).setText("26");
		codes.findViewById(R.id.bt_baocui).performClick();
		assertEquals("警报名称不能为空！", ShadowToast.getTextOfLatestToast());
		codes.findViewById(R.id.bt_xuexi).performClick();
		waitFor(() -> "学习成功！".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) codes.findViewById(R.id.edit_mingcheng)).setText("门磁");
		codes.findViewById(R.id.bt_baocui).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		codes = start(Addjingbao.class, null);
		ListView again = (ListView) codes.findViewById(R.id.list_jingbao);
		waitFor(() -> again.getAdapter().getCount() == 1);
		again.performItemClick(null, 0, 0);
		pick(codes, 1);
		waitFor(() -> again.getAdapter().getCount() == 0);
	}

	@Test
	public void voicePhraseTypedIntoTheSpeechDialogSwitchesItsDevice() throws Exception {
		device("客厅", "1", "1", 10);
		Yuyinshezhilist voice = start(Yuyinshezhilist.class, null);
		ListView rows = (ListView) voice.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		Yuyinshezhi phrases = start(Yuyinshezhi.class, shadowOf(voice).getNextStartedActivity());
		((EditText) phrases.findViewById(R.id.et_deng_kai)).setText("打开客厅灯");
		((EditText) phrases.findViewById(R.id.et_deng_guan)).setText("关闭客厅灯");
		phrases.findViewById(R.id.but_quding).performClick();
		waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
		voice.findViewById(R.id.image_anniu_tianjia).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getString("isr_keyword_grammar_id", "").startsWith("asr_keylist"));
	}
	@Test
	public void infraredKeysAreLearnedStoredAndSent() throws Exception {
		device("电视", "3", "1", 20);
		device("空调", "3", "2", 22);
		new SystemsetService(app).updatehongwaima(0x25);
		TfAppContext.getInstance().zhujizhuangtai = "OKO";
		link();
		List<Seibei> ir = new SeibeiService(app).query("3");
		TVactivity tv = start(TVactivity.class, new Intent(app, TVactivity.class).putExtra("news", ir.get(0)));
		View key = tv.findViewById(R.id.rl_tv_jiemu_jia);
		key.performLongClick();
		pick(tv, 0);
		waitFor(() -> "学习成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(gateway.frames.contains("07B30300250007"));
		assertEquals(0x25, new HongwaimakuService(app).query(ir.get(0).getZbbh() + "", key.getId() + ""));
		key.performClick();
		waitFor(() -> gateway.frames.contains("07520000000007"));

		Kongtiaoactivity ac = start(Kongtiaoactivity.class, new Intent(app, Kongtiaoactivity.class).putExtra("news", ir.get(1)));
		View low = ac.findViewById(R.id.rl_kt_disu);
		low.performLongClick();
		pick(ac, 0);
		assertEquals(0x26, new HongwaimakuService(app).query(ir.get(1).getZbbh() + "", low.getId() + ""));
		low.performClick();
		waitFor(() -> gateway.frames.contains("07512600000007"));
		ac.findViewById(R.id.rl_sfxuexi).performLongClick();
		pick(ac, 0);
		waitFor(() -> gateway.frames.contains("07B30216000007"));
	}

}
