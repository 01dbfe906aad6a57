/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns lowercase hex. The key's UTF-8
 * bytes are cut or zero-padded to 16. Equal text and key always give equal output.
 */
package com.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，密钥补足 16 字节，结果为十六进制。同样的输入总得到同样的结果，服务器用同一密钥解密。
 */
public class AES {
	public static String encrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
		StringBuilder hex = new StringBuilder();
		// Padding rounds up to whole 16-byte blocks, and each byte becomes two hex digits, because
		// %02x formats a negative byte as its unsigned value. For example, 5 bytes of text give
		// one block and 32 characters, while exactly 16 bytes add a full padding block and give
		// 64.
		for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
