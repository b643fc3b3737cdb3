/*
 * Stores infrared codes in the Hongwaimaku table; each row pairs a sensor serial number and a key
 * value with a code. insert writes the three columns, query(String, String) looks up the code for
 * one serial and key, and query() returns every row as Hongwaimaku objects.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Hongwaimaku;

import java.util.ArrayList;

/**
 * 数据表Hongwaimaku 的插入查询类
 */
public class HongwaimakuService extends Baseservice {

    public HongwaimakuService(Context context) {
        super(context);
    }

    public void insert(Hongwaimaku models) {
        ContentValues val = new ContentValues();
        val.put("sbxlh", models.getHw_sbxlh());
        val.put("mazhi", models.getHw_mazhi());
        val.put("jianzhi", models.getHw_jianzhi());
        dbHelper.insert("Hongwaimaku", val);
    }

    /**
     * 查询红外码
     *
     * @param ixlh 传感器序列号
     * @param sjanid 按键ID
     * @return 红外码，未找到时为0
     */
    public int query(String ixlh, String sjanid) {
        String strSql = "SELECT * FROM Hongwaimaku where sbxlh  = ? and jianzhi = ?";
        ArrayList<Hongwaimaku> list = new ArrayList<Hongwaimaku>();
        Cursor localCursor;
        localCursor = dbHelper.rawQuery(strSql, new String[]{ixlh,sjanid});
        // Defaults to 0, so an unmatched serial and key return 0. When several rows match, the
        // loop keeps overwriting and the last row's mazhi is returned.
        int i_hwm =0;
        while (localCursor.moveToNext()) {

          i_hwm = localCursor.getInt(localCursor.getColumnIndex("mazhi"
            ));
        }
        localCursor.close();
        return i_hwm;
    }
    public ArrayList<Hongwaimaku> query() {

        String strSql = "SELECT * FROM Hongwaimaku";
        ArrayList<Hongwaimaku> list = new ArrayList<Hongwaimaku>();
        Hongwaimaku mmhongwaima;
        Cursor localCursor;
        localCursor = dbHelper.rawQuery(strSql, new String[]{});
        // Each row becomes a new object holding key, code and serial; the _id column is not read.
        while (localCursor.moveToNext()) {
            mmhongwaima = new Hongwaimaku();
            mmhongwaima.setHw_jianzhi(localCursor.getString(localCursor
                    .getColumnIndex("jianzhi")));
            mmhongwaima.setHw_mazhi(localCursor.getInt(localCursor
                    .getColumnIndex("mazhi")));
            mmhongwaima.setHw_sbxlh(localCursor.getInt(localCursor
                    .getColumnIndex("sbxlh")));
            list.add(mmhongwaima);

        }
        localCursor.close();
        return list;
    }

}
