/*
 * A FORCE_LOGOUT request. It has no fields beyond the common ones.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketForceLogoutReq extends SocketCommonReq {
}
