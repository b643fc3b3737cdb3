/*
 * Application subclass that holds the logged-in user's state in public fields and persists it as a
 * Properties file in the app's private config directory. onCreate publishes the instance, sets up
 * the shared image cache, thread pools and the User, WifiAdmin, IOTDBManager and periodic helpers,
 * and installs the crash handler. When the login_flag preference is true, it also reloads the user
 * fields from that file. saveLoginInfo merges a user into the fields and the file, while
 * cleanLoginInfo, Logout and initLoginInfo clear or rebuild them. Each property read or write
 * reloads the whole file, and each write replaces it in full.
 */
package com.rendara.tongfuzhineng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.ralvenor.threadpool.CachedThreadPool;
import com.ralvenor.threadpool.ScheduledThreadPool;
import com.baidu.mapapi.BMapManager;
import com.espressif.iot.crashcatch.CrashHandler;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.user.User;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.taskphy.softap_sta_support.WifiConnectCheckerHelper;
import com.espressif.iot.ui.android.task.deleting.DeletingPeriodFixedDelayHelper;
import com.espressif.iot.ui.android.task.synchronizing.SynchronizingPeriodFixedDelayHelper;
import com.espressif.iot.util.ConfigUtil;
import com.rendara.tongfuzhineng.been.Usersnew;
import com.elvinor.mxldongtools.impl.ImageCache;
import com.elvinor.mxldongtools.impl.RemoveTypeLastUsedTimeFirst;
import com.elvinor.mxldongtools.network.DefaultThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 
 * 应用程序类：用于保存程序的一些全局信息，
 * 如登录用户信息、图片缓存等，供各个Activity通过getApplication()获取
 */
 
public class TfAppContext extends Application
{
	public BMapManager mBMapManager = null;
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	public String password;
	public String zhujizhuangtai;//主机命令状态
	public String wanzhuantai;//完转台命令状态
	public int logaddbh;//用户地址编号
	public String loginuadd;//用户选择的地址
	public String uuidstr;//用户绑定的主机地址
	public boolean m_bKeyRight = true;
	public boolean m_nonetwork = true;
	/**
	 * These mirror the users.* properties: saveLoginInfo and onCreate fill them, and neither
	 * cleanLoginInfo nor Logout resets them.
	 */
	public String shopid;
	public String xiaoquid;
	public String dizhi;
	public String youxiang;
	public String money,coupon,now_money;
	public String CID;
	public Usersnew usernew;

	/** 全局实例，在onCreate中赋值，通过TfAppContext.getInstance()获取 */
	private static TfAppContext mInstance = null;
	public static TfAppContext getInstance(){
		return mInstance;
	}
	private String loginUid;	//登陆用户的ID，其他页面通过TfAppContext.getInstance().getLoginUid()获取
	/** 登录状态 */
	private boolean login = false;

	private int appbsf = 1001;
	private double jindu, weidu;

	/** 通知信息 */
	private NotificationManager mNotificationManager;
	private Notification mNotification;

	public int getAppbsf() {
		return appbsf;
	}

	public void setAppbsf(int appbsf) {
		this.appbsf = appbsf;
	}

	
	public double getJindu() {
		return jindu;
	}

	public void setJindu(double jindu) {
		this.jindu = jindu;
	}

	public double getWeidu() {
		return weidu;
	}

	public void setWeidu(double weidu) {
		this.weidu = weidu;
	}

	/**
	 * 保存用户信息的函数
	 * @param user 传入的用户信息
	 * @return 用户信息是否已写入文件
	 * */
	public boolean saveLoginInfo(final Usersnew user) {
		// user must be non-null; the in-memory fields are updated before the file write, so they
		// hold the new user even when saving fails.
		this.usernew=user;
		this.loginUid = user.getUserid();
		// This sets only the in-memory flag: login_flag, which onCreate checks at startup, is not
		// written here.
		this.login = true;
		this.logaddbh = user.getUdizhibianhao();
		this.loginuadd = user.getUseradd();
		this.uuidstr = user.getUuidstr();
		//用Properties来保存用户信息,以后用getProperty("users.uzhucehao")形式获取用户信息
		boolean saved = this.setProperties(new Properties() {
			private static final long serialVersionUID = 1L;

			{
				// setProperty throws NullPointerException on a null value, so getUsername,
				// getUseradd, getUuidstr and getUserlxr must be non-null; the String.valueOf and +
				// "" conversions instead turn a null reference into the text "null".
				setProperty("users.uzhucehao", String.valueOf(user.getUserid()));
				setProperty("users.usernicheng", user.getUsername());
				setProperty("users.uadd", user.getUseradd());
				setProperty("users.uaddbh", String.valueOf(user.getUdizhibianhao()));
				setProperty("users.uuidstr", user.getUuidstr());
				setProperty("users.youxiang", user.getUserlxr());
				setProperty("users.shopid", user.getShopbianhao() + "");
				setProperty("users.xiaoquid", user.getXiaoqubianhao() + "");
				setProperty("users.money", user.getSp_zhye() + "");
				setProperty("users.nowmoney", user.getSp_zhkyye() + "");
				setProperty("users.coupon", user.getSp_lijuanshu() + "");
				TfAppContext.this.loginUid = String.valueOf(user.getUserid());
				TfAppContext.this.xiaoquid = user.getXiaoqubianhao();
				TfAppContext.this.shopid = user.getShopbianhao() + "";
				TfAppContext.this.dizhi = user.getUseradd();
				TfAppContext.this.youxiang = user.getUserlxr();
				TfAppContext.this.uuidstr=user.getUuidstr();
				TfAppContext.this.money = user.getSp_zhye() + "";
				TfAppContext.this.now_money = user.getSp_zhkyye() + "";
				TfAppContext.this.coupon = user.getSp_lijuanshu() + "";
				
			}
		});
		android.util.Log.v("setProperties", "xiaoquid--" + xiaoquid + "shopid--" + shopid+ "loginUid--"+loginUid);
		// True only if the merged file was written.
		return saved;
	}

