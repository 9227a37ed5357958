package app.encoding;

import org.spongycastle.util.Strings;
import org.spongycastle.util.encoders.Hex;

public abstract class HexUtils {

    public static byte[] decode(String encodedStr) {
        return Hex.decode(encodedStr);
    }

    /**
     * Only the first length bytes are encoded, two table characters each. A length beyond
     * data.length throws.
     */
    public static byte[] encodeBytes(byte[] data, int length) {
        return Hex.encode(data, 0, length);
    }

    public static String encode(byte[] data) {
        return Strings.fromByteArray(encodeBytes(data, data.length));
    }

}
