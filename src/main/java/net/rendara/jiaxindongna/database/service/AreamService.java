/*
 * Stores and reads alarm-item rows in the areamcolumn table through the dbHelper inherited from
 * Baseservice. insert writes the code, position and camera id columns, query maps every row,
 * including its _id, into Aream objects, getaream looks up one row by its jingbaoma value, and
 * delected removes a row by integer id through dbHelper.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Aream;

import java.util.ArrayList;

public class AreamService extends Baseservice {


	public AreamService(Context context) {
		super(context);
	}

	public void insert(Aream models) {
		ContentValues val = new ContentValues();
		val.put("jingbaoma", models.getJingbaoma());
		val.put("jingbaowei", models.getJingbaowei());
		val.put("shexiangtouid", models.getSxtuuid());
		dbHelper.insert("areamcolumn", val);
	}
	
	public ArrayList<Aream> query(){
			Aream seibei;
			Cursor localCursor;

			ArrayList<Aream> list = new ArrayList<Aream>();
			String strSql = "SELECT * FROM areamcolumn";
			localCursor = dbHelper.rawQuery(strSql, new String[] {});
			while (localCursor.moveToNext()) {
				seibei = new Aream();
				seibei.setJingbaoma(localCursor.getString(localCursor
						.getColumnIndex("jingbaoma")));
				// The row's _id is read back into setZbbh; insert never supplies it, so this read
				// is how an Aream gets its row id.
				seibei.setZdbh(localCursor.getInt(localCursor
						.getColumnIndex("_id")));
				seibei.setJingbaowei(localCursor.getString(localCursor
						.getColumnIndex("jingbaowei")));
				seibei.setSxtuuid(localCursor.getString(localCursor
						.getColumnIndex("shexiangtouid")));
				list.add(seibei);
			}
			localCursor.close();
			return list;
	}
	
	/**
	 * 查询 报警条件
	 * @param strjibm 报警项编码
	 * @return 报警项信息
	 */
	public Aream getaream(String strjibm){
		Aream seibei;
		Cursor localCursor;
		String strSql = "SELECT * FROM areamcolumn where jingbaoma  = ?";
		localCursor = dbHelper.rawQuery(strSql, new String[] {strjibm });
		// The object is created before the loop, so a code with no match returns an empty Aream
		// rather than null. When several rows match, the last row's values win. Only the code and
		// position are filled; the camera id and _id stay unset.
		seibei = new Aream();
		while (localCursor.moveToNext()) {
			seibei.setJingbaoma(localCursor.getString(localCursor
					.getColumnIndex("jingbaoma")));
			seibei.setJingbaowei(localCursor.getString(localCursor
					.getColumnIndex("jingbaowei")));
		}
		localCursor.close();
		return seibei;
	}
	
	public void delected(int  iid){
		dbHelper.delete("areamcolumn",iid);
	}
}
