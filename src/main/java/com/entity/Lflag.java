/*
 * Plain holder for a row of lflag: an id and its flag value.
 */
package com.entity;

/**
 * 登录标记。
 */
public class Lflag {
	private String id;
	private String flag;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
