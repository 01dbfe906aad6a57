/*
 * Plain holder for the msvo row: an id and the group it is in.
 */
package com.entity;

/**
 * 陌生人的分组。
 */
public class MSVo {
	private String id;
	private String groupid;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
}
