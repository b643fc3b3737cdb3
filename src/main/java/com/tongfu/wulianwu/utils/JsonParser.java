/*
 * Searches the recognised words slot by slot and candidate by candidate, and stops at the first
 * hit. A query result counts as a hit only when its getS_minlinyufa() is non-null.
 */
package com.tongfu.wulianwu.utils;

import com.rendara.tongfuzhineng.been.Yuyinminglin;

import net.rendara.jiaxindongna.database.service.YuyinminglinService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 语音识别结果解析: the words of a grammar result ({"ws":[{"cw":[{"w":..,"sc":..}]}]}) are
 * looked up in the voice command table.
 */
public class JsonParser {

	/**
	 * Returns the command of the first recognised word that the table holds, or null when none
	 * is there.
	 */
	public static Yuyinminglin parseGrammarResult(String json, YuyinminglinService yuyinservice) {
		try {
			JSONArray words = new JSONObject(new JSONTokener(json)).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				for (int j = 0; j < items.length(); j++) {
					Yuyinminglin minglin = yuyinservice.query(items.getJSONObject(j).getString("w"));
					if (minglin.getS_minlinyufa() != null) {
						return minglin;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
