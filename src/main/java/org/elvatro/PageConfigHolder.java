/*
 * Page config that builds and holds one EmptyMenuConfig and one MenuPageConfig per instance.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.android.ui.config.IUIPageConfig;

public final class PageConfigHolder implements IUIPageConfig {
    public final EmptyMenuConfig displayConfig = new EmptyMenuConfig();
    public final MenuPageConfig inputConfig = new MenuPageConfig();
}
