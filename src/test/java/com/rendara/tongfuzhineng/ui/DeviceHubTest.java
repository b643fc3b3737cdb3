package com.rendara.tongfuzhineng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.Seibei;
import java.util.List;
import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device hub's screens, started as Android starts them, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHubTest extends HubTestBase {
	@Test
	public void listsShowAddedDevicesKeepThemAndDelete() throws Exception {
		// The Dengguangactivity and ChazuoGuangli lists add without choosing a kind and open
		// Basedengxiangqing on click; the HongwaiActivity list picks the first kind from the type
		// popup and opens TVactivity.
		checkList(Dengguangactivity.class, false, Basedengxiangqing.class);
		checkList(ChazuoGuangli.class, false, Basedengxiangqing.class);
		checkList(HongwaiActivity.class, true, TVactivity.class);
	}

	@Test
	public void aLightIsStoredAsOneKindPickedOrNot() throws Exception {
		// The first pass submits with no kind chosen and the second picks entry 0 of the popup;
		// both rows must end up with the same sebeitye.
		for (int i = 0; i < 2; i++) {
			Addjiaju form = start(Addjiaju.class, new Intent(app, Addjiaju.class).putExtra("news", "1"));
			if (i == 1) { // the light of the type list
				form.findViewById(R.id.edit_bianhao).performClick();
				((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
			}
			((EditText) form.findViewById(R.id.edit_type)).setText("客厅");
			form.findViewById(R.id.bt_tijiao).performClick();
		}
		waitFor(() -> new SeibeiService(app).query("1").size() == 2);
		List<Seibei> lights = new SeibeiService(app).query("1");
		assertEquals(lights.get(0).getSebeitye(), lights.get(1).getSebeitye());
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
		// image_deng_guan sends 5 for lamp 4 and image_deng_kai sends 4, each icon changing only
		// once the answer arrives.
		assertEquals(Integer.valueOf(5), gateway.switches.get(4));
		lamp.findViewById(R.id.image_deng_kai).performClick();
		waitFor(() -> shown(icon) == R.drawable.dengpao);
		assertEquals(Integer.valueOf(4), gateway.switches.get(4));
		// A second lamp, number 8, switched on its own screen must leave lamp 4's icon unchanged,
		// so an answer updates only the screen for its own device.
		Basedengxiangqing other = start(Basedengxiangqing.class, new Intent(intent).putExtra("xh", "8"));
		other.findViewById(R.id.image_deng_guan).performClick();
		waitFor(() -> shown((ImageView) other.findViewById(R.id.image_dengidtu)) == R.drawable.deng_guan);
		assertEquals(R.drawable.dengpao, shown(icon));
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
			// Clicking row i and picking entry i links device 6 with choice 0 and device 8 with
			// choice 1; the links list grows by one row each time.
			devices.performItemClick(null, i, i);
			pick(edit, i);
			final int n = i + 1;
			waitFor(() -> links.getAdapter().getCount() == n);
		}
		assertEquals("回家模式", text(edit, R.id.text_qj_name));

		Qingjinglist scenes = start(Qingjinglist.class, null);
		View home = scenes.findViewById(R.id.lin_hujia);
		// A long press on the scene opens its LianDonglist editor instead of running it.
		longPress(home);
		assertEquals(LianDonglist.class.getName(), shadowOf(scenes).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.qj_hujia, shadowOf(home.getBackground()).getCreatedFromResId());
		home.performClick();
		// Running the scene sends each link: 6 for device 6 with choice 0, and 9 for device 8 with
		// choice 1, its number plus one.
		waitFor(() -> Integer.valueOf(6).equals(gateway.switches.get(6)) && Integer.valueOf(9).equals(gateway.switches.get(8)));
	}

	@Test
	public void alarmCodesAreLearnedKeptAndDeleted() throws Exception {
		link();
		Addjingbao codes = start(Addjingbao.class, null);
		ListView list = (ListView) codes.findViewById(R.id.list_jingbao);
		((EditText) codes.findViewById(R.id.edit_bianhao)).setText("26");
		// With a code typed but no name, saving is refused with this toast, yet learning below
		// succeeds with the name still empty.
		codes.findViewById(R.id.bt_baocui).performClick();
		assertEquals("警报名称不能为空！", ShadowToast.getTextOfLatestToast());
		codes.findViewById(R.id.bt_xuexi).performClick();
		waitFor(() -> "学习成功！".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) codes.findViewById(R.id.edit_mingcheng)).setText("门磁");
		codes.findViewById(R.id.bt_baocui).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		// A new screen must still list the saved code, which shows it was stored and not only held
		// in the first screen's adapter.
		codes = start(Addjingbao.class, null);
		ListView again = (ListView) codes.findViewById(R.id.list_jingbao);
		waitFor(() -> again.getAdapter().getCount() == 1);
		again.performItemClick(null, 0, 0);
		// Entry 1 of the row's dialog deletes the code.
		pick(codes, 1);
		waitFor(() -> again.getAdapter().getCount() == 0);
		((EditText) codes.findViewById(R.id.edit_mingcheng)).setText("门磁");
		((EditText) codes.findViewById(R.id.edit_bianhao)).setText("13912345678");
		for (int button : new int[] { R.id.bt_baocui, R.id.bt_xuexi }) {
			// Resetting before each click makes the assertion read this button's own toast, not
			// one left over from the other button.
			ShadowToast.reset();
			codes.findViewById(button).performClick();
			assertEquals("警报码无效！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void infraredKeysAreLearnedStoredAndSent() throws Exception {
		device("电视", "3", "1", 20);
		device("空调", "3", "2", 22);
		// Sets the counter from which learned infrared codes are handed out; the first key learned
		// below gets 0x25.
		new SystemsetService(app).updatehongwaima(0x25);
		// The same value HubStartTest reads back after the hub links, set by hand here because
		// MainActivity never runs in this test.
		TfAppContext.getInstance().zhujizhuangtai = "OKO";
		link();
		List<Seibei> ir = new SeibeiService(app).query("3");
		TVactivity tv = start(TVactivity.class, new Intent(app, TVactivity.class).putExtra("news", ir.get(0)));
		View key = tv.findViewById(R.id.rl_tv_jiemu_jia);
		longPress(key);
		pick(tv, 0);
		waitFor(() -> "学习成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Learning sends only the learn frame; the send frame must not appear until the key is
		// clicked below.
		assertTrue(gateway.frames.contains("07B30300250007"));
		assertFalse(gateway.frames.contains("07520000000007"));
		// The learned code is stored under the device's zbbh and the key's view id, both passed as
		// strings.
		assertEquals(0x25, new HongwaimakuService(app).query(ir.get(0).getZbbh() + "", key.getId() + ""));
		key.performClick();
		waitFor(() -> gateway.frames.contains("07520000000007"));

		Kongtiaoactivity ac = start(Kongtiaoactivity.class, new Intent(app, Kongtiaoactivity.class).putExtra("news", ir.get(1)));
		View low = ac.findViewById(R.id.rl_kt_disu);
		longPress(low);
		// The long press marks the key at once, before any dialog entry is picked.
		assertEquals(R.drawable.kt_fengsu_guang, shown((ImageView) ac.findViewById(R.id.image_fengs_di)));
		pick(ac, 0);
		// The next key learned gets the next code, 0x26.
		assertEquals(0x26, new HongwaimakuService(app).query(ir.get(1).getZbbh() + "", low.getId() + ""));
		low.performClick();
		waitFor(() -> gateway.frames.contains("07512600000007"));
		// Entry 0 of rl_sfxuexi's dialog sends a frame; this and the entry 1 pick that follows
		// take no code, since rl_kt_gaosu still gets 0x27 right after 0x26.
		ac.findViewById(R.id.rl_sfxuexi).performLongClick();
		pick(ac, 0);
		waitFor(() -> gateway.frames.contains("07B30216000007"));
		ac.findViewById(R.id.rl_sfxuexi).performLongClick();
		pick(ac, 1);
		View high = ac.findViewById(R.id.rl_kt_gaosu);
		high.performLongClick();
		pick(ac, 0);
		assertEquals(0x27, new HongwaimakuService(app).query(ir.get(1).getZbbh() + "", high.getId() + ""));

		tv.findViewById(R.id.rl_tv_jiemu_jian).performLongClick();
		pick(tv, 0);
		waitFor(() -> gateway.frames.contains("07B30301280007"));
		key.performLongClick();
		pick(tv, 0);
		low.performLongClick();
		pick(ac, 0);
		// Four keys learned fresh from 0x25 (the TV key, rl_kt_disu, rl_kt_gaosu,
		// rl_tv_jiemu_jian) leave the counter at 0x29, so relearning the TV key and rl_kt_disu
		// took no new codes.
		assertEquals(0x29, new SystemsetService(app).query().getHongwaimajishu());
	}

	@Test
	public void voicePhrasesAreKeptAndTheirKeywordsUploaded() throws Exception {
		device("客厅", "1", "1", 10);
		Yuyinshezhilist voice = start(Yuyinshezhilist.class, null);
		ListView rows = (ListView) voice.findViewById(R.id.list_view);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		// The row's click only records the intent; starting Yuyinshezhi from it passes on the
		// row's extras.
		Yuyinshezhi phrases = start(Yuyinshezhi.class, shadowOf(voice).getNextStartedActivity());
		((EditText) phrases.findViewById(R.id.et_deng_kai)).setText("打开客厅灯");
		((EditText) phrases.findViewById(R.id.et_deng_guan)).setText("关闭客厅灯");
		phrases.findViewById(R.id.but_quding).performClick();
		waitFor(() -> "设置成功！".equals(ShadowToast.getTextOfLatestToast()));
		voice.findViewById(R.id.image_anniu_tianjia).performClick();
		// The wait ends when the dialog shown by the add button has closed; the stored grammar id
		// then shows the keywords were uploaded.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getString("isr_keyword_grammar_id", "").startsWith("asr_keylist"));
	}
}
