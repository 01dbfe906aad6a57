/*
 * Three static lists shared by the screens and refilled by MainActivity.onCreate. They hold raw
 * Objects, so readers cast each element to Sms, Card or Person.
 */
package com.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 各界面共用的列表，由 MainActivity 从本地读出。各界面直接引用这些列表，所以只改内容，不换对象。
 */
public class ContantUtil {
	public static List smsmlist = new ArrayList(); //短信模板 Sms，也是联系人分组
	public static List entlist = new ArrayList();  //企业名片 Card
	public static List smslist = new ArrayList();  //手机联系人 Person
}
