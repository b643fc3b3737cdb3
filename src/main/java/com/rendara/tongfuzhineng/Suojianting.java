/*
 * Process-wide singleton around one TransparentTransmission link, created lazily by the holder
 * class. init creates the transmission once, binds a listener that forwards receive and open
 * events to the current Jiantinsuo, then initialises and opens the link with the given host and
 * port. kaisuo sends a string as UTF-8 bytes and closed closes the link; both use mTTransmission
 * directly, so init must run first.
 */
package com.rendara.tongfuzhineng;

import com.tongfu.wulianwu.model.TransparentTransmission;
import com.tongfu.wulianwu.model.TransparentTransmissionListener;

import java.io.UnsupportedEncodingException;

public class Suojianting {

	private static class SingletonHolder {
		static final Suojianting INSTANCE = new Suojianting();
	}

	public static Suojianting getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private Suojianting() {
	}

	private Object readResolve() {
		return getInstance();
	}

	private Jiantinsuo jiantin;

	public void setjiantin(Jiantinsuo jianti) {
		jiantin = jianti;
	}

	private static TransparentTransmission mTTransmission;

	/***
	 * 连接服务器连接函数 ip-->服务器的ip地址 duankouhao-->端口号
	 */
	public void init(String ip, int duankouhao) {
		if (mTTransmission == null) {
			mTTransmission = new TransparentTransmission();
		}
		mTTransmission.setListener(new TransparentTransmissionListener() {

			@Override
			public void onReceive(byte[] recv_data, int data_size) {
				// jiantin is read at each callback, so setjiantin may come before or after init;
				// events that arrive with no listener are dropped.
				if (jiantin != null) {
					jiantin.onReceive(recv_data, data_size);
				}
			}

			@Override
			public void onOpen(boolean ret) {
				if (jiantin != null) {
					jiantin.onOpen(ret);
				}
			}
		});
		mTTransmission.init(ip, duankouhao);
		mTTransmission.open();
	}

	/***
	 * 关闭连接并释放资源
	 */
	public void closed() {
		mTTransmission.close();
	}
	
	public void kaisuo(String strled){
		try {
			byte[] midbytes = strled.getBytes("UTF8");
			mTTransmission.send(midbytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}


	public interface Jiantinsuo {

		public void onReceive(byte[] data, int datalen);

		public void onOpen(boolean ret);
	}
}
