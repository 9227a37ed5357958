/*
 * Value-based pair whose equality and hash follow both components, so it can serve as a map key or
 * carry two results together.
 */
package org.elvatro.mss.msau.sdk.core.util;

/**
 * Minimalist immutable 2-tuple.
 */
public class MsauPair<T1, T2> {

    public final T1 first;
    public final T2 second;

    public MsauPair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    public static <U, V> MsauPair<U, V> of(U first, V second) {
        return new MsauPair<>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a plain MsauPair, even
        // when both parts are equal.
        if (o == null || getClass() != o.getClass()) return false;

        MsauPair<?, ?> MsauPair = (MsauPair<?, ?>) o;
        return (first != null ? first.equals(MsauPair.first) : MsauPair.first == null)
                && (second != null ? second.equals(MsauPair.second) : MsauPair.second == null);
    }

    @Override
    public int hashCode() {
        // Null components count as 0, so a pair of two nulls hashes to 0, and (a, b) hashes as 31
        // times a's hash plus b's hash.
        int result = (first != null ? first.hashCode() : 0);
        return 31 * result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CustomPair{first=" + first + ", second=" + second + '}';
    }
}
