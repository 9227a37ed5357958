/*
 * Implements IUIPageConfig with no members; UiStyleConfiguration keeps one as its fallback.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.config.IUIPageConfig;

public final class EmptyPageConfig implements IUIPageConfig {
}
