/*
 * Plain holder that pairs a display name with an integer value, read and written through getters
 * and setters.
 */
package com.rendara.tongfuzhineng.tianran.widht;

public class popoitem {
	private String strname;
	private int strval;
	public String getStrname() {
		return strname;
	}
	public void setStrname(String strname) {
		this.strname = strname;
	}
	public int getStrval() {
		return strval;
	}
	public void setStrval(int strval) {
		this.strval = strval;
	}
	
}
