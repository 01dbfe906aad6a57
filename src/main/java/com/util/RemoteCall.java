/*
 * Sends form posts to the account server and returns each response body as text. The public
 * methods pick a path and the UserVo fields to send. post encodes the fields, writes the body, and
 * reads the whole response. Each call blocks for the network exchange, limited by the timeouts set
 * below.
 */
package com.util;

import com.entity.UserVo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 调用账号服务器：表单方式提交，返回 JSON 文本 {"errcode":…, "msg":…}。
 * 服务器地址取系统属性 showm.server。
 */
public class RemoteCall {
	private static String getServer() {
		// The system property is read on every call, so changing it at runtime changes where later
		// requests go.
		return System.getProperty("showm.server", "http://m.showcase.example/sme");
	}

	public String doLogon(UserVo user) throws Exception {
		return post("/logon", "userid", user.getUserid(), "psd", user.getPsd(), "ieme", user.getIeme());
	}

	public String doReg(UserVo user) throws Exception {
		return post("/reg", "userid", user.getUserid(), "psd", user.getPsd(), "ieme", user.getIeme());
	}

	public String doReset(UserVo user) throws Exception {
		return post("/reset", "userid", user.getUserid(), "psd", user.getPsd(), "ieme", user.getIeme());
	}

	//取该用户的企业名片
	public String getEntSign(UserVo user) throws Exception {
		return post("/entsign", "userid", user.getUserid());
	}

	private String post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// fields must hold name and value pairs, with names at even indexes, so the count must be
		// even. For example, ("userid","a b","psd",null) becomes userid=a+b&psd=.
		for (int i = 0; i < fields.length; i += 2) {
			// A null value is sent as an empty value rather than the text "null".
			String value = fields[i + 1] == null ? "" : fields[i + 1];
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(getServer() + path).openConnection();
		try {
			// The connect timeout is 5 s and the read timeout 10 s; going past either throws, and
			// RegActivity reports that as a network failure.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for HTTP error statuses, so callers receive an
			// exception instead of an error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream rs = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				rs.write(buf, 0, n);
			}
			in.close();
			return rs.toString("UTF-8");
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			conn.disconnect();
		}
	}
}
