/*
 * Builds signed keys: createSignedKey joins the unique id and the SHA-256 hex of the JSON body
 * with ':' and Base64-encodes the result on one line (NO_WRAP, no trailing newline). Both hashing
 * and Base64 work on the UTF-8 bytes of the text.
 */
package app.collect.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes credentials for Authorization headers and signs request bodies.
 */
public final class AuthCodec {
    private AuthCodec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** SHA-256 of the text, as lower-case hex. */
    public static String createSignature(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a byte as unsigned for %x, so byte -1 prints "ff"; each byte
                // gives two digits, 64 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String createSignedKey(String uniqueId, String json) {
        // For id "u1" the encoded text is "u1:" followed by the 64 hex digits of the body's hash.
        return encode(uniqueId + ":" + createSignature(json));
    }
}
