/*
 * Maps each Severity ordinal to a small case number: 1 for mandatory, 2 for optional and 3 for
 * none. Each entry is set in its own try, so a constant missing at run time leaves its slot at 0
 * without blocking the others.
 */
package org.elvatro;

import org.elvatro.mss.msau.sdk.model.config.Severity;

public abstract class SeveritySwitchMap {
    public static final int[] $SwitchMap$org$elvatro$mss$msau$sdk$model$config$Severity = new int[Severity.values().length];

    static {
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$model$config$Severity[Severity.mandatory.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$model$config$Severity[Severity.optional.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$elvatro$mss$msau$sdk$model$config$Severity[Severity.none.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
