/*
 * Holds the HTTP endpoint addresses the app calls, as string constants in two path families:
 * action/api paths without an extension and kehuduan .ashx handlers. Some constants resolve to the
 * same string, such as USERS_MESSAGE and USERS_GOMESSAGE, or LOGIN_VALIDATE_HTTP and NEWS_LIST, so
 * comparing URLs cannot tell those callers apart. The path alone decides which handler answers,
 * whatever the constant's name or the comment beside it says.
 */
package com.rendara.rendara.config;

/**
 * Every endpoint is BASIC_URL plus a relative path, so changing the base moves all of them, except
 * LOGIN_VALIDATE_HTTPS, which writes BASIC_URL's host out with https. These
 * are compile-time constants, so classes that use them must be rebuilt after a change.
 */
public class  Urls {	//服务地址
	/**
	 * The base ends in a slash and every relative path starts without one, so joining them gives
	 * exactly one separator. A new base must keep the trailing slash, or the host and each path
	 * would run together into one segment.
	 */
	public static final String BASIC_URL = "http://api.service.example/"; 
	/**
	 * In the action/api constants, readers such as the _LIST and _DETAIL paths sit on different
	 * paths from writers such as the _PUB and _DELETE ones, so reading and changing the same
	 * resource use two constants.
	 */
	public static final String BLOG_DETAIL = BASIC_URL
			+ "action/api/blog_detail";
	/**
	 * This is not the same handler as NEWGONGGAO_URL further down, which targets newgonggao.ashx;
	 * the two similar names do not share a path.
	 */
	public static final String NEW_GONGGAO_HTTP = BASIC_URL
			+ "kehuduan/GongGaobiaozhi.ashx";
	// 分享
	public static final String BLOGCOMMENT_PUB = BASIC_URL
			+ "action/api/blogcomment_pub";
	/**
	 * Blog comments and tweet comments are deleted through separate handlers: blogcomment_delete
	 * here and comment_delete in COMMENT_DELETE.
	 */
	public static final String BLOGCOMMENT_DELETE = BASIC_URL
			+ "action/api/blogcomment_delete";
	// 动态删除
	public static final String TWEET_DELETE = BASIC_URL
			+ "action/api/tweet_delete";
	
	/**
	 * Resolves to AddYijianFankun.ashx; callers reach that handler whatever the constant's name
	 * suggests.
	 */
	public static final String USER_UPDATERELATION = BASIC_URL
			+ "kehuduan/AddYijianFankun.ashx";

	// 消息删除
	public static final String MESSAGE_DELETE = BASIC_URL
			+ "action/api/message_delete";
	// 开机画面广告
		public static final String AD_TEST_HTTP = BASIC_URL
				+ "kehuduan/Guidongguangao.ashx";
	// 登录验证
		public static final String LOGIN_VALIDATE_HTTP = BASIC_URL
				+ "kehuduan/pointslist.ashx";
		/**
		 * Same host and path as LOGIN_VALIDATE_HTTP and NEWS_LIST, so all three reach the same
		 * handler; this one over https.
		 */
		public static final String LOGIN_VALIDATE_HTTPS = "https://api.service.example/"
				+ "kehuduan/pointslist.ashx";
	// 验证服务器链接更新地址 
		public static final String UPDATE_VERSION = BASIC_URL
				+ "kehuduan/zhekoudaodibanbei.ashx";

	/**
	 * 用户分组ID
	 */
	public static final String USERS_ID = BASIC_URL
			+ "kehuduan/LonginUsers.ashx";
	/**
	 * 用户个人资料
	 */
	
