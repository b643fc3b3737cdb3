/*
 * Exercises the app's database service classes inside Robolectric, covering devices, system
 * settings, cameras, infrared codes, alarm logs and camera pictures. Each test writes rows through
 * one service call and reads them back through another. A passing test therefore shows that the
 * insert, update, query and delete paths of a service agree on the same columns. After every test
 * the DBHelper that getInstance hands out is closed.
 */
package net.rendara.jiaxindongna.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.rendara.rendara.jiankong.CameraParamsBean;
import com.rendara.tongfuzhineng.been.Areamlog;
import com.rendara.tongfuzhineng.been.Hongwaimaku;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.been.Systemset;

import net.rendara.jiaxindongna.database.service.AreamlogService;
import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;
import net.rendara.jiaxindongna.database.service.CameravidpicService;
import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseServicesTest {

	/**
	 * Every service in these tests opens its database through this one application context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs after each test, so the connection from DBHelper.getInstance is closed before the next
	 * test opens its own.
	 */
	@After
	public void close() {
		DBHelper.getInstance(context).closeDb();
	}

	/** Devices are stored, found by their kind, and deleted by their id. */
	@Test
	public void devicesRoundTrip() {
		SeibeiService service = new SeibeiService(context);
		service.insert(device("kitchen", "1"));
		service.insert(device("hall", "2"));
		// The two rows differ only in place and biaoshifu ("1" and "2"), so query("1") must match
		// exactly the kitchen row.
		List<Seibei> lamps = service.query("1");
		assertEquals(1, lamps.size());
		assertEquals("kitchen", lamps.get(0).getWeizhi());
		// device() never sets zbbh, so the id passed here is the one read back from the stored
		// row; the table is named by a string.
		service.delecteuid("Seibei", lamps.get(0).getZbbh());
		assertEquals(0, service.query("1").size());
		// The hall row, whose biaoshifu is "2", survives the delete by id, so query() with no
		// argument still finds one row.
		assertEquals(1, service.query().size());
		// delecte takes only the table name and empties the whole table, which leaves zero rows.
		service.delecte("Seibei");
		assertEquals(0, service.query().size());
	}

	/**
	 * Builds an unsaved device in which only place and biaoshifu vary; zuaitai, sebeitye and
	 * seibeihao are the same for every device.
	 */
	private static Seibei device(String place, String kind) {
		Seibei seibei = new Seibei();
		seibei.setWeizhi(place);
		seibei.setBiaoshifu(kind);
		seibei.setZuaitai("0");
		seibei.setSebeitye("1");
		seibei.setSeibeihao(3);
		return seibei;
	}

	/** A new database holds its settings row, so the updates take effect. */
	@Test
	public void settingsUpdateTheSeededRow() {
		SystemsetService service = new SystemsetService(context);
		Systemset set = new Systemset();
		set.setUidhao("host-7");
		set.setStruid(4);
		assertTrue(service.update(set));
		// updatehongwaima changes one column, and reading uidhao and struid back afterwards checks
		// that it kept the earlier update.
		assertTrue(service.updatehongwaima(9));
		Systemset read = service.query();
		assertEquals("host-7", read.getUidhao());
		assertEquals(4, read.getStruid());
		assertEquals(9, read.getHongwaimajishu());
	}

	/** Cameras change and vanish by their DID; IR codes are found by device and key, 0 if missing. */
	@Test
	public void camerasAndInfraredCodes() {
		CameraParamsBeanService cameras = new CameraParamsBeanService(context);
		// createCamera is expected to give a positive number for the new row; the password starts
		// empty.
		assertTrue(cameras.createCamera("door", "VSTC-1", "admin", "") > 0);
		// The camera is found by its DID, VSTC-1, and gets a new name and password; the DID is the
		// only field that stays.
		assertTrue(cameras.updateCamera("VSTC-1", "gate", "admin", "pw"));
		List<CameraParamsBean> list = cameras.fetchAllCameras();
		// The camera table holds only this camera, so it sits at index 0.
		assertEquals("gate", list.get(0).getName());
		assertEquals("pw", list.get(0).getPwd());
		assertTrue(cameras.deleteCamera("VSTC-1"));
		assertEquals(0, cameras.fetchAllCameras().size());

		HongwaimakuService codes = new HongwaimakuService(context);
		Hongwaimaku code = new Hongwaimaku();
		code.setHw_sbxlh(5);
		code.setHw_mazhi(12);
		code.setHw_jianzhi("power");
		// The code is stored under device number 5 and key power, and query takes that number as
		// the string "5".
		codes.insert(code);
		assertEquals(12, codes.query("5", "power"));
		// 12 is the stored code, while mute, a key with no row, gives 0 rather than an error.
		assertEquals(0, codes.query("5", "mute"));
	}

	/** An alarm log row takes the new count of its code. */
	@Test
	public void alarmLogUpdateStoresTheCount() {
		AreamlogService log = new AreamlogService(context);
		Areamlog row = new Areamlog();
		row.setJingbaoma("26");
		row.setJingbaocishu(1);
		row.setZhuangtai("0");
		log.insert(row);
		// The same object is changed and written back, so every field but the count matches the
		// stored row with code 26.
		row.setJingbaocishu(3);
		assertTrue(log.update(row));
		assertEquals(3, log.getaream("26").getJingbaocishu());
	}

	/** A camera's pictures are deleted by its DID and type; another camera's stay. */
	@Test
	public void picturesDeletedForTheirCamera() {
		CameravidpicService files = new CameravidpicService(context);
		files.createVideoOrPic("VSTC-1", "door.jpg", "picture", "1");
		files.createVideoOrPic("VSTC-2", "gate.jpg", "picture", "2");
		// Only VSTC-2's pictures go, and VSTC-1 keeps its one picture.
		assertTrue(files.deleteAllVideoOrPicture("VSTC-2", "picture"));
		assertEquals(0, files.queryAllPicture("VSTC-2").size());
		assertEquals(1, files.queryAllPicture("VSTC-1").size());
	}
}
