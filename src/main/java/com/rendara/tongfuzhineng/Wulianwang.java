/*
 * Keeps a single link to the gateway. init creates or reuses the transport, installs a listener
 * that cuts each read into frames for the registered Jiantin, and opens the link. Every command
 * method builds a frame through fasong and reports whether it was sent. Commands sent before init
 * return false, and the receiver can be set or replaced at any time, because the listener reads it
 * on every callback.
 */
package com.rendara.tongfuzhineng;

import com.tongfu.wulianwu.model.TransparentTransmission;
import com.tongfu.wulianwu.model.TransparentTransmissionListener;

import java.util.Arrays;

/**
 * The binary command link to the home gateway, the same shape as Suojianting. Each command is a
 * 7-byte frame 07 type b2 b3 b4 00 07 (kaideng(5) is Sockectclick's sample 07 8C 05 00 00 00 07).
 * Types: 8C switch (device n: n on, n+1 off), 8D query of the switch states, CC arm, CD disarm,
 * B3 learn and B4 delete (b2 = 1 alarm code b3, 2 two-way device b3, 3 TV key b3 with code b4),
 * 52 TV key b2 with code b3, any other type an air-conditioner key (type = command, b2 = code).
 * The gateway answers with a frame of the same type (8C: byte 2 = the device's state number); an
 * alarm comes as zone 6C.
 */
public class Wulianwang {

	/**
	 * The JVM initializes the holder class on the first getInstance call, so the instance is
	 * created once, lazily, without explicit locking.
	 */
	private static class SingletonHolder {
		static final Wulianwang INSTANCE = new Wulianwang();
	}

	public static Wulianwang getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private Wulianwang() {
	}

	private Jiantin jiantin;

	public void setjiantin(Jiantin jianti) {
		jiantin = jianti;
	}

	/**
	 * Static and created only once. A later init reuses it, replaces its listener, and calls init
	 * and open again with the new address.
	 */
	private static TransparentTransmission mTTransmission;

	/***
	 * 连接主机 ip-->主机的ip地址 duankouhao-->端口号
	 */
	public void init(String ip, int duankouhao) {
		if (mTTransmission == null) {
			mTTransmission = new TransparentTransmission();
		}
		mTTransmission.setListener(new TransparentTransmissionListener() {

			@Override
			public void onReceive(byte[] recv_data, int data_size) {
				// each answer is one 7-byte frame, and one read may hold several
				for (int i = 0; jiantin != null && i < data_size; i += 7) {
					int n = Math.min(7, data_size - i);
					jiantin.onReceive(Arrays.copyOfRange(recv_data, i, i + n), n);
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
	 * 关闭连接
	 */
	public void closed() {
		if (mTTransmission != null) {
			mTTransmission.close();
		}
	}

	/**
	 * False when the link to the host is not open.
	 */
	private boolean fasong(int leixing, int b2, int b3, int b4) {
		// The (byte) casts keep the low eight bits, so values above 255 wrap. For example,
		// shefang(2) sends 07 CC 02 00 00 00 07.
		byte[] zhen = { 0x07, (byte) leixing, (byte) b2, (byte) b3, (byte) b4, 0x00, 0x07 };
		return mTTransmission != null && mTTransmission.send(zhen);
	}

	/** 查询开关状态 */
	public boolean sendbyte() {
		return fasong(0x8D, 0, 0, 0);
	}

	/**
	 * Sends the same switch-state query as sendbyte.
	 */
	public boolean chaxun() {
		return sendbyte();
	}

	/** 开关: n 开, n+1 关 */
	public boolean kaideng(int n) {
		return fasong(0x8C, n, 0, 0);
	}

	/** 布防 */
	public boolean shefang(int n) {
		return fasong(0xCC, n, 0, 0);
	}

	/** 撤防 */
	public boolean qiefang(int n) {
		return fasong(0xCD, n, 0, 0);
	}

	/** 学习警报码 */
	public boolean hongwaixuexi(int ma) {
		return fasong(0xB3, 1, ma, 0);
	}

	public boolean delhongwaima(int ma) {
		return fasong(0xB4, 1, ma, 0);
	}

	/** 双向学习 */
	public boolean shuangxiangxuexi(int seibeihao) {
		return fasong(0xB3, 2, seibeihao, 0);
	}

	public boolean delshuangxiangxue(int seibeihao) {
		return fasong(0xB4, 2, seibeihao, 0);
	}

	/** 空调按键: minglin 命令, jianma 红外码 */
	public boolean kongtiaoanjian(int minglin, int jianma) {
		// minglin becomes the type byte, so it must differ from 8C, 8D, CC, CD, B3, B4 and 52;
		// otherwise the gateway reads it as another command.
		return fasong(minglin, jianma, 0, 0);
	}

	/**
	 * 电视按键 0 频道加 1 频道减 2 声音加 3 声音减 4 开关. Each tv and xf method sends its own key;
	 * jianzhi, the screen's key index, is not sent.
	 */
	private boolean tvjian(int jian, int jianma) {
		// Puts the key index in b2 and the code in b3, leaving b4 zero.
		return fasong(0x52, jian, jianma, 0);
	}

	private boolean xuejian(int jian, int jianma) {
		// Learning uses type B3 with b2 = 3, the key in b3 and its code in b4: xfkaiguan(x, 9)
		// sends 07 B3 03 04 09 00 07.
		return fasong(0xB3, 3, jian, jianma);
	}

	public boolean tvjiemujia(int jianzhi, int jianma) {
		return tvjian(0, jianma);
	}

	public boolean tvjiemujian(int jianzhi, int jianma) {
		return tvjian(1, jianma);
	}

	public boolean tvyingliangjia(int jianzhi, int jianma) {
		return tvjian(2, jianma);
	}

	public boolean tvyingliangjian(int jianzhi, int jianma) {
		return tvjian(3, jianma);
	}

	public boolean tvkaiguan(int jianzhi, int jianma) {
		return tvjian(4, jianma);
	}

	/** 学习电视按键 */
	public boolean xfjiemujia(int jianzhi, int jianma) {
		return xuejian(0, jianma);
	}

	public boolean xfjiemujian(int jianzhi, int jianma) {
		return xuejian(1, jianma);
	}

	public boolean xfyinliangjia(int jianzhi, int jianma) {
		return xuejian(2, jianma);
	}

	public boolean xfyinlianjian(int jianzhi, int jianma) {
		return xuejian(3, jianma);
	}

	public boolean xfkaiguan(int jianzhi, int jianma) {
		return xuejian(4, jianma);
	}

	public interface Jiantin {

		/**
		 * Gets one frame per call, with datalen equal to the array's length and at most 7.
		 */
		public void onReceive(byte[] data, int datalen);

		public void onOpen(boolean ret);
	}
}
