package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * Type of a gateway message, sent as the JSON field "messageType" (the constant name). The names
 * are also stored in the transaction table, so they must not change.
 */
public enum SocketMessageType {
    HANDSHAKE,
    HEARTBEAT,
    GENERATE_KEY_PAIR,
    IMPORT_KEY,
    IMPORT_CERT,
    ALL_PUBLIC_KEYS,
    PUBLIC_KEY,
    KEY_ID,
    DELETE_KEY,
    SIGN,
    DECRYPT,
    SHOW_MESSAGE,
    APDU,
    ECHO,
    LOG_DETAILS,
    FORCE_LOGOUT,
    DELETE_REQUEST,
    CLIENT_STATUS
}
