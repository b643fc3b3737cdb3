/*
 * Copies the whole local dataset to and from one JSON text. setupdatejson reads the seven services
 * in turn and builds an object by hand whose keys are nseibeilist, nareamlist, nguanlianlist,
 * nsystem, nyuyinminglist, camerlsit and nhongwaimaklist, serializing each element with fastjson.
 * jiexiujson parses such text into a Uuidjson and, section by section, calls delecte on a service
 * and then inserts the parsed entries. Both methods use the service objects created once in the
 * constructor from a single Context.
 */
package com.rendara.tongfuzhineng;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rendara.rendara.jiankong.CameraParamsBean;
import com.rendara.tongfuzhineng.been.Aream;
import com.rendara.tongfuzhineng.been.Guanlian;
import com.rendara.tongfuzhineng.been.Hongwaimaku;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.been.Systemset;
import com.rendara.tongfuzhineng.been.Uuidjson;
import com.rendara.tongfuzhineng.been.Yuyinminglin;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.List;

import net.rendara.jiaxindongna.database.service.AreamService;
import net.rendara.jiaxindongna.database.service.CameraParamsBeanService;
import net.rendara.jiaxindongna.database.service.GuanlianServicew;
import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;
import net.rendara.jiaxindongna.database.service.YuyinminglinService;

public class Tongbushuju {
	private SeibeiService seibeiservice;
	private AreamService aremservice;
	private GuanlianServicew guanlianservice;
	private SystemsetService systemservice;
	private HongwaimakuService hongwaiservice;
	private YuyinminglinService yuyinminservice;
	private CameraParamsBeanService cameraparams;

	/**
	 * All seven services are created here from the given Context, and both public methods rely on
	 * every one of them being set.
	 */
	public Tongbushuju(Context context) {
		seibeiservice = new SeibeiService(context);
		aremservice = new AreamService(context);
		guanlianservice = new GuanlianServicew(context);
		systemservice = new SystemsetService(context);
		hongwaiservice = new HongwaimakuService(context);
		yuyinminservice = new YuyinminglinService(context);
		cameraparams=new CameraParamsBeanService(context);
	}

