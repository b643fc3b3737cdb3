/*
 * The same user fields as Users, in the same order, plus four extra values and a Result reference,
 * all behind plain get/set pairs with no logic. Unlike Users it is not Serializable. Neither class
 * extends the other, so moving data between them means copying each accessor pair by hand, and a
 * field added to one is not seen in the other.
 */
package com.rendara.tongfuzhineng.been;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at 0, 0.0 or null
 * until its setter runs.
 */
public class Usersnew{
	
	private String sftuanti;//集团隔离
	private int hujiaocs;
	private int chakaics;
	private String sfrenzheng;
	private String guanggaourl;
	private String userdqweizhi;
	private String sfxiaogong;
	/**
	 * Because the field is capitalised, the bean property seen through getLeibiebh and setLeibiebh
	 * is leibiebh. Direct field mapping sees Leibiebh instead.
	 */
	private String Leibiebh;
	private String gongzuozt;
	private String xiaoqubianhao;
	private String touxiangurl;
	private int udizhibianhao;
	private int userbanbeihao;
	private String usetgxdate;
	private String shangcidingshuisjstr;
	private String userid;
	private String username;
	private String useradd;
	private String usertel;
	private int userquyuid;
	/**
	 * Held as double, as in Users, and stored unrounded. The newer Sp_ amounts below are int
	 * instead.
	 */
	private double useryue;
	private int userqiantong;
	private double userqiankuan;
	private String usersongshuiyuan;
	private String usertype;
	private int wodepingluishu;
	private int wodexinxishu;
	private int woguanzhushu;
	private int dingdanshu;
	private int usermeidian;
	private String userdate;
	private String userlxr;
	private int userpjh;
	/**
	 * Both coordinates are float and keep only about seven significant digits.
	 */
	private float u_x;
	
	private float u_y;
	private int udianmian;
	private int yongshuiliang;
	private int pingjutianshu;
	private int shopbianhao;
	/**
	 * Sp_zhye, Sp_zhkyye and Sp_lijuanshu start with a capital S, so their accessors expose the
	 * bean properties sp_zhye, sp_zhkyye and sp_lijuanshu. These differ from the names a mapper
	 * that reads fields directly would use.
	 */
	private int Sp_zhye;
	/**
	 * Stored as given. Nothing checks its format or that it is set, so it stays null until
	 * setUuidstr runs.
	 */
	private String uuidstr;
	private int Sp_zhkyye;
	private int Sp_lijuanshu;

	/**
	 * Holds a reference to a Result object and starts null. getResult returns that same object, so
	 * changes made through it show up in this record too.
	 */
	private Result result;

	public int getSp_zhye() {
		return Sp_zhye;
	}

	/**
	 * Assigns without this. because the parameter sp_zhye differs from the field Sp_zhye in case.
	 */
	public void setSp_zhye(int sp_zhye) {
		Sp_zhye = sp_zhye;
	}

	public int getSp_zhkyye() {
		return Sp_zhkyye;
	}

	public void setSp_zhkyye(int sp_zhkyye) {
		Sp_zhkyye = sp_zhkyye;
	}

	public int getSp_lijuanshu() {
		return Sp_lijuanshu;
	}

