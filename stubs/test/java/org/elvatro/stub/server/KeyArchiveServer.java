/*
 * Local stand-in for the tests and the example host: the key archive (KArchService) that keeps
 * the server half of KEY_SPLITTING keys. Entries are stored, returned, updated and deleted by id,
 * each visible only to the user whose API token created it.
 */
package org.elvatro.stub.server;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.elvatro.mss.msau.sdk.network.dto.common.ErrorCode;
import org.elvatro.mss.msau.sdk.network.dto.karch.CertKeyDto;

import static org.elvatro.stub.server.LocalServers.GSON;
import static org.elvatro.stub.server.LocalServers.error;
import static org.elvatro.stub.server.LocalServers.json;

public final class KeyArchiveServer extends LocalServers.Server {

    private final AuthServer auth;
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, String> owners = new ConcurrentHashMap<>();
    private final Map<Long, String> halves = new ConcurrentHashMap<>();

    KeyArchiveServer(AuthServer auth) {
        this.auth = auth;
    }

    /** The halves the archive keeps for this user, by entry id (for tests). */
    public Map<Long, String> halvesOf(String uuid) {
        Map<Long, String> result = new TreeMap<>();
        owners.forEach((id, owner) -> {
            if (owner.equals(uuid)) {
                result.put(id, halves.get(id));
            }
        });
        return result;
    }

    @Override
    MockResponse handle(String method, String path, RecordedRequest request) {
        String uuid = auth.uuidOf(request.getHeader("Authorization"));
        if (uuid == null) {
            return LocalServers.unauthorized();
        }
        if (path.equals("entry") && (method.equals("POST") || method.equals("PUT"))) {
            CertKeyDto entry = GSON.fromJson(request.getBody().readUtf8(), CertKeyDto.class);
            if (entry == null || entry.getPrivateKey64() == null) {
                return error(400, ErrorCode.MISSING_PARAM, "privateKey64 is required");
            }
            if (method.equals("POST")) {
                entry.setId(nextId.getAndIncrement());
                owners.put(entry.getId(), uuid);
            } else if (!uuid.equals(owners.get(entry.getId()))) {
                return noEntry();
            }
            halves.put(entry.getId(), entry.getPrivateKey64());
            return json(entry);
        } else if (path.startsWith("entry/") && (method.equals("GET") || method.equals("DELETE"))) {
            long id;
            try {
                id = Long.parseLong(path.substring(6));
            } catch (NumberFormatException e) {
                return noEntry();
            }
            if (!uuid.equals(owners.get(id))) {
                return noEntry();
            }
            CertKeyDto entry = new CertKeyDto();
            entry.setId(id);
            entry.setPrivateKey64(halves.get(id));
            if (method.equals("DELETE")) {
                owners.remove(id);
                halves.remove(id);
            }
            return json(entry);
        }
        return LocalServers.notFound();
    }

    private static MockResponse noEntry() {
        return error(404, ErrorCode.NO_ENTITY, "no such entry");
    }
}
