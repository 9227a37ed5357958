/*
 * Local stand-in for the tests and the example host: the reporting server. It accepts the SDK's
 * crash reports (a CrashReport JSON POSTed to the base URL; any other path is taken too) and
 * keeps them for a test to read.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;

public final class ReportingServer extends LocalServers.Server {

    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    /** The crash reports received so far, oldest first. */
    public List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) {
        if (!method.equals("POST")) {
            return LocalServers.notFound();
        }
        try {
            reports.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
        } catch (RuntimeException e) {
            return LocalServers.error(400, ErrorCode.BAD_INPUT, "a CrashReport JSON object is expected");
        }
        return LocalServers.json(new JsonObject());
    }
}
