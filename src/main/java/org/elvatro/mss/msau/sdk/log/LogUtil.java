package org.elvatro.mss.msau.sdk.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    /**
     * The text printStackTrace would print, including the causes.
     */
    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