	public boolean isLogin() {
		return login;
	}

	public String getLoginUid() {
		return loginUid;
	}

	/**
	 * 用户退出登录时调用
	 * */
	public void cleanLoginInfo() {
		//注销之後把旧的清理掉
		this.loginUid = "0";
		this.login = false;
		// Clearing login_flag stops onCreate from reloading the stored user on the next start.
		ConfigUtil.putBoolean("login_flag", false);//保存用户是否已经登陆状态
		// Only these six keys are removed; users.shopid, users.xiaoquid, users.money,
		// users.nowmoney and users.coupon stay in the file.
		removeProperty("users.uzhucehao", "users.usernicheng", "users.uadd",
				"users.uaddbh","users.youxiang","users.uuidstr");
	}

	public void Logout() {
		cleanLoginInfo();
		this.login = false;
		this.loginUid = "0";
		//注销之後把旧的清理掉
		this.loginuadd = "";
		this.logaddbh = 0;
	}

	/**
	 * 初始化登陆信息
	 */
	public void initLoginInfo() {
		// getLoginInfo always returns an object, so the stored id decides: with users.uzhucehao
		// absent, setUserid received null and control falls through to Logout.
		Usersnew loginUser = getLoginInfo();
		if (loginUser != null && loginUser.getUserid() != null) {
			this.loginUid = loginUser.getUserid();
			this.login = true;
			this.loginuadd = loginUser.getUseradd();
			this.logaddbh = loginUser.getUdizhibianhao();
			this.uuidstr = loginUser.getUuidstr();
		} else {
			this.Logout();
		}
	}

	/**
	 * 获得登录用户的信息
	 * 
	 * @return
	 */
	public Usersnew getLoginInfo() {
		// Builds a fresh Usersnew from the file, reloading it for every key read; only the
		// uzhucehao, usernicheng, uadd, uuidstr and uaddbh keys are restored.
		Usersnew lu = new Usersnew();
		lu.setUserid(this.getProperty("users.uzhucehao"));
		lu.setUsername(this.getProperty("users.usernicheng"));
		lu.setUseradd(this.getProperty("users.uadd"));
		lu.setUuidstr(this.getProperty("users.uuidstr"));
		String d = this.getProperty("users.uaddbh");
		if (d != null) {
			// A stored "12" becomes 12; text that is not a decimal integer makes Integer.valueOf
			// throw NumberFormatException.
			lu.setUdizhibianhao(Integer.valueOf(this.getProperty("users.uaddbh")));
		}
		return lu;
	}

	public void removeProperty(String... key) {
		remove(key);
	}
	
	
	private static final String APP_CONFIG = "config";
	
	/**
	 * Loads the whole file, drops each given key (absent ones are ignored) and rewrites it; the
	 * result of setProps is discarded.
	 */
	public void remove(String... key) {
		Properties props = get();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}
	
