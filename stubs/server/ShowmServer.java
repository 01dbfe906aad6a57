// Stand-in for the account server, which cannot be had here: java stubs/server/ShowmServer.java PORT [USERS_FILE]
// It keeps the users of the file in memory. logon checks the user, the password (decrypted with the
// app's AES key) and the bound device, and being the billing check too it answers an accepted user
// S1005 (unpaid), never S1001. entsign gives the user's cards, reg adds a user, reset sets a password.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShowmServer {
	static class User {
		String password;
		boolean activated;
		String device;
		String cards = "";
	}

	static final Map<String, User> users = new HashMap<>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/server/users.txt"))) {
			String[] f = line.split(",", -1);
			if (line.startsWith("#") || f.length < 4) {
				continue;
			}
			User user = new User();
			user.password = f[1];
			user.activated = f[2].equals("1");
			user.cards = f[3];
			users.put(f[0], user);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ShowmServer::handle);
		server.start();
		System.out.println("account server stand-in on http://127.0.0.1:" + args[0]);
	}

	static synchronized void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String path = ex.getRequestURI().getPath();
		String answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static String answer(String call, Map<String, String> form) {
		String userid = form.getOrDefault("userid", "");
		String device = form.getOrDefault("ieme", "");
		User user = users.get(userid);
		String password = decrypt(form.getOrDefault("psd", ""));
		switch (call) {
		case "reg":
			if (user != null || userid.isEmpty() || password == null) {
				return reply("E1003", "该用户已存在或资料不全");
			}
			user = new User();
			user.password = password;
			users.put(userid, user);
			return reply("S1001", "注册成功，请登录后激活");
		case "reset":
			if (user == null) {
				return reply("E1000", "没有该用户");
			}
			if (user.device != null && !user.device.equals(device)) {
				return reply("E1002", "请用绑定的手机重置口令");
			}
			if (password == null) {
				return reply("E1001", "口令无法识别");
			}
			user.password = password;
			return reply("S1001", "口令已重置");
		case "logon":
			if (user == null) {
				return reply("E1000", "没有该用户");
			}
			if (!user.password.equals(password)) {
				return reply("E1001", "用户名口令错误");
			}
			if (user.device == null) {
				user.device = device;
			} else if (!user.device.equals(device)) {
				return reply("E1002", "手机被更换");
			}
			return user.activated ? reply("S1005", "该使用期限已到") : reply("S1002", "账号未激活");
		case "entsign":
			if (user == null) {
				return reply("E1000", "没有该用户");
			}
			StringBuilder cards = new StringBuilder();
			for (String card : user.cards.split(";")) {
				String[] c = card.split(":", 2);
				if (c.length == 2) {
					cards.append(cards.length() == 0 ? "" : ",").append("{\"id\":").append(quote(c[0]))
							.append(",\"name\":").append(quote(c[1])).append('}');
				}
			}
			return "{\"errcode\":\"S1001\",\"msg\":[" + cards + "]}";
		default:
			return reply("E9999", "未知的调用");
		}
	}

	// The app sends the password as hex of AES/ECB/PKCS5Padding under its key padded to 16 bytes.
	static String decrypt(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] key = Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static String reply(String errcode, String msg) {
		return "{\"errcode\":\"" + errcode + "\",\"msg\":" + quote(msg) + "}";
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
