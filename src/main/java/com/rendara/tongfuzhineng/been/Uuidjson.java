/*
 * Groups one Systemset and seven typed lists, one of them holding camera parameters from another
 * package, into a single object. Its getters and setters hand over references rather than copies.
 * Each list starts as an empty ArrayList, so a getter returns a non-null list unless a setter was
 * given null. nsystem alone starts null.
 */
package com.rendara.tongfuzhineng.been;

import com.rendara.rendara.jiankong.CameraParamsBean;

import java.util.ArrayList;
import java.util.List;

public class Uuidjson {
	private Systemset nsystem;
	/**
	 * Because the lists are created at construction, callers can add to the list returned by a
	 * getter directly, without setting a list first.
	 */
	private List<Seibei> nseibeilist=new ArrayList<Seibei>();
	private List<Aream> nareamlist=new ArrayList<Aream>();
	private List<Guanlian> nguanlianlist=new ArrayList<Guanlian>();
	private List<Qingjingmoshibeen> nqjmslist=new ArrayList<Qingjingmoshibeen>();
	private List<Hongwaimaku> nhongwaimaklist=new ArrayList<Hongwaimaku>();
	private List<Yuyinminglin> nyuyinminglist=new ArrayList<Yuyinminglin>();
	private List<CameraParamsBean> camerlsit=new ArrayList<CameraParamsBean>();
	public List<Seibei> getNseibeilist() {
		return nseibeilist;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up here and
	 * the earlier list is dropped.
	 */
	public void setNseibeilist(List<Seibei> nseibeilist) {
		this.nseibeilist = nseibeilist;
	}
	public List<Aream> getNareamlist() {
		return nareamlist;
	}
	public void setNareamlist(List<Aream> nareamlist) {
		this.nareamlist = nareamlist;
	}
	public List<Guanlian> getNguanlianlist() {
		return nguanlianlist;
	}
	public void setNguanlianlist(List<Guanlian> nguanlianlist) {
		this.nguanlianlist = nguanlianlist;
	}
	public List<Qingjingmoshibeen> getNqjmslist() {
		return nqjmslist;
	}
	public void setNqjmslist(List<Qingjingmoshibeen> nqjmslist) {
		this.nqjmslist = nqjmslist;
	}
	public Systemset getNsystem() {
		return nsystem;
	}
	public void setNsystem(Systemset nsystem) {
		this.nsystem = nsystem;
	}
	public List<Hongwaimaku> getNhongwaimaklist() {
		return nhongwaimaklist;
	}
	public void setNhongwaimaklist(List<Hongwaimaku> nhongwaimaklist) {
		this.nhongwaimaklist = nhongwaimaklist;
	}
	public List<Yuyinminglin> getNyuyinminglist() {
		return nyuyinminglist;
	}
	public void setNyuyinminglist(List<Yuyinminglin> nyuyinminglist) {
		this.nyuyinminglist = nyuyinminglist;
	}
	public List<CameraParamsBean> getCamerlsit() {
		return camerlsit;
	}
	public void setCamerlsit(List<CameraParamsBean> camerlsit) {
		this.camerlsit = camerlsit;
	}

}
