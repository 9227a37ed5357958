/*
 * Prints log lines to standard output according to the configured level and hands errors and
 * warnings to report. report turns a Throwable into its stack-trace text and starts a new thread
 * running a UserOperationObserver with the tag and that text. createCrashReport builds a
 * CrashReport stamped with the current time and, when Factory supplies a device context, that
 * device's platform and SDK details.
 */
package org.elvatro.mss.msau.sdk.core.util.exception;

import observer.UserOperationObserver;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.elvatro.mss.msau.sdk.context.Factory;
import org.elvatro.mss.msau.sdk.log.Logger;
import org.elvatro.mss.msau.sdk.model.domain.PlatformSpec;
import org.elvatro.mss.msau.sdk.network.dto.crash.CrashReport;

public class MsauCrashLogger extends Logger {
    public MsauCrashLogger(LogLevel logLevel) {
        super(logLevel);
    }

    /**
     * The error text and the current epoch milliseconds are set before the try block, so a report
     * is returned even when Factory or its device context is null or a getter throws. In those
     * cases the device fields are left unset, and the exception is swallowed.
     */
    public static CrashReport createCrashReport(String str) {
        CrashReport crashReport = new CrashReport();
        crashReport.setErrorLog(str);
        crashReport.setLogDate(System.currentTimeMillis());
        try {
            if (!(Factory.getInstance() == null || Factory.getInstance().createDeviceContextInstance() == null)) {
                PlatformSpec deviceSpec = Factory.getInstance().createDeviceContextInstance().getDeviceSpec();
                crashReport.setPlatformType(deviceSpec.getPlatformType());
                crashReport.setOsArch(deviceSpec.getOsArch());
                crashReport.setDeviceManufacture(deviceSpec.getDeviceManufacture());
                crashReport.setDeviceModel(deviceSpec.getDeviceModel());
                crashReport.setDeviceId(deviceSpec.getDeviceId());
                crashReport.setOsVersion(deviceSpec.getOsVersion());
                crashReport.setVersionCode(deviceSpec.getSdkVersionCode());
                crashReport.setVersionName(deviceSpec.getSdkVersionName());
                crashReport.setBuildType(deviceSpec.getSdkBuildType());
                crashReport.setApplicationId(deviceSpec.getApplicationId());
            }
        } catch (Exception unused) {
        }
        return crashReport;
    }

    /**
     * Writes the full stack trace, including any causes, into an in-memory StringWriter and
     * returns it as one string. A null th throws NullPointerException.
     */
    public static String getDetailsMessage(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        th.printStackTrace(printWriter);
        return stringWriter.getBuffer().toString();
    }

    @Override
    public void debug(String str, String str2, Object... objArr) {
        // Prints only when the level is exactly DEBUG. The info and warning methods print at their
        // own level or at any lower ordinal.
        if (getLogLevel().ordinal() == LogLevel.DEBUG.ordinal()) {
            // str2 is a format string: outside text (a gateway frame, a reply) goes in objArr.
            System.out.printf(str2 + "\n", objArr);
        }
    }

    @Override
    public void error(String str, Throwable th) {
        // The report is sent whatever the log level, and the stack trace is always printed.
        report("ERROR (".concat(str).concat(")"), th);
        System.out.println(getDetailsMessage(th));
    }

    @Override
    public void info(String str, String str2, Object... objArr) {
        if (getLogLevel().ordinal() <= LogLevel.INFO.ordinal()) {
            System.out.printf(str2 + "\n", objArr);
        }
    }

    public void report(String str, Throwable th) {
        report(str, getDetailsMessage(th));
    }

    @Override
    public void warning(String str, Throwable th) {
        report("WARNING (".concat(str).concat(")"), th);
        // Reporting happens before the level check and does not depend on it; only the console
        // output is gated.
        if (getLogLevel().ordinal() <= LogLevel.WARN.ordinal()) {
            System.out.print(th.getMessage() + "\n");
        }
    }

    @Override
    public void info(String str, String str2) {
        if (getLogLevel().ordinal() <= LogLevel.INFO.ordinal()) {
            System.out.println(str2);
        }
    }

    public void report(String str, String str2) {
        // Each call starts its own thread and returns without waiting for it to finish.
        new Thread(new UserOperationObserver(str, str2)).start();
    }

    @Override
    public void warning(String str, String str2) {
        // As in the Throwable overload, reporting is unconditional and only printing depends on
        // the level.
        report("WARNING (".concat(str).concat(")"), str2);
        if (getLogLevel().ordinal() <= LogLevel.WARN.ordinal()) {
            System.out.print(str2 + "\n");
        }
    }
}
