/*
 * Records and reads alarm log rows in the Areamlog table, keyed by the same jingbaoma code used in
 * areamcolumn. insert writes a full row, and update rewrites the count and status of every row
 * with the given code. query joins each log row to its areamcolumn entry to pick up position and
 * camera id, filtering by status and sorting newest first. getaream fetches the count for a code
 * whose status is 0.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Areamlog;

import java.util.ArrayList;

public class AreamlogService extends Baseservice {


	public AreamlogService(Context context) {
		super(context);
	}

	public void insert(Areamlog models) {
		ContentValues val = new ContentValues();

		val.put("jingbaoma", models.getJingbaoma());
		val.put("jinbaocisu", models.getJingbaocishu());
		val.put("jingbaoshijian", models.getJingbaoshijian());
		val.put("zhuangtai", models.getZhuangtai());

		dbHelper.insert("Areamlog", val);
	}
	public boolean update(Areamlog models){
		ContentValues values = new ContentValues();
		values.put("jinbaocisu", models.getJingbaocishu());
		values.put("zhuangtai", models.getZhuangtai());

		// Rows are matched by code, not by row id, so every log row sharing the code is changed.
		// The method returns true when at least one row was updated.
		return dbHelper.update(
				"Areamlog",
				values,
				"jingbaoma = ?",
				new String[] { String.valueOf(models.getJingbaoma()) }) > 0;
		
	}
	 
	public ArrayList<Areamlog> query(String strbsf) {
		String strSQl = "SELECT Areamlog.jinbaocisu ,Areamlog.jingbaoshijian ,areamcolumn.jingbaowei,areamcolumn.shexiangtouid"
				+ " FROM Areamlog INNER JOIN areamcolumn on Areamlog.jingbaoma = areamcolumn.jingbaoma"
				+ " where Areamlog.zhuangtai = ? "
				+ " order  by  jingbaoshijian  desc";
		Cursor localCursor = dbHelper.rawQuery(strSQl, new String[] { strbsf });
		ArrayList<Areamlog> list = new ArrayList<Areamlog>();
		while (localCursor.moveToNext()) {
			Areamlog seibei = new Areamlog();
			// The joined position text (jingbaowei) is stored into the jingbaoma field, so callers
			// of this list read the position through getJingbaoma.
			seibei.setJingbaoma(localCursor.getString(localCursor
					.getColumnIndex("areamcolumn.jingbaowei")));
			seibei.setJingbaoshijian(localCursor.getString(localCursor
					.getColumnIndex("Areamlog.jingbaoshijian")));
			seibei.setJingbaocishu( localCursor.getInt( localCursor
					.getColumnIndex("Areamlog.jinbaocisu")));
			seibei.setSxtuuid(localCursor.getString(localCursor.getColumnIndex("areamcolumn.shexiangtouid")));
			list.add(seibei);
		}
		localCursor.close();
		return list;
	}
/**
 * 查询报警明细表某条明细
 * @param strjibm 报警项编码
 */
public Areamlog getaream(String strjibm){
	Areamlog seibei;
	Cursor localCursor;
	String strSql = "SELECT * FROM Areamlog where jingbaoma  = ? and zhuangtai = 0";
	localCursor = dbHelper.rawQuery(strSql, new String[] {strjibm});
	// The object is created before the loop, so a code with no status-0 row yields an empty
	// Areamlog, and several matching rows leave the last one's values.
	seibei = new Areamlog();
	while (localCursor.moveToNext()) {
		seibei.setJingbaoma(localCursor.getString(localCursor.getColumnIndex("jingbaoma")));
		seibei.setJingbaocishu(localCursor.getInt(localCursor.getColumnIndex("jinbaocisu")));
	}
	localCursor.close();
	return seibei;
}

public void delected(int  iid){
	dbHelper.delete("Areamlog",iid);
}
}
