/*
 * Mutable holder for an int value together with a selected index, which starts at -1.
 */
package org.elvatro;

public final class IndexHolder {
    public int value;
    public int selectedIndex;

    public IndexHolder(int value) {
        this.value = value;
        this.selectedIndex = -1;
    }
}
