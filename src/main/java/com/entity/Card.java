/*
 * Plain holder for one row of the card table: its id, the card name, and the save time that
 * CardInfo.saveCard writes.
 */
package com.entity;

/**
 * 企业名片。
 */
public class Card {
	private String id;
	private String cardname;
	private String maintainTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCardname() {
		return cardname;
	}
	public void setCardname(String cardname) {
		this.cardname = cardname;
	}
	public String getMaintainTime() {
		return maintainTime;
	}
	public void setMaintainTime(String maintainTime) {
		this.maintainTime = maintainTime;
	}
}
