package org.elvatro.mss.msau.sdk.network.dto.common;

/**
 * What a request's display message or data holds: plain text, a Base64 PDF, or a path under the
 * DSS wrapper URL.
 */
public enum ContentType {
    TEXT_UTF8,
    FILE_PDF,
    URL_LINK
}
