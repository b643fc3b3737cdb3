package com.rendara.tongfuzhineng.tianran.ui;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.tianran.socrect.Sockectclick;
import com.rendara.tongfuzhineng.tianran.socrect.SocketconntEvent;
import com.rendara.tongfuzhineng.ui.Chuanghuxiangqing;
import com.rendara.tongfuzhineng.ui.Chuanlianxiangqing;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.rendara.jiaxindongna.database.service.SeibeiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Gateway;

/** The whole-house list (ZhengJiaju) and its window and curtain screens against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WholeHouseTest {
	private Gateway gateway;

	@After
	public void stop() throws Exception {
		if (gateway != null) {
			Wulianwang.getInstance().closed();
			gateway.close();
		}
	}

	/**
	 * Returns the resource id the view's current drawable was created from, so icons are compared
	 * by resource rather than by image.
	 */
	static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstOpenSeedsAWindowAndACurtainThatOpenTheirScreens() throws Exception {
		// Emptying the table makes this the first open, the case in which the list stores its two
		// default devices.
		new SeibeiService(RuntimeEnvironment.getApplication()).delecte("Seibei");
		ZhengJiaju home = Robolectric.buildActivity(ZhengJiaju.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.list_view_jb);
		await(() -> list.getAdapter().getCount() == 4); // header, two rows, footer
		List<Seibei> rows = new SeibeiService(home).query("5");
		assertEquals("客厅窗户", rows.get(0).getWeizhi());
		assertEquals("客厅窗帘", rows.get(1).getWeizhi());
		// each its own number: on and off of the next device come after the first one's
		assertEquals(rows.get(0).getSeibeihao() + 2, rows.get(1).getSeibeihao());
		// Position 2 counts the header at 0 and the window at 1, so it is the curtain row.
		list.performItemClick(null, 2, 2);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Chuanlianxiangqing.class.getName(), next.getComponent().getClassName());
		assertEquals("客厅窗帘", ((Seibei) next.getSerializableExtra("news")).getWeizhi());
	}

	@Test
	public void windowButtonsSwitchAtTheGatewayAndItsAnswerShows() throws Exception {
		gateway = new Gateway(Integer.getInteger("gateway.port"));
		// home's socket service: it hands the gateway's frames on as sticky ReceiveEvents
		EventBus.getDefault().removeStickyEvent(SocketconntEvent.class);
		Robolectric.buildService(Sockectclick.class).create();
		await(() -> EventBus.getDefault().getStickyEvent(SocketconntEvent.class) != null);
		Seibei window = new Seibei();
		window.setSebeitye("1");
		window.setSeibeihao(12);
		Activity screen = Robolectric.buildActivity(Chuanghuxiangqing.class,
				new Intent().putExtra("news", window)).setup().get();
		assertEquals("窗户管理", ((TextView) screen.findViewById(R.id.text_tiele_chu)).getText());
		screen.findViewById(R.id.rl_guangchuan).performClick();
		// The pressed-button icon changes at once on click, while the status icon changes only
		// after the gateway's answer comes back, hence the awaits.
		assertEquals(R.drawable.trq_guan, icon(screen, R.id.image_ch_guan));
		// rl_guangchuan sends the device number plus one (13 for device 12) and rl_kaichuan the
		// number itself, which is why the seeded devices are two numbers apart.
		await(() -> Integer.valueOf(13).equals(gateway.switches.get(12)));
		await(() -> icon(screen, R.id.image_chhuico) == R.drawable.trq_changhu_anxia);
		screen.findViewById(R.id.rl_kaichuan).performClick();
		await(() -> Integer.valueOf(12).equals(gateway.switches.get(12)));
		await(() -> icon(screen, R.id.image_chhuico) == R.drawable.trq_changhu);
		// The same Seibei, renumbered to 14, serves as the curtain; its rl_guangchuan sends 15,
		// following the same plus-one rule as the window.
		window.setSeibeihao(14);
		Activity curtain = Robolectric.buildActivity(Chuanlianxiangqing.class,
				new Intent().putExtra("news", window)).setup().get();
		curtain.findViewById(R.id.rl_guangchuan).performClick();
		await(() -> icon(curtain, R.id.image_chhuico) == R.drawable.trq_chualian_anxia);
		assertEquals(Integer.valueOf(15), gateway.switches.get(14));
		// A curtain screen built and destroyed at once must not stay registered on the EventBus.
		assertFalse(EventBus.getDefault().isRegistered(Robolectric.buildActivity(Chuanlianxiangqing.class,
				new Intent().putExtra("news", window)).setup().destroy().get()));
	}
}
