/*
 * Checks that SecretCipher round-trips: two ciphers built from the same key, salt and iv agree, so
 * a value written through one reads back through another. It also checks that decrypt rejects a
 * string that was never encrypted.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretCipherTest {

  /** A value encrypted by one cipher is read back by another built from the same key, salt and iv. */
  @Test
  public void encryptedValueDecryptsWithTheSameKey() throws Exception {
    SecretCipher writer = SecretCipher.create("device-hash", "Salt", new byte[16]);
    String stored = writer.encrypt("token-123");
    // The stored form must differ from the input, so a value that passes through unchanged would
    // fail here.
    assertNotEquals("token-123", stored);
    SecretCipher reader = SecretCipher.create("device-hash", "Salt", new byte[16]);
    assertEquals("token-123", reader.decrypt(stored));
  }

  /** A value stored as plain text does not decrypt, so AppSettings falls back to the raw string. */
  @Test
  public void plainTextDoesNotDecrypt() {
    SecretCipher cipher = SecretCipher.create("device-hash", "Salt", new byte[16]);
    // Any exception counts as rejection; only a successful return fails the test.
    try {
      cipher.decrypt("plain value");
      fail("plain text decrypted");
    } catch (Exception expected) {
      // AppSettings catches this and returns the stored string.
    }
  }
}
