/*
 * Holds a list of guanggaoganli items in a BaseListconter subclass. The no-argument constructor
 * does nothing beyond the implicit super call.
 */
package com.rendara.tongfuzhineng.been;

import java.util.ArrayList;
import java.util.List;

public class GuanggaoList  extends BaseListconter{
private static final long serialVersionUID = 1L;
public GuanggaoList(){
	
	
}
/**
 * Package-private and initialized empty, so the getter returns a non-null list until the list is
 * replaced.
 */
List<guanggaoganli> Nguanglilistd=new ArrayList<guanggaoganli>();

public List<guanggaoganli> getNguanglilistd() {
	return Nguanglilistd;
}

public void setNguanglilistd(List<guanggaoganli> nguanglilistd) {
	Nguanglilistd = nguanglilistd;
}

}
