/*
 * Sends form posts and one GET to fixed endpoints and maps each reply onto Result with fastjson.
 * Every method builds its own parameter map, calls HttpUtils and returns the parsed object, so
 * each call returns only after the reply string is available. The inherited asynchronous callbacks
 * are empty because nothing here goes through them. Only addYijianFankun checks for an empty reply
 * before parsing.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rendara.tongfuzhineng.been.Result;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class Resultnet extends Basenet {
	@Override
	protected void tishihuidiao(String str) {

	}

	public Resultnet(Activity context) {
		super(context);
	}

	/** 同步用户uuid */
	public Result Adduuid(String uuid, String userid, String yanzheng) {
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uuid", uuid);
		params.put("userid", userid);
		params.put("yanzheng", yanzheng);
		nbackstr = new Result();
		// The reply string is parsed directly with no empty check, and whatever fastjson produces
		// is handed straight back to the caller.
		nbackstr = JSON.parseObject(
				HttpUtils.httpPostString(
						"http://backend.example/kehuduan/uuidtongbu.ashx",
						params), Result.class);
		return nbackstr;
	}

	/** 修改用户uuid */
	public Result updateuuid(String uuid, String strjson, String strbsf) {
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uuid", uuid);
		params.put("strjson", strjson);
		params.put("bsf", strbsf);
		nbackstr = new Result();
		nbackstr = JSON
				.parseObject(
						HttpUtils
								.httpPostString(
										"http://backend.example/kehuduan/setuuidupdate.ashx",
										params), Result.class);
		return nbackstr;
	}

	/** 客户端修改我的服务中的订单 */
	public Result Addmydingdan(String uid, String pjh, String subsf) {
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("pjh", pjh);
		params.put("bsf", subsf);
		nbackstr = new Result();
		nbackstr = JSON.parseObject(
				HttpUtils.httpPostString(
						"http://backend.example/kehuduan/Quxiaodingdan.ashx",
						params), Result.class);
		return nbackstr;
	}

	/** 客户端修改我的服务中的订单 */
	public Result Addxiaogongxiadan(String upbsf, String qybsf, String xgbh,
			String neirong, String xduserid) {
		// Posts to the same endpoint as Adddingdan; the two differ only in sending neirong and
		// xduserid instead of ddhao and zt.
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("upbsf", upbsf);
		params.put("qybsf", qybsf);
		params.put("xgbh", xgbh);
		params.put("neirong", neirong);
		params.put("xduserid", xduserid);
		nbackstr = new Result();
		nbackstr = JSON.parseObject(
				HttpUtils.httpPostString(
						"http://backend.example/kehuduan/Getxgzaixianjiedan.ashx",
						params), Result.class);
		return nbackstr;
	}

	/** 收藏工人 */
	public Result Addshoucangxiaogong(String upbsf, String uid, String xguid) {
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("upbsf", upbsf);
		params.put("uid", uid);
		params.put("xguid", xguid);

		nbackstr = new Result();
		nbackstr = JSON.parseObject(
				HttpUtils.httpPostString(
						"http://backend.example/kehuduan/Getgongrenshoucang.ashx",
						params), Result.class);
		return nbackstr;
	}

	/** 客户端修改我的服务中的订单 */
	public Result Adddingdan(String upbsf, String qybsf, String xgbh,
			String ddhao, String zt) {
		Result nbackstr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("upbsf", upbsf);
		params.put("qybsf", qybsf);
		params.put("xgbh", xgbh);
		params.put("ddhao", ddhao);
		params.put("zt", zt);
		nbackstr = new Result();
		nbackstr = JSON.parseObject(
				HttpUtils.httpPostString(
						"http://backend.example/kehuduan/Getxgzaixianjiedan.ashx",
						params), Result.class);
		return nbackstr;
	}

	/** 提交用户意见反馈 */
	public Result addYijianFankun(String stryijian, String strlianxi,
			String strbsf, String qiyebsf, String bsf, String uid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		// The strbsf field is always sent as upyijian.
		params.put("strbsf", "upyijian");
		params.put("stryijian", stryijian);
		// 联系方式
		params.put("strlianxi", strlianxi);
		params.put("qiyebsf", qiyebsf);
		params.put("bsf", bsf);

		String strjson = "";
		Result nbackstr = null;
		strjson = HttpUtils.httpPostString(
				"http://backend.example/kehuduan/AddYijianFankun.ashx",
				params);

		// An empty reply leaves nbackstr null, so callers must check for null before reading the
		// result.
		if (!StringUtils.isEmpty(strjson)) {
			nbackstr = JSON.parseObject(strjson, Result.class);
		}
		return nbackstr;
	}

	/** 传递参数到服务器用户注册 */
	public Result addusers(String username, String userpass, String email,
			String struuid, String yaoqingma, String shopid, String xqid,
			String yzm) {

		String returnstr = "";
		Result nbackstr = new Result();
		// The log line leaves out userpass, xqid and yzm, and it shows the remaining values
		// unencoded.
		Log.v("Start User_add",
				"http://backend.example/kehuduan/userregedit.ashx"
						+ "?username=" + username
						+ "&email=" + email + "&shopid=" + shopid + "&struuid="
						+ struuid + "&yaoqingma=" + yaoqingma);
		// Registration goes out as a GET, with each value passed through Uri.encode so that
		// characters such as & cannot split the query; for example, a username a&b is sent as
		// a%26b. The xqid argument is sent under the key xpbh.
		returnstr = HttpUtils
				.httpGetString("http://backend.example/kehuduan/userregedit.ashx"
						+ "?username="
						+ Uri.encode(username)
						+ "&userpass="
						+ Uri.encode(userpass)
						+ "&email="
						+ Uri.encode(email)
						+ "&shopid="
						+ Uri.encode(shopid)
						+ "&struuid="
						+ Uri.encode(struuid)
						+ "&yaoqingma="
						+ Uri.encode(yaoqingma)
						+ "&xpbh="
						+ Uri.encode(xqid)
						+ "&yzm=" + Uri.encode(yzm));
		Log.v("User_add json=", "" + returnstr);
		// Parsed without an empty check, unlike addYijianFankun.
		nbackstr = JSON.parseObject(returnstr, Result.class);
		Log.v("User_add json=", "" + nbackstr);
		return nbackstr;
	}

	@Override
	public void onGetFailed(String arg0, HttpResponse arg1, FailedReason arg2) {

	}

	@Override
	public void onGetSuccess(String arg0, HttpResponse arg1, boolean arg2) {

	}

	@Override
	public void onPreGet(String arg0) {

	}
}
