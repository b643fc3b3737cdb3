/*
 * Holds a list of Usersnew entries in a BaseListconter subclass through the usernewlist property.
 */
package com.rendara.tongfuzhineng.been;

import java.util.ArrayList;
import java.util.List;

public class Usernewjson extends  BaseListconter {
private static final long serialVersionUID = 1L;
/**
 * Package-private and initialized empty, so code in the same package can read it directly without
 * a null check until it is replaced.
 */
List<Usersnew> usernewlist=new ArrayList<Usersnew>();
public List<Usersnew> getUsernewlist() {
	return usernewlist;
}

public void setUsernewlist(List<Usersnew> usernewlist) {
	this.usernewlist = usernewlist;
}

}
