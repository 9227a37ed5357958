package org.elvatro.mss.msau.sdk.android.ui.config;

/**
 * Marks a page configuration of the SDK's screens.
 */
public interface IUIPageConfig {
}
