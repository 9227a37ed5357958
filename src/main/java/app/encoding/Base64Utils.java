package app.encoding;

import codec.BaseCodec;

import errors.CodecException;

import java.io.ByteArrayOutputStream;

import strings.ByteStrings;

public abstract class Base64Utils {
    public static final BaseCodec codec;

    static {
        codec = new BaseCodec(1);
    }

    public static byte[] decode(String encodedStr) {
        // Used only as initial capacity. Each 4 characters yield at most 3 bytes, e.g. 8
        // characters give 6; the stream grows if needed.
        int length = encodedStr.length() / 4 * 3;
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(length);
        try {
            codec.decode(encodedStr, arrayOutputStream);
            return arrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new CodecException("unable to decode base64 string: " + e.getMessage(), e, 2);
        }
    }

    public static String encode(byte[] bytes) {
        // (n + 2) / 3 * 4 rounds up to whole 4-character groups, e.g. 4 bytes give 8. It is only
        // an initial capacity.
        int outLength = ((bytes.length + 2) / 3) * 4;
        var outputStream = new ByteArrayOutputStream(outLength);
        try {
            codec.encode(bytes, bytes.length, outputStream);
        } catch (Exception e) {
            throw new CodecException("exception encoding base64 string: " + e.getMessage(), e, 3);
        }
        return ByteStrings.fromBytes(outputStream.toByteArray());
    }

}
