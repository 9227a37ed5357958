/*
 * Implements the menu configuration interface and adds no members of its own.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.config.IUIMenuConfig;

public final class EmptyMenuConfig implements IUIMenuConfig {}
