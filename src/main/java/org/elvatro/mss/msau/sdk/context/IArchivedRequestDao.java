package org.elvatro.mss.msau.sdk.context;

import java.util.List;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketCommonReq;

/**
 * Store of socket requests kept for a later answer (DELAYED sign requests).
 */
public interface IArchivedRequestDao {

    boolean add(SocketCommonReq request);

    boolean contains(String requestId);

    int countAll();

    boolean delete(String requestId);

    void deleteAll();

    List<SocketCommonReq> list();

    List<String> listRequestIds();
}
