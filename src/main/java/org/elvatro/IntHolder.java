/*
 * Holds one mutable int that code can update through a shared reference.
 */
package org.elvatro;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
