/*
 * Reads and writes link records in the Guanlian table; each record ties a device number to a link
 * number and carries a status and a device name. insert stores those four columns. query(String)
 * returns the rows whose guanlianhao equals the argument, and query() returns every row; both map
 * the same columns plus _id into Guanlian objects. The SQL column names (shebiehao, zuaitai) are
 * spelled differently from the getters, so both sides must change together.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.tongfuzhineng.been.Guanlian;

import java.util.ArrayList;

public class GuanlianServicew extends Baseservice {


    public GuanlianServicew(Context context) {
        super(context);
    }

    public void insert(Guanlian models) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("shebiehao", models.getShebeihao());
        initialValues.put("guanlianhao", models.getGuanlianhao());
        initialValues.put("zuaitai", models.getZhuaitai());
        initialValues.put("seibeiname", models.getSeibeiname());
        dbHelper.insert("Guanlian", initialValues);
    }

    public ArrayList<Guanlian> query(String strguanlianhao) {
        Guanlian g;
        Cursor localCursor;
        String strSql = "SELECT * FROM Guanlian where guanlianhao  = ?";
        ArrayList<Guanlian> glList = new ArrayList<Guanlian>();

        // The link number is passed as a String and bound as a parameter rather than concatenated
        // into the SQL, and the loop adds one Guanlian per matching row.
        localCursor = dbHelper.rawQuery(strSql, new String[] {strguanlianhao });
        while (localCursor.moveToNext()) {
            g = new Guanlian();
            g.setShebeihao((localCursor.getInt(localCursor
                    .getColumnIndex("shebiehao"))));
            g.setGuanlianhao((localCursor.getInt(localCursor
                    .getColumnIndex("guanlianhao"))));

            g.setZhuaitai((localCursor.getString(localCursor
                    .getColumnIndex("zuaitai"))));

            g.setSeibeiname((localCursor.getString(localCursor
                    .getColumnIndex("seibeiname"))));
            // The row's _id is kept in udid; Baseservice.delecteuid takes such an integer id
            // together with the table name.
            g.setUdid((localCursor.getInt(localCursor
                    .getColumnIndex("_id"))));
            glList.add(g);

        }
        localCursor.close();
        return glList;
    }

    /**
     * Same column mapping as query(String) but with no filter; an empty table gives an empty list,
     * never null.
     */
    public ArrayList<Guanlian> query() {
        Guanlian g;
        Cursor localCursor;
        String strSql = "SELECT * FROM Guanlian";
        ArrayList<Guanlian> glList = new ArrayList<Guanlian>();

        localCursor = dbHelper.rawQuery(strSql, new String[] {});
        while (localCursor.moveToNext()) {
            g = new Guanlian();
            g.setShebeihao((localCursor.getInt(localCursor
                    .getColumnIndex("shebiehao"))));
            g.setGuanlianhao((localCursor.getInt(localCursor
                    .getColumnIndex("guanlianhao"))));

            g.setZhuaitai((localCursor.getString(localCursor
                    .getColumnIndex("zuaitai"))));

            g.setSeibeiname((localCursor.getString(localCursor
                    .getColumnIndex("seibeiname"))));
            g.setUdid((localCursor.getInt(localCursor
                    .getColumnIndex("_id"))));
            glList.add(g);

        }
        localCursor.close();
        return glList;
    }
		
}
