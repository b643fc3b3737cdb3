/*
 * A serializable record of one user. Each private instance field has a plain get/set pair that
 * stores or returns the value exactly, with no checks, defaults or conversions. Nothing is
 * computed inside the class, so every value is whatever the last setter call put there. A freshly
 * built object holds 0 for numbers and null for strings. Every field type is a primitive or
 * String, so Java serialization can write the whole object without any further Serializable types.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

// 用户表
public class Users implements Serializable {
	/**
	 * Fixed at 1 so that Users data written earlier can still be read after fields are added or
	 * removed. Java then gives fields missing from the stream their defaults and ignores fields
	 * that no longer exist, instead of throwing InvalidClassException as an automatically computed
	 * ID would after any field change. Changing the type of an existing field still breaks reading
	 * older data.
	 */
	private static final long serialVersionUID = 1L;

	private String sftuanti;//集团隔离
	/**
	 * Counters like this one are int and start at 0, so an unset value cannot be told from a real
	 * zero. The setters also accept negative values.
	 */
	private int hujiaocs;
	private int chakaics;
	private String sfrenzheng;
	private String guanggaourl;
	private String userdqweizhi;
	private String sfxiaogong;
	/**
	 * The field name is capitalised, but getLeibiebh and setLeibiebh give the bean property name
	 * leibiebh. Code that maps fields directly sees the key Leibiebh, while code that goes through
	 * the accessors sees leibiebh.
	 */
	private String Leibiebh;
	private String gongzuozt;
	private String xiaoqubianhao;
	private String touxiangurl;
	private int udizhibianhao;
	private int userbanbeihao;
	/**
	 * Date and time values here, in shangcidingshuisjstr and in userdate are plain Strings. The
	 * class never parses or checks their format, so sorting or comparing them depends only on the
	 * text the caller stored.
	 */
	private String usetgxdate;
	private String shangcidingshuisjstr;
	private String userid;
	private String username;
	private String useradd;
	private String usertel;
	private int userquyuid;
	/**
	 * useryue and userqiankuan are double while the other numeric fields are int or float. Their
	 * setters store values without rounding.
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
	 * u_x and u_y are float, which keeps only about seven significant decimal digits, so a longer
	 * value set here may read back with its last digits changed.
	 */
	private float u_x;
	
	private float u_y;
	private int udianmian;
	private int yongshuiliang;
	private int pingjutianshu;
	private int shopbianhao;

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

	/**
	 * Assigns without this. because the parameter leibiebh differs from the field Leibiebh in case
	 * and so does not shadow it.
	 */
	public void setLeibiebh(String leibiebh) {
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

	/**
	 * The accessors for these four counters come after the others rather than in field order.
	 * Order has no effect on behaviour.
	 */
	public int getDingdanshu() {
		return dingdanshu;
	}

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



}
