/*
 * Base for the table services: each subclass gets the Context and the DBHelper singleton from
 * getInstance, and can pass dbHelper's delete either a table name or a table name with an integer
 * id.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.Context;

import net.rendara.jiaxindongna.database.DBHelper;

public class Baseservice {
	protected Context mContext;
	protected DBHelper dbHelper;

	public Baseservice(Context context) {
		mContext = context;
		dbHelper = DBHelper.getInstance(mContext);
	}
	
public void delecte(String strtable){
	dbHelper.delete(strtable);
}

/**
 * 按ID删除表中对应数据
 * @param strtable 表名
 * @param struid ID
 */
public void delecteuid(String strtable,int struid){
	dbHelper.delete(strtable, struid);
}
}
