/*
 * Keeps file records of camera videos and pictures in the cameravidpic table, keyed by device did
 * and a type string. createVideoOrPic inserts one record and returns dbHelper.insert's result.
 * deleteAllVideoOrPicture removes every record for a did and type and reports whether any were
 * removed. queryAllPicture lists the records for one did whose type is the literal 'picture'.
 */
package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.rendara.jiankong.Cameravidpic;

import java.util.ArrayList;
import java.util.List;

public class CameravidpicService  extends Baseservice {


	public CameravidpicService(Context context) {
		super(context);
		
	}
	
	public long createVideoOrPic(String did,String filepath,String type,String createtime){
		ContentValues initialValues = new ContentValues();
		initialValues.put("did", did);
		initialValues.put("filepath", filepath);
		initialValues.put("type", type);
		initialValues.put("createtime", createtime);
		return dbHelper.insert("cameravidpic", initialValues);
	}
	
	public boolean deleteAllVideoOrPicture(String did,String type){
		return dbHelper.delete("cameravidpic", "did = ? and type = ?", new String[] { did, type })>0;
		
	}
	
	public List<Cameravidpic> queryAllPicture(String did){
		
		
		Cursor cursor;
		// The type is fixed in the SQL text while the did is bound, so records saved under any
		// other type string never appear in this list.
		String sql="select * from cameravidpic where  type='picture' and did= ?";
		List<Cameravidpic> listcame=new ArrayList<Cameravidpic>();
		Cameravidpic cm;
		cursor = dbHelper.rawQuery(sql, new String[]{did});
		while (cursor.moveToNext()) {
			cm = new Cameravidpic();
			cm.setType(cursor.getString(cursor.getColumnIndex("type")));
			cm.setDid(cursor.getString(cursor.getColumnIndex("did")));
			cm.setFilepath(cursor.getString(cursor.getColumnIndex("filepath")));
			cm.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
			listcame.add(cm);
		}
		cursor.close();

		return listcame;
		
	}
	

	
	
	
}