	/**
	 * Any failure, including a file that does not exist yet on first run, is swallowed and leaves
	 * an empty Properties, so callers always get an object.
	 */
	public Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			// 读取app_config目录下的config
			File dirConf = this.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator +
							 APP_CONFIG);

			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				// fis is still null when opening failed; the NullPointerException from close is
				// caught by the empty handler.
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
	private boolean setProps(Properties p) {
		FileOutputStream fos = null;
		try {
			// 把config建在(自定义)app_config的目录下
			File dirConf = this.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			// This is the same file that get() reads: config inside the private directory returned
			// by getDir.
			File conf = new File(dirConf, APP_CONFIG);
			// Opening the stream truncates the file first, so a failure during store can leave it
			// incomplete; the error is printed and false returned.
			fos = new FileOutputStream(conf);

			p.store(fos, null);
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	
	public String getProperty(String key) {
		return get(key);
	}
	
	public String get(String key) {
		Properties props = get();
		// get() never returns null, so a missing key and an unreadable file both yield null here.
		return (props != null) ? props.getProperty(key) : null;
	}
	
	/**
	 * 保存用户信息的函数
	 * @param ps 要合并保存的用户信息
	 * */
	public boolean setProperties(Properties ps) {
		return set(ps);
	}
	
	/**
	 * Read-merge-write: keys in ps overwrite stored ones, all other stored keys remain, and the
	 * whole result replaces the file; for example, saving only users.money keeps users.shopid.
	 */
	public boolean set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		return setProps(props);
	}
	
	/** 这个函数会在程序初始化的启动*/
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the rest of the setup, so getInstance is non-null from here on.
		mInstance = this;
		// IMAGE_CACHE is a static built at class load; here it is bound to this context and
		// configured before use.
		IMAGE_CACHE.initData(this, TAG_CACHE);
		IMAGE_CACHE.setContext(this);
		IMAGE_CACHE.setCacheFolder(DEFAULT_CACHE_FOLDER);// 设置缓存的路径
		IMAGE_CACHE
				.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst<String>());// 设置缓存的策略：最久未使用的最先删除
		IMAGE_CACHE.setHttpReadTimeOut(10 * 1000);// 设置网络超时
		IMAGE_CACHE.setOpenWaitingQueue(true);// 设置是否开启下载等待队列
		IMAGE_CACHE.setValidTime(-1);// 设置cache文件的有效期,单位毫秒
		CachedThreadPool.init();
		ScheduledThreadPool.init();
		User.init(this);
		WifiAdmin.init(this);
		IOTDBManager.init(this);
		DeletingPeriodFixedDelayHelper.init();
		SynchronizingPeriodFixedDelayHelper.init();
		WifiConnectCheckerHelper.init(); 
		/***
		 * 注入崩溃捕捉
		 */
		registerCrashHandler();
		
		//若已登陆，则读取保存的登录信息
		password=ConfigUtil.getString("password", "");
		// The stored user is reloaded only when login_flag is true; saveLoginInfo does not set it
		// and cleanLoginInfo sets it false. The login field itself stays false here, and
		// initLoginInfo is what sets it.
		if(ConfigUtil.getBoolean("login_flag", false)){
			loginUid = getProperty("users.uzhucehao");
			xiaoquid=getProperty("users.xiaoquid");
			shopid=getProperty("users.shopid");
			dizhi=getProperty("users.uadd");
			youxiang=getProperty("users.youxiang");
			uuidstr=getProperty("users.uuidstr");
			money=getProperty("users.money");
			now_money=getProperty("users.nowmoney");
			coupon=getProperty("users.coupon");
			// 设备云的用户用本地保存的登录信息登录，设备同步由此开始
			if (User.getInstance().doActionLocalUserLogin()) {
				User.setIsInitiatedTrue();
			}
			android.util.Log.v("setProperties", "xiaoquid--" + xiaoquid + "shopid--" + shopid+ "loginUid--"+loginUid);
		}
	}

	/**
	 * Binds the crash handler to the application context, and calls sendPreviousReportsToServer
	 * only when the send_crash_report preference is true (false by default).
	 */
	private void registerCrashHandler() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		boolean needSendReports = ConfigUtil.getBoolean("send_crash_report",false);
		if (needSendReports) {
			crashHandler.sendPreviousReportsToServer();
		}
	}

	/**
	 * Only DefaultThreadPool is shut down, here and in onTerminate; the Cached and Scheduled pools
	 * started in onCreate are untouched. Android invokes onTerminate only in emulated processes,
	 * so on devices only onLowMemory reaches this shutdown.
	 */
	@Override
	public void onLowMemory() {
		// 释放所有的线程
		DefaultThreadPool.shutdown();

		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		// 释放所有的线程
		DefaultThreadPool.shutdown();

		super.onTerminate();
	}

	/**
	 * 缓存下载图片的标志，以标志来存放图片缓存
	 * */
	public static final String TAG_CACHE = "image_sdcard_cache";
	/**
	 * 参数默认缓存地址
	 * */
	public static final String DEFAULT_CACHE_FOLDER= Environment.getExternalStorageDirectory().getAbsolutePath()
			  + File.separator
			  + "mxl"
			  +File.separator+"AndroidDemo"+File.separator+"ImageSDCardCache";
	/**
	 * 全局图片缓存<li>缓存的图片最大数量：128<li>缓存的总大小：512<br>
	 * */
	public static final ImageCache IMAGE_CACHE=new ImageCache(128, 512);
	
	/*************************************通知**************************************/
	public void showNotification() {
	}

	/*************************************通知**************************************/
	public Context getContext(){
		return getBaseContext();
	}
	@Override  
    public Resources getResources() {  
        return getBaseContext().getResources();  
    } 
	

    /**
     * Reads this package's own PackageInfo; if the lookup throws NameNotFoundException, "Not found
     * version" is returned.
     */
    public String getVersionName() {
         String versionName = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "Not found version";
        }
        return versionName;
    }
}
