package org.elvatro;

import android.widget.TextView;

import org.elvatro.android.persiandatepicker.PersianDatePicker;
import org.elvatro.android.persiandatepicker.api.PersianPickerDate;

/**
 * What DateViewUpdater needs to show a date picker's date in a text view: the picker, the view,
 * and how the date is written into it.
 */
public final class PickerUpdateTask {
    public PersianDatePicker datePicker;
    public TextView targetView;
    public ViewUpdater viewUpdater;

    public interface ViewUpdater {
        void updateView(TextView targetView, PersianPickerDate date);
    }
}
