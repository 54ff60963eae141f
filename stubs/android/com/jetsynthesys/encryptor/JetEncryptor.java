// Stand-in for the library com.jetsynthesys.encryptor (not served by any registry here), written from the app's callers.
package com.jetsynthesys.encryptor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES encryption of strings under a text key, as Base64 of a random IV followed by the ciphertext. */
public class JetEncryptor {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static JetEncryptor instance;

    private final SecureRandom random = new SecureRandom();

    private JetEncryptor() {
    }

    public static synchronized JetEncryptor getInstance() {
        if (instance == null) {
            instance = new JetEncryptor();
        }
        return instance;
    }

    /** AES-256/CBC of plainText (UTF-8) with SHA-256(key) as the key; the 16-byte IV leads the output. */
    public String encrypt(String plainText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
