/*
 * Its four string fields have setters but no getters, so nothing in this class reads them back.
 */
package com.rendara.rendara.jiankong;

/**
 * A picture or video taken from a camera.
 */
public class Cameravidpic {

	private String did;
	private String filepath;
	private String type;
	private String createtime;

	public void setDid(String did) {
		this.did = did;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
