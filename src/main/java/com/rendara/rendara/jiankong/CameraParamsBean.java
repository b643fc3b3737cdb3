/*
 * Holds one camera's name, DID, user and password, each null until set. Because it is
 * Serializable, it can travel as an Intent extra through IntentUtil's key overload.
 */
package com.rendara.rendara.jiankong;

import java.io.Serializable;

/**
 * A camera of the list: its name, DID and login.
 */
public class CameraParamsBean implements Serializable {
	/**
	 * Kept fixed so saved or passed instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String did;
	private String user;
	private String pwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
