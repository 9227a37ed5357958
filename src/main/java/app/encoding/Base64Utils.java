/*
 * Thin static wrappers that turn Base64 text into bytes and bytes into Base64 text using the
 * Spongy Castle encoder.
 */
package app.encoding;

import org.spongycastle.util.encoders.Base64;

public abstract class Base64Utils {

    public static byte[] decode(String encodedStr) {
        return Base64.decode(encodedStr);
    }

    public static String encode(byte[] bytes) {
        return Base64.toBase64String(bytes);
    }

}
