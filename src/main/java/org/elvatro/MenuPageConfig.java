/*
 * Implements the UI menu and page config interfaces without adding any members.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.config.IUIMenuConfig;
import org.elvatro.mss.msau.sdk.android.ui.config.IUIPageConfig;

public final class MenuPageConfig implements IUIMenuConfig, IUIPageConfig {}
