package com.rendara.tongfuzhineng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendara.rendara.jiankong.CameraParamsBean;
import com.rendara.tongfuzhineng.uibase.BaseAddShebei;
import com.elvinor.mxldongpulltorefresh.dialogs.ISimpleDialogListener;
import com.elvinor.mxldongpulltorefresh.dialogs.SimpleDialogFragment;

import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;

/**
 * Edit and delete screen for one camera, which is passed in as the serialized "news" extra.
 */
public class Delshebei extends BaseAddShebei implements ISimpleDialogListener {
	
	private CameraParamsBeanService cpbeanserviece;
	private CameraParamsBean cpbean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("设备设置");
		cpbeanserviece = new CameraParamsBeanService(Delshebei.this);
		// cpbean must not be null, because initdatekongjian reads it straight away.
		cpbean = (CameraParamsBean)getIntent().getSerializableExtra("news");
		initdatekongjian();
	}
	
	/**
	 * 把摄像头信息填入输入框
	 */
	private void initdatekongjian() {
		edit_bianhao.setText(cpbean.getName());
		// edit_type holds the camera DID and edit_weizhi holds its password.
		edit_type.setText(cpbean.getDid());
		edit_weizhi.setText(cpbean.getPwd());
	}

	@Override
	public void relat_del$click(View v) 
	{
		super.relat_del$click(v);
		
		// Nothing is deleted here. Deletion runs only in onPositiveButtonClicked, after the user
		// confirms.
		SimpleDialogFragment.createBuilder(Delshebei.this,getSupportFragmentManager())
            .setTitle("删除提示")
            .setMessage("是否删除摄像头")
            .setPositiveButtonText("确定")
            .setNegativeButtonText("取消")
            .setRequestCode(42) // optional, only to identify the dialog
            
            .setTag("custom-tag") // optional, only to identify the dialog
            .show();	
	}
	
	@Override
	public void setshowmessage(String strbsf) {
		// Code "1" means an empty name and "2" an empty UID. Any other code is reported as an
		// empty password.
		if(strbsf.equals("1")){
			showShortToast("名称不能为空");
		}else if(strbsf.equals("2")){
			showShortToast("设备UID不能为空");
		}else{
			showShortToast("密码不能为空");
		}
	}

	@Override
	public void addtianjiashebei() 
	{
		// The user name is always stored as "Admin". The row is found by the DID it had.
		cpbeanserviece.updateCamera(cpbean.getDid(),strdid,strname,"Admin",strpas);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) 
	{
		// The DID is trimmed before it is used as the delete key. The list reloads and the screen
		// closes.
		cpbeanserviece.deleteCamera(cpbean.getDid().trim());
		sendBroadcast(new Intent("shuaxin").putExtra("mxl", "d"));
		finish();
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}
}
