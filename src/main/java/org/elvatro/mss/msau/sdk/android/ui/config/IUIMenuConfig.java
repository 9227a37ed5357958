package org.elvatro.mss.msau.sdk.android.ui.config;

/**
 * Marks a menu configuration of the SDK's screens.
 */
public interface IUIMenuConfig {
}
