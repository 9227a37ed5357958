package org.elvatro.mss.msau.sdk.network.dto.common;

import java.io.Serializable;

/**
 * Where the hand-written signature image goes on a PDF page, as fractions of the page size.
 */
public class PhysicalSignImageLocation implements Serializable {
    private double centerX;
    private double centerY;
    private double maxWidth;
    private double maxHeight;

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    public double getMaxWidth() {
        return maxWidth;
    }

    public double getMaxHeight() {
        return maxHeight;
    }
}
