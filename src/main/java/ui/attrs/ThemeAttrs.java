/*
 * Holds two fixed arrays of Android attribute resource ids as public static fields.
 */
package ui.attrs;

public abstract class ThemeAttrs {

    public static final int[] attrIds = new int[]{2130969174, 2130969595};
    public static final int[] styleAttrIds = new int[]{16842931, 2130969186, 2130969187, 2130969188, 2130969237, 2130969250, 2130969251};
}
