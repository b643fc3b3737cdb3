package com.talvevex;

/**
 * Static entry points into the native t2u library. Every method is native and has no Java body, so
 * behaviour and return codes come only from the library.
 */
public class T2u {
	// 初始化端口通道状态
	public static native void Init(String deviceIP,				// 设备IP
								char bleTag, 				// 是否直接连接外网服务
								String host 				// 外网IP
								);
	// 外网连接中断之前不断进行重连
	public static native int AddPort(String did,
								char stream,				// 0:主码流 1:子码流
								char localPort				// 本地起始端口号 
								);
	// 自定义服务器地址及端口
	public static native int AddPortEx(String did,
								String serverIP,			// 服务器地址
								char stream,				// 0:主码流 1:子码流
								char localPort				// 本地起始端口号 
								);

	// 删除端口
	public static native void DelPort(char localPort);
	
	// 获取端口通道状态 
	public static native int PortStatus(char localPort);
	
	// 配置查询
	public static native int Query(
								String query				// 查询字符串
								);
	// 配置查询(扩展)
	public static native int QueryEx(String query,			// 查询字符串
								byte[] dataRecv,			// 接收数据
								int recvLen,				// 接收数据最大长度
								byte[] dataSend,			// 发送数据
								int sendLen					// 发送数据长度
								);
	// 扫描(离线).默认端口号: 8200  
								// 返回码流端口号 0: ret: 8200 ; 1: ret+1 -> 8201; 2: ret+2 -> 8202; 3: ret+3 -> 8203 
								// 			返回设备IP，设备端影像配置，设备ID
	public static native int Search(byte[] ID);
	
	// 扫描(离线).默认端口号: 8200 返回码流端口号
								// 0: ret:        8200 
								// 1: ret+(0~14)  8201-8215
								// 2: ret+(15~29) 8216-8230
								// 3: ret+(30~44) 8231-8245
								// 4: ret+(45~59) 8246-8260 
								// 返回设备端影像配置，设备ID
	public static native int SearchDVR(String ip,
								byte[] ID);
	
	// 接口退出
	public static native void Exit();
	
	// 获取通道状态
	public static native int Status();

static {
		// Runs once when the class is first initialized, before any native call can run. If the
		// library cannot be loaded, initialization throws UnsatisfiedLinkError.
		System.loadLibrary("t2u");
	}
}
