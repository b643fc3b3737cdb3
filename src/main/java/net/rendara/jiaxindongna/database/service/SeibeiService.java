/*
 * Manages device rows in the Seibei table; each row has a type, a position name, an identifier, a
 * status and a device number. insert writes those five columns. querymodel finds one device by
 * position, query(String) lists the devices sharing an identifier, and query() lists all devices.
 * queryyuyin joins every position into one comma-separated string, and every read closes its
 * cursor before returning.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Seibei;

import java.util.ArrayList;

/**
 * 设备表操作类
 *
 */
public class SeibeiService extends Baseservice {

	public SeibeiService(Context context) {
		super(context);
	}

	public void insert(Seibei models) {
		ContentValues val = new ContentValues();
		val.put("sebeitye", models.getSebeitye());
		val.put("weizhi", models.getWeizhi());
		val.put("biaoshifu",models.getBiaoshifu());
		val.put("zuaitai",models.getZuaitai());
		val.put("seibeihao",models.getSeibeihao());
		dbHelper.insert("Seibei",val);
	}
	/**
	 * 查询指定设备
	 * @param value 设备名称
	 * @return 查询到的该设备
	 */
	public Seibei querymodel(String value) {
			Seibei seibei;
			Cursor localCursor;
			String strSql = "SELECT * FROM Seibei where weizhi  = ?";
			localCursor = dbHelper.rawQuery(strSql, new String[] { value });
			// The object is created before the lookup, so an unknown position gives an empty
			// Seibei rather than null. moveToFirst means only the first of several same-position
			// rows is used.
			seibei = new Seibei();
			if (localCursor.moveToFirst()) {
				seibei.setWeizhi(localCursor.getString(localCursor
						.getColumnIndex("weizhi")));
				// _id is stored through setZbbh, which gives the caller the row id.
				seibei.setZbbh((localCursor.getInt(localCursor
						.getColumnIndex("_id"))));
				seibei.setZuaitai(localCursor.getString(localCursor
						.getColumnIndex("zuaitai")));
				seibei.setSebeitye(localCursor.getString(localCursor
						.getColumnIndex("sebeitye")));
				seibei.setSeibeihao(localCursor.getInt(localCursor
						.getColumnIndex("seibeihao")));
				seibei.setBiaoshifu(localCursor.getString(localCursor
						.getColumnIndex("biaoshifu")));
			}
			localCursor.close();
			return seibei;
		}
	/**
	 * 查询指定标识符的设备
	 * @param value 标识符
	 * @return 该标识符的设备
	 */
	public ArrayList<Seibei> query(String value){
		Seibei seibei;
		Cursor localCursor;
		ArrayList<Seibei> list = new ArrayList<Seibei>();
		String strSql = "SELECT * FROM Seibei where biaoshifu  = ?";
		localCursor = dbHelper.rawQuery(strSql, new String[] { value });
		// Unlike query() and querymodel, this mapping leaves biaoshifu unset; every row here
		// already has the identifier that was passed in.
		while (localCursor.moveToNext()) {
			seibei = new Seibei();
			seibei.setWeizhi(localCursor.getString(localCursor
					.getColumnIndex("weizhi")));
			seibei.setZbbh((localCursor.getInt(localCursor
					.getColumnIndex("_id"))));
			seibei.setZuaitai(localCursor.getString(localCursor
					.getColumnIndex("zuaitai")));
			seibei.setSebeitye(localCursor.getString(localCursor
					.getColumnIndex("sebeitye")));
			seibei.setSeibeihao(localCursor.getInt(localCursor
					.getColumnIndex("seibeihao")));
			list.add(seibei);
		}
		localCursor.close();
		return list;
	}

	/**
	 * 查询所有设备
	 * @return 所有设备
	 */
	public ArrayList<Seibei> query(){
		Seibei seibei;
		Cursor localCursor;
		ArrayList<Seibei> list = new ArrayList<Seibei>();
		String strSql = "SELECT * FROM Seibei";
		localCursor = dbHelper.rawQuery(strSql, new String[] { });
		// All six columns, _id included, are mapped for each row; an empty table returns an empty
		// list.
		while (localCursor.moveToNext()) {
			seibei = new Seibei();
			seibei.setWeizhi(localCursor.getString(localCursor
					.getColumnIndex("weizhi")));
			seibei.setZbbh((localCursor.getInt(localCursor
					.getColumnIndex("_id"))));
			seibei.setZuaitai(localCursor.getString(localCursor
					.getColumnIndex("zuaitai")));
			seibei.setSebeitye(localCursor.getString(localCursor
					.getColumnIndex("sebeitye")));
			seibei.setSeibeihao(localCursor.getInt(localCursor
					.getColumnIndex("seibeihao")));
			seibei.setBiaoshifu(localCursor.getString(localCursor
					.getColumnIndex("biaoshifu")));
			list.add(seibei);
		}
		localCursor.close();
		return list;
	}

	/**
	 * 查询所有设备位置并以，隔开
	 * @return 设备位置集合
	 */
	public String queryyuyin(){
		Cursor localCursor;
		StringBuffer strbuffer = new StringBuffer();
		String strSql = "SELECT * FROM Seibei";
		localCursor = dbHelper.rawQuery(strSql, new String[] { });
		while (localCursor.moveToNext()) {
			strbuffer.append(localCursor.getString(localCursor
					.getColumnIndex("weizhi")));
			// isLast stops a comma after the final row. For rows with positions A, B and C the
			// result is "A,B,C", and an empty table gives an empty string.
			if(!localCursor.isLast()){
				strbuffer.append(",");
			}
		}
		localCursor.close();

		return strbuffer.toString();
	}

}
