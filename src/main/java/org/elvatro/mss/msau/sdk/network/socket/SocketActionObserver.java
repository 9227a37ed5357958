package org.elvatro.mss.msau.sdk.network.socket;

import org.elvatro.mss.msau.sdk.network.dto.socket.SocketGenerateKeyPairReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketImportCertReq;
import org.elvatro.mss.msau.sdk.network.dto.socket.SocketSignReq;

/**
 * Told of gateway requests as they arrive, before they are processed, and of connection state
 * changes.
 */
public interface SocketActionObserver {

    void onGenrateKeyRequestReceived(SocketGenerateKeyPairReq req);

    void onImportCertRequestReceived(SocketImportCertReq req);

    void onSignRequestReceived(SocketSignReq req);

    void onNetworkStateChanged(SocketNetworkState state);
}
