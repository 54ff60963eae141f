/*
 * Turns a passphrase and salt into an AES key once, in create. The instance then uses that key
 * with one fixed IV for every encrypt and decrypt call. Each call obtains a fresh Cipher, so the
 * only state the calls share is the immutable key and IV spec.
 */
package app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts stored string values with AES/CBC/PKCS5Padding under a key derived by
 * PBKDF2 from a passphrase and salt; ciphertext is kept as Base64 text.
 */
public class SecretCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * PBKDF2 rounds used to stretch the passphrase; changing this or KEY_BITS gives a different
     * key, and values encrypted before can no longer be read.
     */
    private static final int ITERATIONS = 1000;
    /**
     * Length of the derived key in bits; 256 bits gives a 32-byte AES key.
     */
    private static final int KEY_BITS = 256;

    private final SecretKeySpec secretKey;
    private final IvParameterSpec ivSpec;

    /**
     * Private, so every instance comes from create with a derived key.
     */
    private SecretCipher(SecretKeySpec secretKey, byte[] iv) {
        this.secretKey = secretKey;
        this.ivSpec = new IvParameterSpec(iv);
    }

    /**
     * Derives the AES key from key and salt. The same key, salt and iv give a cipher that decrypts
     * what an earlier one encrypted.
     */
    public static SecretCipher create(String key, String salt, byte[] iv) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
            byte[] keyBytes = factory.generateSecret(spec).getEncoded();
            return new SecretCipher(new SecretKeySpec(keyBytes, "AES"), iv);
        } catch (GeneralSecurityException e) {
            // Algorithm lookup failures are rethrown unchecked, so create declares no checked
            // exception and fails at the call itself.
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String value) throws GeneralSecurityException {
        // A new Cipher for every call keeps separate calls from sharing any cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        // Strings go through UTF-8 on both sides, so decrypt gives back exactly the text encrypt
        // was given.
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves line breaks out of the Base64 text, and decrypt decodes with the same
        // flag.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Throws for text that is not Base64 ciphertext of this key (for example a value stored
     * plain), which lets callers fall back to the stored string.
     */
    public String decrypt(String value) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] decrypted = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
