/*
 * Immutable integer snapshot of a TouchPoint with value-based equality, so float positions that
 * round to the same pair compare equal and hash alike.
 */
package app.support;

public final class RoundedPoint {
    public final Integer x;
    public final Integer y;

    public RoundedPoint(TouchPoint pointF) {
        this.x = Math.round(pointF.x);
        this.y = Math.round(pointF.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        RoundedPoint other = (RoundedPoint) obj;
        return x.equals(other.x) && y.equals(other.y);
    }

    @Override
    public final int hashCode() {
        // Example: x 2 and y 3 give 31 * 2 + 3 = 65.
        return 31 * x.hashCode() + y.hashCode();
    }

    @Override
    public final String toString() {
        return x + "," + y;
    }
}