	public void setSp_lijuanshu(int sp_lijuanshu) {
		Sp_lijuanshu = sp_lijuanshu;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * Replaces the reference. The Result passed in is shared with the caller, not copied.
	 */
	public void setResult(Result result) {
		this.result = result;
	}

	public String getSftuanti() {
		return sftuanti;
	}

	public void setSftuanti(String sftuanti) {
		this.sftuanti = sftuanti;
	}

	public int getHujiaocs() {
		return hujiaocs;
	}

	public void setHujiaocs(int hujiaocs) {
		this.hujiaocs = hujiaocs;
	}

	public int getChakaics() {
		return chakaics;
	}

	public void setChakaics(int chakaics) {
		this.chakaics = chakaics;
	}

	public String getSfrenzheng() {
		return sfrenzheng;
	}

	public void setSfrenzheng(String sfrenzheng) {
		this.sfrenzheng = sfrenzheng;
	}

	public String getGuanggaourl() {
		return guanggaourl;
	}

	public void setGuanggaourl(String guanggaourl) {
		this.guanggaourl = guanggaourl;
	}

	public String getUserdqweizhi() {
		return userdqweizhi;
	}

	public void setUserdqweizhi(String userdqweizhi) {
		this.userdqweizhi = userdqweizhi;
	}

	public String getSfxiaogong() {
		return sfxiaogong;
	}

	public void setSfxiaogong(String sfxiaogong) {
		this.sfxiaogong = sfxiaogong;
	}

	public String getLeibiebh() {
		return Leibiebh;
	}

	public void setLeibiebh(String leibiebh) {
		// Same case-difference assignment as the Sp_ setters. The parameter cannot shadow the
		// capitalised field.
		Leibiebh = leibiebh;
	}

	public String getGongzuozt() {
		return gongzuozt;
	}

	public void setGongzuozt(String gongzuozt) {
		this.gongzuozt = gongzuozt;
	}

	public String getXiaoqubianhao() {
		return xiaoqubianhao;
	}

	public void setXiaoqubianhao(String xiaoqubianhao) {
		this.xiaoqubianhao = xiaoqubianhao;
	}

	public String getTouxiangurl() {
		return touxiangurl;
	}

	public void setTouxiangurl(String touxiangurl) {
		this.touxiangurl = touxiangurl;
	}

	public int getUdizhibianhao() {
		return udizhibianhao;
	}

	public void setUdizhibianhao(int udizhibianhao) {
		this.udizhibianhao = udizhibianhao;
	}

	public int getUserbanbeihao() {
		return userbanbeihao;
	}

	public void setUserbanbeihao(int userbanbeihao) {
		this.userbanbeihao = userbanbeihao;
	}

	public String getUsetgxdate() {
		return usetgxdate;
	}

	public void setUsetgxdate(String usetgxdate) {
		this.usetgxdate = usetgxdate;
	}

	public String getShangcidingshuisjstr() {
		return shangcidingshuisjstr;
	}

	public void setShangcidingshuisjstr(String shangcidingshuisjstr) {
		this.shangcidingshuisjstr = shangcidingshuisjstr;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUseradd() {
		return useradd;
	}

	public void setUseradd(String useradd) {
		this.useradd = useradd;
	}

	public String getUsertel() {
		return usertel;
	}

	public void setUsertel(String usertel) {
		this.usertel = usertel;
	}

	public int getUserquyuid() {
		return userquyuid;
	}

	public void setUserquyuid(int userquyuid) {
		this.userquyuid = userquyuid;
	}

	public double getUseryue() {
		return useryue;
	}

	public void setUseryue(double useryue) {
		this.useryue = useryue;
	}

	public int getUserqiantong() {
		return userqiantong;
	}

	public void setUserqiantong(int userqiantong) {
		this.userqiantong = userqiantong;
	}

	public double getUserqiankuan() {
		return userqiankuan;
	}

	public void setUserqiankuan(double userqiankuan) {
		this.userqiankuan = userqiankuan;
	}

	public String getUsersongshuiyuan() {
		return usersongshuiyuan;
	}

	public void setUsersongshuiyuan(String usersongshuiyuan) {
		this.usersongshuiyuan = usersongshuiyuan;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public int getUsermeidian() {
		return usermeidian;
	}

	public void setUsermeidian(int usermeidian) {
		this.usermeidian = usermeidian;
	}

	public String getUserdate() {
		return userdate;
	}

	public void setUserdate(String userdate) {
		this.userdate = userdate;
	}

	public String getUserlxr() {
		return userlxr;
	}

	public void setUserlxr(String userlxr) {
		this.userlxr = userlxr;
	}

	public int getUserpjh() {
		return userpjh;
	}

	public void setUserpjh(int userpjh) {
		this.userpjh = userpjh;
	}

	public float getU_x() {
		return u_x;
	}

	public void setU_x(float u_x) {
		this.u_x = u_x;
	}

	public float getU_y() {
		return u_y;
	}

	public void setU_y(float u_y) {
		this.u_y = u_y;
	}

	public int getUdianmian() {
		return udianmian;
	}

	public void setUdianmian(int udianmian) {
		this.udianmian = udianmian;
	}

	public int getYongshuiliang() {
		return yongshuiliang;
	}

	public void setYongshuiliang(int yongshuiliang) {
		this.yongshuiliang = yongshuiliang;
	}

	public int getPingjutianshu() {
		return pingjutianshu;
	}

	public void setPingjutianshu(int pingjutianshu) {
		this.pingjutianshu = pingjutianshu;
	}

	public int getShopbianhao() {
		return shopbianhao;
	}

	public void setShopbianhao(int shopbianhao) {
		this.shopbianhao = shopbianhao;
	}

	public int getDingdanshu() {
		return dingdanshu;
	}

	/**
	 * These four counters are int and default to 0. Setters accept any value, including negatives.
	 */
	public void setDingdanshu(int dingdanshu) {
		this.dingdanshu = dingdanshu;
	}

	public int getWodexinxishu() {
		return wodexinxishu;
	}

	public void setWodexinxishu(int wodexinxishu) {
		this.wodexinxishu = wodexinxishu;
	}

	public int getWoguanzhushu() {
		return woguanzhushu;
	}

	public void setWoguanzhushu(int woguanzhushu) {
		this.woguanzhushu = woguanzhushu;
	}

	public int getWodepingluishu() {
		return wodepingluishu;
	}

	public void setWodepingluishu(int wodepingluishu) {
		this.wodepingluishu = wodepingluishu;
	}

	/**
	 * uuidstr has no link to userid or any other field, so nothing keeps the two in step.
	 */
	public String getUuidstr() {
		return uuidstr;
	}

	public void setUuidstr(String uuidstr) {
		this.uuidstr = uuidstr;
	}
}