	/**
	 * The JSON is built by appending strings rather than by serializing one object, so the section
	 * order and separators written here define the format. For example, one Seibei row and no
	 * Aream rows give {"nseibeilist":[{...}],"nareamlist":[],"nguanlianlist":[ and so on, ending
	 * with the nhongwaimaklist array and a closing brace.
	 */
	public String setupdatejson() {
		List<Seibei> seibeilist = seibeiservice.query();
		StringBuilder srtbui_json = new StringBuilder();
		srtbui_json.append("{\"nseibeilist\":[");
		int i_count = seibeilist.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				String str = JSON.toJSONString(seibeilist.get(i));
				srtbui_json.append(str);
				// A comma follows each element but the last, and the closing bracket only the last.
				// An empty list therefore needs the else branch to still write "[],".
				if (i == i_count - 1) {
					srtbui_json.append("],");
				} else {
					srtbui_json.append(",");
				}
			}
		} else {
			srtbui_json.append("],");
		}
		List<Aream> areamlist = aremservice.query();
		srtbui_json.append("\"nareamlist\":[");
		i_count = areamlist.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				String str = JSON.toJSONString(areamlist.get(i));
				srtbui_json.append(str);
				if (i == i_count - 1) {
					srtbui_json.append("],");
				} else {
					srtbui_json.append(",");
				}

			}
		} else {
			srtbui_json.append("],");
		}
		List<Guanlian> guanlist = guanlianservice.query();
		srtbui_json.append("\"nguanlianlist\":[");
		i_count = guanlist.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				String str = JSON.toJSONString(guanlist.get(i));
				srtbui_json.append(str);
				if (i == i_count - 1) {
					srtbui_json.append("],");
				} else {
					srtbui_json.append(",");
				}
			}
		} else {
			srtbui_json.append("],");
		}
		// Systemset is a single object, so it is written without brackets and followed by its own
		// comma.
		Systemset nsystem = systemservice.query();
		srtbui_json.append("\"nsystem\":");
		String str = JSON.toJSONString(nsystem);
		srtbui_json.append(str);
		srtbui_json.append(",");
		// This section reads through queryd, unlike the query call used for the other list
		// sections.
		List<Yuyinminglin> yuyinminglist = yuyinminservice.queryd();
		srtbui_json.append("\"nyuyinminglist\":[");
		i_count = yuyinminglist.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				
				srtbui_json.append(JSON.toJSONString(yuyinminglist.get(i)));
				if (i == i_count - 1) {
					srtbui_json.append("],");
				} else {
					srtbui_json.append(",");
				}
			}
		} else {
			srtbui_json.append("],");
		}
		// Cameras come from fetchAllCameras and are written under the key camerlsit, which
		// jiexiujson reads back through getCamerlsit.
		List<CameraParamsBean> camerlsit = cameraparams.fetchAllCameras();
		srtbui_json.append("\"camerlsit\":[");
		i_count = camerlsit.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				
				srtbui_json.append(JSON.toJSONString(camerlsit.get(i)));
				if (i == i_count - 1) {
					srtbui_json.append("],");
				} else {
					srtbui_json.append(",");
				}
			}
		} else {
			srtbui_json.append("],");
		}
		
		// As the final section it closes with "]}" in both branches. A section added after it
		// would need these changed to "]," and the new last section would have to end the object.
		List<Hongwaimaku> hongwailist = hongwaiservice.query();
		srtbui_json.append("\"nhongwaimaklist\":[");
		i_count = hongwailist.size();
		if (i_count > 0) {
			for (int i = 0; i < i_count; i++) {
				srtbui_json.append(JSON.toJSONString(hongwailist.get(i)));
				if (i == i_count - 1) {
					srtbui_json.append("]}");
				} else {
					srtbui_json.append(",");
				}
			}
		} else {
			srtbui_json.append("]}");
		}
		return srtbui_json.toString();
	}

	/**
	 * Returns false without touching the database when StringUtils.isEmpty reports the text empty.
	 * Otherwise it parses the text with fastjson, rewrites every section and returns true once all
	 * inserts have been issued.
	 */
	public boolean jiexiujson(String strjson) {
		if (!StringUtils.isEmpty(strjson)) {
			Uuidjson newsJson = new Uuidjson();
			newsJson = JSON.parseObject(strjson, Uuidjson.class);
			List<Seibei> seilist = newsJson.getNseibeilist();
			int sei_count = seilist.size();
			// delecte is called before the insert loop, so the rows inserted next are not among
			// what it removes. The same delete-then-insert order repeats for every section below.
			seibeiservice.delecte("Seibei");
			for (int i = 0; i < sei_count; i++) {
				Seibei nseibei = seilist.get(i);
				seibeiservice.insert(nseibei);
			}
			cameraparams.delecte("cameralist");
			List<CameraParamsBean> camerparlist = newsJson.getCamerlsit();
			for (int i = 0; i < camerparlist.size(); i++) {
				CameraParamsBean camera = camerparlist.get(i);
				// Only name, did, user and pwd are passed to createCamera, so no other field of a
				// parsed CameraParamsBean is stored.
				cameraparams.createCamera(camera.getName(), camera.getDid(), camera.getUser(), camera.getPwd());
			}
			aremservice.delecte("areamcolumn");
			List<Aream> areamlist = newsJson.getNareamlist();
			for (int i = 0; i < areamlist.size(); i++) {
				Aream aream = areamlist.get(i);
				aremservice.insert(aream);
			}
			// Here the list is fetched before delecte, unlike the Seibei section. Because the list
			// comes from the parsed object and not from the database, this order does not change
			// the result.
			List<Guanlian> guanlist = newsJson.getNguanlianlist();
			guanlianservice.delecte("Guanlian");
			for (int i = 0; i < guanlist.size(); i++) {
				Guanlian nguanlian = guanlist.get(i);
				guanlianservice.insert(nguanlian);
			}
			Systemset nsystem = newsJson.getNsystem();
			systemservice.delecte("Systemset");
			// Exactly one Systemset is inserted, matching the single object that setupdatejson
			// writes.
			systemservice.insert(nsystem);
			hongwaiservice.delecte("Hongwaimaku");
			List<Hongwaimaku> hongwailist = newsJson.getNhongwaimaklist();
			for (int i = 0; i < hongwailist.size(); i++) {
				Hongwaimaku nhongwai = hongwailist.get(i);
				hongwaiservice.insert(nhongwai);
			}
			yuyinminservice.delecte("Yuyinminglin");
			List<Yuyinminglin> yuyinminglist = newsJson.getNyuyinminglist();
			for (int i = 0; i < yuyinminglist.size(); i++) {
				Yuyinminglin nyuyinming = yuyinminglist.get(i);
				yuyinminservice.insert(nyuyinming);
			}
			return true;

		} else {
			return false;
		}

	}
}
