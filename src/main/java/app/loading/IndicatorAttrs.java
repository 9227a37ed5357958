package app.loading;

/**
 * Holds one shared int array whose values are kept in ascending order.
 */
public abstract class IndicatorAttrs {
    public static final int[] attrs = {2130968635, 2130969130, 2130969134, 2130969350, 2130969355, 2130969361, 2130969365};
}
