/*
 * An ECHO request. All of its data is in the common request fields.
 */
package org.elvatro.mss.msau.sdk.network.dto.socket;

public class SocketEchoReq extends SocketCommonReq {
}
