package org.elvatro.mss.msau.sdk.core.util.IO;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.elvatro.mss.msau.sdk.context.Factory;

/**
 * JSON files in the device context's private storage, and temporary files.
 */
public class FileIO {
    private static FileIO instance;

    private final Gson gson = new Gson();

    public static FileIO getInstance() {
        if (instance == null) {
            instance = new FileIO();
        }
        return instance;
    }

    /**
     * A missing file throws FileNotFoundException.
     */
    public <T> T readJson(String fileName, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(
                Factory.getInstance().createDeviceContextInstance().getContextInputStream(fileName), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    /**
     * Replaces the file's content with the JSON of object.
     */
    public void writeJson(String fileName, Object object) throws IOException {
        try (Writer writer = new OutputStreamWriter(
                Factory.getInstance().createDeviceContextInstance().getContextOuputStream(fileName), StandardCharsets.UTF_8)) {
            gson.toJson(object, writer);
        }
    }

    /**
     * Writes data to a new file in the device context's temp folder and returns it.
     */
    public static File saveTempFile(byte[] data) {
        try {
            File file = File.createTempFile("msau", null, Factory.getInstance().createDeviceContextInstance().getTempFolder());
            try (OutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(data);
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
