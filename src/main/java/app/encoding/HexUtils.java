package app.encoding;

import codec.BaseCodec;

import errors.CodecException;

import java.io.ByteArrayOutputStream;

import strings.ByteStrings;

public abstract class HexUtils {
    public static final BaseCodec codec;

    static {
        codec = new BaseCodec(2);
    }

    public static byte[] decode(String encodedStr) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            codec.decode(encodedStr, arrayOutputStream);
            return arrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new CodecException("exception decoding Hex string: " + e.getMessage(), e, 2);
        }
    }

    /**
     * Only the first length bytes are encoded, two table characters each. A length beyond
     * data.length throws, and that is rethrown as CodecException.
     */
    public static byte[] encodeBytes(byte[] data, int length) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] table = codec.encodingTable;
            for (int i = 0; i < length; i++) {
                // Masking to 0..255 keeps the shift from carrying the sign bit, so the index stays
                // 0..15. Byte -1 gives indices 15 and 15.
                int maskedByte = data[i] & 0xff;
                arrayOutputStream.write(table[maskedByte >>> 4]);
                arrayOutputStream.write(table[data[i] & 0x0f]);
            }
            return arrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new CodecException("exception encoding Hex string: " + e.getMessage(), e, 3);
        }
    }

    public static String encode(byte[] data) {
        return ByteStrings.fromBytes(encodeBytes(data, data.length));
    }

}
