/*
 * Declares an abstract BaseAdapter subtype that adds no members or behavior.
 */
package org.elvatro;

import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter {
}
