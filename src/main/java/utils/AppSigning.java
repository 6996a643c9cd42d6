/*
 * Turns each signing certificate of the installed app into a hex digest string, reusing one
 * MessageDigest for every certificate. Any failure in the package lookup or the hashing is printed
 * and returned as null instead of thrown.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.ArrayList;

public class AppSigning {

    /**
     * One fingerprint per signing certificate of the running app, hashed with the named algorithm
     * ("SHA1") and written as uppercase hex pairs joined by ':'. Null when the package or the
     * algorithm cannot be read.
     */
    public static ArrayList<String> getSignInfo(Context context, String type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            ArrayList<String> result = new ArrayList<String>();
            // An empty list here, unlike the null from the catch, means the package has no
            // certificate array.
            if (info.signatures == null) {
                return result;
            }
            MessageDigest md = MessageDigest.getInstance(type);
            for (Signature signature : info.signatures) {
                // digest() resets the MessageDigest after each call, so one instance serves every
                // certificate.
                byte[] digest = md.digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    if (hex.length() > 0) {
                        hex.append(':');
                    }
                    // Masking keeps the value in 0..255, and the colon goes before every byte but
                    // the first, so bytes 0x0C and 0xA6 become "0C:A6".
                    hex.append(String.format("%02X", b & 0xff));
                }
                result.add(hex.toString());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