	public static final String USER_XIANGQING = BASIC_URL
			+ "kehuduan/LonginXianguser.ashx";
	
	
	/**
	 * 用户个人资料
	 */
	public static final String USERS_MESSAGE = BASIC_URL
			+ "kehuduan/Getmessage.ashx";
	/**
	 * 用户向量对 Id
	 */
	public static final String USERS_GOMESSAGE = BASIC_URL
			+ "kehuduan/Getmessage.ashx";
	// 头像更新（修改）
	public static final String USERS_UPDATETX = BASIC_URL
			+ "kehuduan/usertouxianggx.ashx";
	// 列表广告接口
	public static final String GUANGGAO_LIST = BASIC_URL
			+ "kehuduan/guanggaoguanli.ashx";
	// 绑定UUID
	public static final String UUID_TONGBU_URL = BASIC_URL
			+ "kehuduan/setuuidupdate.ashx";
	// 上传推送UUID
	public static final String UUID_SHANGCHUAN_URL = BASIC_URL
			+ "kehuduan/uuidtongbu.ashx";
	// 消息推送报警日志
	public static final String ALARM_STATE = BASIC_URL
			+ "kehuduan/CheackJing.ashx";
	// 级别列表
	public static final String KEMU_LIST = BASIC_URL
			+ "kehuduan/kemutypechuli.ashx";
	// 用户关注，注册列表
	public static final String NEWS_LIST = BASIC_URL
			+ "kehuduan/pointslist.ashx";
	// 产品中心列表
	public static final String NEWS_DETAIL = BASIC_URL
			+ "kehuduan/chanpilist.ashx";
	// 点评列表
	public static final String DIANPIN_LIST = BASIC_URL
			+ "kehuduan/dianpinupsele.ashx";
	// 驾校列表
		public static final String JIAOCHE_LIST = BASIC_URL
				+ "kehuduan/Getchuzuchegongsi.ashx";
		// 服务项目
		public static final String FANGWU_LIST = BASIC_URL
				+ "kehuduan/Getfangwuchzhu.ashx";
		// 优惠
				public static final String YOUHUI_LIST = BASIC_URL
						+ "kehuduan/shoptablelist.ashx";
		// 商家动态列表
		public static final String  SHOPDONGTAI_LIST=BASIC_URL
		+ "kehuduan/GetShopDongtaiList.ashx";
		// 商家大图列表
		public static final String  SHOPIMG_LIST=BASIC_URL
		+ "kehuduan/ShopimgList.ashx";
		// 商家动态详情
		public static final String  SHOPDONGTAI_XIANGQING=BASIC_URL
		+ "kehuduan/GetShopDongTai.ashx";
		//new公告
		public static final String NEWGONGGAO_URL=BASIC_URL
		+ "kehuduan/newgonggao.ashx";
		//邮寄地址保存
		public static final String USER_ADD_DIZHI=BASIC_URL
		+ "kehuduan/useradddizhi.ashx";
		//用户注册
		public static final String USER_ADD=BASIC_URL
		+ "kehuduan/userregedit.ashx";
		/**
		 * Holds the full address of the shopid.ashx handler, not an id value.
		 */
		public static final String SHOP_ID=BASIC_URL
		+ "kehuduan/shopid.ashx";
		
	/**
	 * 动态评论回复接口
	 */
	public static final String COMMENT_REPLY = BASIC_URL
			+ "action/api/comment_reply";
	/**
	 * 用户中心登录
	 */
	public static final String USER_INFORMATION = BASIC_URL
			+ "action/api/user_information";
	/**
	 * 动态删除
	 */
	public static final String COMMENT_DELETE = BASIC_URL
			+ "action/api/comment_delete";
	/**
	 * 未读消息数量
	 */
	public static final String NOTICE_CLEAR = BASIC_URL
			+ "action/api/notice_clear";
	/**
	 * A kehuduan handler placed among the action/api user constants; it resolves to
	 * ApnsPussApple.ashx.
	 */
	public static final String BIN_TOKEN = BASIC_URL
			+ "kehuduan/ApnsPussApple.ashx";
	/**
	 * 用户动态列表
	 */
	public static final String USERBLOG_LIST = BASIC_URL
			+ "action/api/userblog_list";
	/**
	 * 删除用户动态
	 */
	public static final String USERBLOG_DELETE = BASIC_URL
			+ "action/api/userblog_delete";

	/*
	 * 软件图谱
	 */
	public static final String SOFTWARECATALOG_LIST = BASIC_URL
			+ "action/api/softwarecatalog_list";
	/*
	 * 推荐软件列表
	 */
	public static final String SOFTWARE_LIST = BASIC_URL
			+ "action/api/software_list";
	/*
	 * 软件标签
	 */
	public static final String SOFTWARETAG_LIST = BASIC_URL
			+ "action/api/softwaretag_list";
	/*
	 * 软件详情
	 */
	public static final String SOFTWARE_DETAIL = BASIC_URL
			+ "action/api/software_detail";
	/*
	 * 博客列表
	 */
	public static final String BLOG_LIST = BASIC_URL + "action/api/blog_list";

