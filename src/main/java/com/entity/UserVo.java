/*
 * Plain holder for the user sent to the server and stored in uservo. psd holds the hex that
 * AES.encrypt produces, and ieme holds the device identifier.
 */
package com.entity;

/**
 * 登录用户。
 */
public class UserVo {
	private String userid;
	private String psd;
	private String ieme;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPsd() {
		return psd;
	}
	public void setPsd(String psd) {
		this.psd = psd;
	}
	public String getIeme() {
		return ieme;
	}
	public void setIeme(String ieme) {
		this.ieme = ieme;
	}
}
