/*
 * Maps data binding ids to names and layout names to ids, looking them up in ResourceNames.names
 * and MapHolder.map. It also registers the base-adapter and signature-pad mappers as dependencies.
 * Neither getDataBinder overload builds a binding: both return null, and they throw only when the
 * layout id is listed in tagLayoutIds and the (first) view has no tag.
 */
package org.elvatro.mss.msau.sdk.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import org.elvatro.MapHolder;
import org.elvatro.ResourceNames;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for absent keys, so only ids mapped to a positive value count
     * as tagged layouts.
     */
    public static final SparseIntArray tagLayoutIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final String convertBrIdToString(int id) {
        String name = (String) ResourceNames.names.get(id);
        return name;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagLayoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * A null or unknown name gives 0; a stored Integer is unboxed.
     */
    @Override
    public final int getLayoutId(String view) {
        if (view == null) {
            return 0;
        }
        Integer tmpVal = (Integer) MapHolder.map.get(view);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // The views[0] check is reached only after the null and empty tests.
        if (views != null && views.length != 0 && tagLayoutIds.get(i) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
        return null;
    }

}
