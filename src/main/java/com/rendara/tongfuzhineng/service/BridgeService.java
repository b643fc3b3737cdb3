/*
 * Holds one static listener of each kind, and its static methods pass search results and
 * connection messages from the native camera layer on to them. Calls that arrive while no listener
 * is set are dropped. Each setter replaces the previous listener, so only the last registered
 * screen hears events, and passing null stops delivery.
 */
package com.rendara.tongfuzhineng.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 摄像头SDK的回调桥：NativeCaller 把搜索结果和连接状态交到这里，再转给登记的界面。
 */
public class BridgeService extends Service {

	private static AddCameraInterface addCameraInterface;
	private static IpcamClientInterface ipcamClientInterface;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so the service can be started but not bound.
		return null;
	}

	public static void setAddCameraInterface(AddCameraInterface addCameraInterface) {
		BridgeService.addCameraInterface = addCameraInterface;
	}

	public static void setIpcamClientInterface(IpcamClientInterface ipcamClientInterface) {
		BridgeService.ipcamClientInterface = ipcamClientInterface;
	}

	/** 搜索到一个摄像头 */
	public static void SearchResult(int cameraType, String strMac, String strName,
			String strDeviceID, String strIpAddr, int port) {
		if (addCameraInterface != null) {
			addCameraInterface.callBackSearchResultData(cameraType, strMac, strName,
					strDeviceID, strIpAddr, port);
		}
	}

	/** 连接状态 (type 0) */
	public static void PPPPMsgNotify(String did, int type, int param) {
		if (ipcamClientInterface != null) {
			ipcamClientInterface.BSMsgNotifyData(did, type, param);
		}
	}

	public interface AddCameraInterface {
		void callBackSearchResultData(int cameraType, String strMac, String strName,
				String strDeviceID, String strIpAddr, int port);
	}

	public interface IpcamClientInterface {
		void BSMsgNotifyData(String did, int type, int param);

		void BSSnapshotNotify(String did, byte[] bImage, int len);

		void callBackUserParams(String did, String user1, String pwd1, String user2,
				String pwd2, String user3, String pwd3);

		void CameraStatus(String did, int status);
	}
}
