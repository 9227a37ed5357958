package org.elvatro;

import java.io.File;
import java.io.IOException;

/**
 * Creates the files the video screens record into.
 */
public final class FileUtils {

    /**
     * Creates an empty ".mp4" file with the given name in dir. Returns null when the file cannot be
     * created, for example when dir is null or not writable.
     */
    public static File createMediaFile(String name, File dir) {
        File file = new File(dir, name + ".mp4");
        try {
            return file.exists() || file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
