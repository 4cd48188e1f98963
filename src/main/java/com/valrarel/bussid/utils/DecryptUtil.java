package com.valrarel.bussid.utils;

import android.util.Base64;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptUtil {
	public static String decrypt(String encryptedData, String key, String iv) throws Exception {
		// Dekode data terenkripsi dari Base64
		byte[] encryptedBytes = Base64.decode(URLDecoder.decode(encryptedData, "UTF-8"), Base64.DEFAULT);

		// Konversi kunci dan vektor inisialisasi ke dalam bentuk byte array
		byte[] keyBytes = key.getBytes("UTF-8");
		byte[] ivBytes = iv.getBytes("UTF-8");

		// Buat objek kunci AES dan vektor inisialisasi
		SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

		// Inisialisasi Cipher untuk dekripsi
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

		// Dekripsi data
		byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

		// Ubah hasil dekripsi menjadi string
		return new String(decryptedBytes);
	}
}