	/*
	 * 刷新验证
	 */
	public static final String ACTIVE_LIST = BASIC_URL
			+ "action/api/active_list";
	/*
	 * 用户登录验证
	 */
	public static final String MY_INFORMATION = BASIC_URL
			+ "action/api/my_information";
	/**
	 * Separate from USERS_UPDATETX, which targets the kehuduan usertouxianggx.ashx handler; the
	 * two constants reach different backends.
	 */
	public static final String PORTRAIT_UPDATE = BASIC_URL
			+ "action/api/portrait_update";
	/*
	 * 博客评论列表
	 */
	public static final String BLOGCOMMENT_LIST = BASIC_URL
			+ "action/api/blogcomment_list";
	/*
	 * 动态详情
	 */
	public static final String TWEET_DETAIL = BASIC_URL
			+ "action/api/tweet_detail";
	/*
	 * 动态评论
	 */
	public static final String COMMENT_LIST = BASIC_URL
			+ "action/api/comment_list";
	/*
	 * 动态发布
	 */
	public static final String TWEET_PUB = BASIC_URL
			+ "action/api/tweet_pub";
	/*
	 * 评论 动态评论发布
	 */
	public static final String COMMENT_PUB = BASIC_URL
			+ "action/api/comment_pub";
	/*
	 * 留言中查找用户
	 */
	public static final String SEARCH_LIST = BASIC_URL
			+ "action/api/search_list";
	/*
	 * 我的留言列表
	 */
	public static final String MESSAGE_LIST = BASIC_URL
			+ "action/api/message_list";
	/*
	 * 我的好友列表
	 */
	public static final String FRIENDS_LIST = BASIC_URL
			+ "action/api/friends_list";
	/*
	 * 留言发布
	 */
	public static final String MESSAGE_PUB = BASIC_URL
			+ "action/api/message_pub";
	/*
	 * 添加收藏
	 */
	public static final String FAVORITE_ADD = BASIC_URL
			+ "action/api/favorite_add";
	/*
	 * 收藏列表
	 */
	public static final String FAVORITE_LIST = BASIC_URL
			+ "action/api/favorite_list";

	/**
	 * From here to the end, every constant uses a kehuduan .ashx handler. XFJI_URL and XFJILOG_URL
	 * look alike but point to GetDingdanXq.ashx and GetxfjilogList.ashx respectively, so one
	 * cannot stand in for the other.
	 */
	public static final String ZAIXIANXIADAN = BASIC_URL
			+ "kehuduan/Getxgzaixianjiedan.ashx";
	//消费记录
	
	public static final String XFJI_URL = BASIC_URL
			+"kehuduan/GetDingdanXq.ashx";
	//小贴士
	
	public static final String XIAOTIESHI_LIST = BASIC_URL
			+ "kehuduan/GetXiaotieshilist.ashx";
	//报名
	public static final String BAOMING_ADD = BASIC_URL
			+ "kehuduan/SetPtBaoming.ashx";
	//消费记录列表
	
	public static final String XFJILOG_URL = BASIC_URL
			+ "kehuduan/GetxfjilogList.ashx";
	//相关点评
	public static final String XGDIANPIN = BASIC_URL
			+ "kehuduan/Getxgdianpinlist.ashx";
	//我的优惠券列表	
	public static final String COUPONT_LIST = BASIC_URL
			+ "kehuduan/couponlistlist.ashx";
	//向劵	
	public static final String COUPONT_COUPT= BASIC_URL
			+ "kehuduan/coupon.ashx";
	/**
	 * Order creation and the order list use AddDindDan.ashx and mydingdanlist.ashx.
	 * FAVORITE_DELETE below resolves to Quxiaodingdan.ashx in the kehuduan family, while
	 * FAVORITE_ADD and FAVORITE_LIST use action/api paths, so the FAVORITE_ constants do not share
	 * one backend.
	 */
	public static final String MYDINGDAN_ADD = BASIC_URL
			+ "kehuduan/AddDindDan.ashx";
	//我的订单列表	
	public static final String USER_MYDINGDAN = BASIC_URL
			+ "kehuduan/mydingdanlist.ashx";
	//开单广告	
	public static final String SHOWMESSAGE_LIST = BASIC_URL
			+ "kehuduan/Getzuixinggonggao.ashx";
	//客户端添加用户地址	
	public static final String USER_ADDLIST_ADD = BASIC_URL
			+ "kehuduan/useraddlist.ashx";
	//预警记录	
	public static final String JINGBAO_LIST = BASIC_URL
			+ "kehuduan/GetJingbaolog.ashx";
	//通知用户	
	public static final String USER_NOTICE_LIST = BASIC_URL
			+ "kehuduan/noticeuser.ashx";
	//取消订单	
	public static final String FAVORITE_DELETE = BASIC_URL
			+ "kehuduan/Quxiaodingdan.ashx";
	//用户个人资料	
	public static final String USER_LIST = BASIC_URL
			+ "kehuduan/Getuserlist.ashx";
	//用户金币列表	
	public static final String USER_JINBINLIST = BASIC_URL
			+ "kehuduan/userjinbinlist.ashx";
	//用户添加收藏
	public static final String MYSHOUCANG_ADD = BASIC_URL
			+ "kehuduan/AddMyShoucang.ashx";
	//用户关注收藏记录	
	public static final String USER_GUANGZHUSHOUC_LIST = BASIC_URL
			+ "kehuduan/guangzhuandshoucaizhuangtai.ashx";
	//用户添加关注	
	public static final String GUANZHU_LIST = BASIC_URL
			+ "kehuduan/guanzhu.ashx";
	//用户信息	
	public static final String MYMESSAGE_LIST = BASIC_URL
			+ "kehuduan/MymessageList.ashx";
	//收藏工人	
	public static final String SHOUCANGGONGREN = BASIC_URL
			+ "kehuduan/Getgongrenshoucang.ashx";

}
