/*
 * Holds the settings row of the Systemset table: device number, host number, an infrared code
 * field and a count of infrared codes already set. insert creates the row from the model's device
 * and host values and sets the other three columns to zero. Every update method passes no where
 * clause, so each one rewrites its column in all rows. query reads the row back into a Systemset.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Systemset;

/**
 * 数据表Systemset 的插入查询更新类
 *
 */
public class SystemsetService extends Baseservice {

	public SystemsetService(Context context) {
		super(context);
	}

	public void insert(Systemset models) {
		ContentValues val = new ContentValues();

		val.put("shebeihao", models.getStruid());
		val.put("zhujihao", models.getUidhao());
		val.put("zidonghao", "0");
		val.put("SHECHHWHAO", "0");
		val.put("hwmjs", 0);
		dbHelper.insert("Systemset", val);
	}

	/**
	 * 更新设备号和主机号
	 */
	public boolean update(Systemset models){
		ContentValues values = new ContentValues();
		values.put("shebeihao", models.getStruid());
		values.put("zhujihao", models.getUidhao());
		// A null where clause and null arguments update every row. The result is true when at
		// least one row exists, so this returns false if insert has not run yet.
		return dbHelper.update("Systemset", values,null,null) >0;
	}
	
	/**
	 * 更新设备INT值
	 * 
	 * @param sbh
	 *            设备号
	 */
	public boolean updatesbxh(int sbh) {
		ContentValues val = new ContentValues();
		val.put("shebeihao", sbh);
		return dbHelper.update("Systemset", val, null, null) > 0;
	}

	/**
	 * 更新最新设置红外码
	 * 
	 */
	public boolean updatshechhwhao(int sbh) {
		ContentValues val = new ContentValues();
		val.put("SHECHHWHAO", sbh);
		return dbHelper.update("Systemset", val, null, null) > 0;
	}

	/**
	 * 更新已经设置过的红外码个数
	 * 
	 * @param sbh 红外码个数
	 */
	public boolean updatehongwaima(int sbh) {
		ContentValues val = new ContentValues();
		val.put("hwmjs", sbh);
		return dbHelper.update("Systemset", val, null, null) > 0;
	}

	/**
	 * 查询唯一表Systemset
	 * 
	 * @return 查询出的systemset
	 */
	public Systemset query() {
		Systemset seibei;
		Cursor localCursor;

		String strSql = "SELECT * FROM Systemset";
		localCursor = dbHelper.rawQuery(strSql, new String[] {});
		// If the table is empty, the new Systemset comes back unfilled; if several rows exist, the
		// last row read wins.
		seibei = new Systemset();
		while (localCursor.moveToNext()) {
			seibei.setStruid(localCursor.getInt(localCursor
					.getColumnIndex("shebeihao")));
			seibei.setUidhao(localCursor.getString(localCursor
					.getColumnIndex("zhujihao")));
			seibei.setShechhwhao(localCursor.getInt(localCursor
					.getColumnIndex("SHECHHWHAO")));
			seibei.setHongwaimajishu(localCursor.getInt(localCursor
					.getColumnIndex("hwmjs")));

		}
		localCursor.close();
		return seibei;
	}

}
