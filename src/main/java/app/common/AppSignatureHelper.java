/*
 * Derives short fingerprints of the app's own signing certificates and stores them in the app
 * settings. saveAppHashes reads every signature of the current package and passes each one, with
 * the package name, through hashAppSignature. That method turns them into an 11-character Base64
 * digest, which is then handed to AppSettings.
 */
package app.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import app.prefs.AppSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {

    private Context context;

    public AppSignatureHelper(Context base) {
        super(base);
        context = base;
    }

    /**
     * The input is the package name and the signature's character form joined by one space, hashed
     * with SHA-256. Keeping 9 bytes (72 bits) gives exactly 12 Base64 characters with no padding,
     * and the substring trims that to 11. Returns null only when SHA-256 is unavailable.
     */
    private static String hashAppSignature(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            base64Hash = base64Hash.substring(0, 11);
            AppLogger.debug("AppSignatureHelper", String.format("pkg: %s -- hash: %s", packageName, base64Hash));
            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error("AppSignatureHelper", "hash:NoSuchAlgorithm", e);
        }
        return null;
    }


    public void saveAppHashes() {
        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures = packageManager.getPackageInfo(packageName,PackageManager.GET_SIGNATURES).signatures;
            // Each signature writes its hash through a new AppSettings in turn, so with several
            // signers the setter is called once per signature.
            for (Signature signature : signatures) {
                String hash = hashAppSignature(packageName, signature.toCharsString());
                AppSettings appSettings = new AppSettings(context);
                appSettings.setEncryptedHash(hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("AppSignatureHelper", "Unable to find package to obtain hash.", e);
        }
    }

}
