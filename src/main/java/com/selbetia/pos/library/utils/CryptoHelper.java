package com.selbetia.pos.library.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Card data leaves the device encrypted: each value with a fresh AES-256 key and IV (CBC), and
 * that key and IV with the register's RSA public key, so only the server that issued the key can
 * read them. Every result and every key part is Base64 text.
 */
public final class CryptoHelper {

    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final String AES = "AES/CBC/PKCS5Padding";

    private CryptoHelper() {
    }

    public static SecretKey generateSecretKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        return generator.generateKey();
    }

    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        return iv;
    }

    public static String encryptSecretKey(SecretKey secretKey, PublicKey publicKey) throws GeneralSecurityException {
        return encryptWithPublicKey(secretKey.getEncoded(), publicKey);
    }

    public static String encryptIv(byte[] iv, PublicKey publicKey) throws GeneralSecurityException {
        return encryptWithPublicKey(iv, publicKey);
    }

    public static String encrypt(String plainText, SecretKey secretKey, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String encryptData(String data, SecretKey secretKey, byte[] iv) throws GeneralSecurityException {
        return encrypt(data, secretKey, iv);
    }

    /**
     * Builds the register key from the Base64 modulus and exponent the server sent; null when
     * either is missing or unreadable.
     */
    public static PublicKey createPublicKey(String modulus, String exponent) {
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(
                    new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT)),
                    new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT)));
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encryptWithPublicKey(byte[] data, PublicKey publicKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
