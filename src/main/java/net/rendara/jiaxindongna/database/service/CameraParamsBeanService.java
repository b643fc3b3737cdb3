package net.rendara.jiaxindongna.database.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.rendara.rendara.jiankong.CameraParamsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cameras in table cameralist. did is the key that update and delete match on.
 */
public class CameraParamsBeanService extends Baseservice {


	public CameraParamsBeanService(Context context) {
		super(context);
	}

	/**
	 * Nothing stops two rows with the same did, and updateCamera and deleteCamera then act on all
	 * of them.
	 */
	public long createCamera(String name, String did, String user, String pwd) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("did", did);
		initialValues.put("user", user);
		initialValues.put("pwd", pwd);
		return dbHelper.insert("cameralist", initialValues);
	}

	/**
	 * Update the Camera information
	 *
	 * @param did
	 * @param name
	 * @return true if the Camera was successfully updated, false otherwise
	 */
	public boolean updateCamera(String did, String name, String user, String pwd) {
		// did is written back with the same value, so the matched rows keep their key.
		return updateCamera(did, did, name, user, pwd);
	}

	/**
	 * Update the Camera found by olddid, did included. Returns true when any row changed.
	 */
	public boolean updateCamera(String olddid, String did, String name, String user, String pwd) {
		ContentValues args = new ContentValues();
		args.put("name", name);
		args.put("did", did);
		args.put("user", user);
		args.put("pwd", pwd);
		return dbHelper.update("cameralist", args, "did=?",
				new String[] { String.valueOf(olddid) }) > 0;
	}

	/**
	 * select all the Camera information
	 *
	 * @return list of all cameras
	 */
	public List<CameraParamsBean> fetchAllCameras() {
		// Empty table gives an empty list. user and pwd come back exactly as stored.
		String strSql="SELECT * FROM cameralist";
		List<CameraParamsBean> listcameraparam = new ArrayList<CameraParamsBean>();
		Cursor mCursor = dbHelper.rawQuery(strSql, new String[]{});
		CameraParamsBean cpb;
		while (mCursor.moveToNext()) {	
			cpb = new CameraParamsBean();	
			cpb.setName(mCursor.getString(
					mCursor.getColumnIndex("name")));
			cpb.setDid(mCursor.getString(
					mCursor.getColumnIndex("did")));
			cpb.setUser(mCursor.getString(
					mCursor.getColumnIndex("user")));
			cpb.setPwd(mCursor.getString(
					mCursor.getColumnIndex("pwd")));	
			listcameraparam.add(cpb);		
		}
		mCursor.close();
		return listcameraparam;
	}

	/**
	 * Delete the camera with the given did
	 *
	 * @param did
	 *            did of camera to delete
	 * @return true if deleted, false otherwise
	 */
	public boolean deleteCamera(String did) {

		// True only when the helper reports at least one deleted row.
		return dbHelper.deletejiankong("cameralist",did) > 0;
	}


}
