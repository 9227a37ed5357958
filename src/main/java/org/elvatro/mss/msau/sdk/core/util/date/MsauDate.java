package org.elvatro.mss.msau.sdk.core.util.date;

/**
 * The factory's date support, created when the factory registers and again once the
 * configuration is loaded.
 */
public class MsauDate {

    /**
     * Nothing is prepared: PersianDate converts each date arithmetically when it is asked.
     */
    public void init() {
    }
}
