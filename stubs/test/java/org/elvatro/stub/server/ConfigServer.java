/*
 * Local stand-in for the tests and the example host: the configuration host (ConfigService,
 * GuideService). It serves the remote configuration that LocalServers builds (the server list of
 * this machine, plain http/ws, pinning off) at app/config.json and the FAQ file next to it.
 */
package org.elvatro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class ConfigServer extends LocalServers.Server {

    private final LocalServers servers;

    ConfigServer(LocalServers servers) {
        this.servers = servers;
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) {
        if (method.equals("GET") && path.equals(LocalServers.CONFIG_PATH)) {
            return LocalServers.text("application/json", servers.remoteConfigurationJson());
        } else if (method.equals("GET") && path.equals("app/guide.json")) {
            return LocalServers.json(guide());
        }
        return LocalServers.notFound();
    }

    /** guide.json (MssAppGuideResult): titled groups of questions and answers. */
    private static JsonObject guide() {
        String[][][] groups = {
                {{"Registration"},
                        {"How do I register?", "Enter your mobile number, type the code sent to it by SMS and choose a PIN."},
                        {"I did not get the code.", "Wait until the timer ends and ask for a new code."}},
                {{"Certificates"},
                        {"How do I get a signing certificate?", "Pay the issuance fee, confirm your identity and accept the key and signing requests with your PIN."},
                        {"What if I forget my PIN?", "Use \"Forgot PIN\" on the login screen; you may be asked for a video identity check."}}};
        JsonArray list = new JsonArray();
        for (String[][] group : groups) {
            JsonArray questions = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                JsonObject question = new JsonObject();
                question.addProperty("question", group[i][0]);
                question.addProperty("answer", group[i][1]);
                questions.add(question);
            }
            JsonObject guide = new JsonObject();
            guide.addProperty("title", group[0][0]);
            guide.add("questions", questions);
            list.add(guide);
        }
        JsonObject result = new JsonObject();
        result.add("mssAppGuide", list);
        return result;
    }
}
