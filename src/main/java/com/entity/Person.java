/*
 * Plain holder for one phone number from the contacts provider: the contact id, name and number,
 * plus the group id saved in congroup. The group id is null when none has been saved for that
 * contact.
 */
package com.entity;

/**
 * 手机联系人及其分组。
 */
public class Person {
	private String id;
	private String cname;
	private String cphone;
	private String groupid;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getCphone() {
		return cphone;
	}
	public void setCphone(String cphone) {
		this.cphone = cphone;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
}
