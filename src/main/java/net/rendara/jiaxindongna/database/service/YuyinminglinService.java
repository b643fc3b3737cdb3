/*
 * Stores voice commands in the Yuyinminglin table, each with a send number, the command phrase, a
 * type and a status. insert writes the four columns, query finds a command by its exact phrase,
 * queryd lists all commands, and queryyuyin joins every phrase into one comma-separated string.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Yuyinminglin;

import java.util.ArrayList;
import java.util.List;

public class YuyinminglinService extends Baseservice {

	public YuyinminglinService(Context context) {
		super(context);
	}

	public void insert(Yuyinminglin models) {
		ContentValues val = new ContentValues();
		val.put("fasonghao", models.getI_fasonghao());
		val.put("minglinyufa", models.getS_minlinyufa());
		val.put("leixing", models.getS_type());
		val.put("zhuangtai", models.getS_zhuangtai());
		dbHelper.insert("Yuyinminglin", val);
	}

	/**
	 * 查询指定语音命令
	 * 
	 * @param minglinyufa
	 *            语音命令
	 * @return 返回该命令
	 */
	public Yuyinminglin query(String minglinyufa) {
		Yuyinminglin seibei;
		Cursor localCursor;

		// The phrase is bound as a parameter and compared with =, so matching is exact and
		// case-sensitive under SQLite's default BINARY collation.
		String strSql = "SELECT * FROM Yuyinminglin where minglinyufa = ?";
		localCursor = dbHelper.rawQuery(strSql,
				new String[] { minglinyufa });
		// The object is returned even when nothing matches, so a phrase not in the table yields an
		// empty Yuyinminglin. moveToFirst takes only the first row when a phrase appears more than
		// once.
		seibei = new Yuyinminglin();
		if (localCursor.moveToFirst()) {
			seibei.setI_fasonghao((localCursor.getInt(localCursor
					.getColumnIndex("fasonghao"))));
			seibei.setS_minlinyufa(localCursor.getString(localCursor
					.getColumnIndex("minglinyufa")));
			seibei.setS_type(localCursor.getString(localCursor
					.getColumnIndex("leixing")));
			seibei.setS_zhuangtai(localCursor.getString(localCursor
					.getColumnIndex("zhuangtai")));

		}
		localCursor.close();
		return seibei;
	}

	/**
	 * 查询所有语音命令
	 * @return 语音命令集合
	 */
	public List<Yuyinminglin> queryd() {
		Cursor localCursor;
		Yuyinminglin seibei;
		List<Yuyinminglin> listyuyin = new ArrayList<Yuyinminglin>();
		String strSql = "SELECT * FROM Yuyinminglin";
		localCursor = dbHelper.rawQuery(strSql, new String[] {});
		// Maps the same four columns as query; _id is never read, so these objects carry no row
		// id.
		while (localCursor.moveToNext()) {
			seibei = new Yuyinminglin();
			seibei.setI_fasonghao((localCursor.getInt(localCursor
					.getColumnIndex("fasonghao"))));
			seibei.setS_minlinyufa(localCursor.getString(localCursor
					.getColumnIndex("minglinyufa")));
			seibei.setS_type(localCursor.getString(localCursor
					.getColumnIndex("leixing")));
			seibei.setS_zhuangtai(localCursor.getString(localCursor
					.getColumnIndex("zhuangtai")));

			listyuyin.add(seibei);

		}
		localCursor.close();
		return listyuyin;
	}
	
	/**
	 * 查询所有语音命令并以，隔开
	 * @return 语音命令字符串以，隔开
	 */
	public String queryyuyin(){
		Cursor localCursor;		
		StringBuffer strbuffer = new StringBuffer();
		String strSql = "SELECT * FROM Yuyinminglin";
		localCursor = dbHelper.rawQuery(strSql, new String[] { });
		while (localCursor.moveToNext()) {
			strbuffer.append(localCursor.getString(localCursor
					.getColumnIndex("minglinyufa")));
			// isLast suppresses the trailing comma: phrases x and y give "x,y", a single phrase
			// gives no comma, and an empty table gives an empty string.
			if(!localCursor.isLast()){
				strbuffer.append(",");
			}
		}
		localCursor.close();

		return strbuffer.toString();
	}

}
