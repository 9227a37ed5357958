/*
 * Holds three fixed arrays of attribute resource ids. Any index selects the id at that position,
 * so reordering entries changes what each index returns.
 */
package app.styleable;

/** Attribute resource ids of the styleable arrays. */
public abstract class StyleableIds {

    public static final int[] firstAttrs = {
        16843173,
        16843551,
        16844359,
        2130968629,
        2130969175
    };

    public static final int[] secondAttrs = {
        2130969066,
        2130969067,
        2130969068,
        2130969069,
        2130969070,
        2130969071,
        2130969072
    };

    public static final int[] thirdAttrs = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969064,
        2130969073,
        2130969074,
        2130969075,
        2130969791
    };
}
