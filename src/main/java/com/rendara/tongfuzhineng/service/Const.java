package com.rendara.tongfuzhineng.service;

/**
 * Service常量类
 * 
 * 
 */
public interface Const {
	/** 启动心跳广播 */
	public static final String ACTION_START_HEART = "com.tongfuzhineng.STARTPUSH";
	/** 停止心跳广播 */
	public static final String ACTION_STOP_HEART = "com.tongfuzhineng.STOPPUSH";
	/** 心跳广播 */
	public static final String ACTION_HEARTBEAT = "ccom.tongfuzhineng.HEARTBEAT";
	/** 定义消息类型 */
	public static final int PUSH_MSG = 0x64;
	/**
	 * AppStatusService broadcasts this when no host is set.
	 */
	public static final String ACTION_WEISHIYONG_SHEBEI = "com.tongfuzhineng.seibeiweishiyong";

}
