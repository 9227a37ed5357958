package org.elvatro.mss.msau.sdk.network.dto.common.crypto;

/**
 * Data coding scheme (JSON dcs) of a request's message: the GSM 7-bit alphabet, 8-bit data or UCS-2
 * text. A request whose dcs is none of these is refused with BAD_DCS.
 */
public enum DataCodingScheme {
    GSM7,
    DATA_8BIT,
    UCS2
}
