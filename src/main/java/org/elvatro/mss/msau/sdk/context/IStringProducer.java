package org.elvatro.mss.msau.sdk.context;

/**
 * Looks up the localized text of a StringKey on the platform.
 */
public interface IStringProducer {

    /**
     * args fill the text's format placeholders (e.g. a server name or the PIN length limits).
     */
    String getLocalString(StringKey key, Object... args);
}
