/*
 * Runnable that sets a PersianDatePicker's day number picker to a fixed day, so the update can be
 * deferred until the runnable runs.
 */
package org.elvatro;

import org.elvatro.android.persiandatepicker.PersianDatePicker;

public final class SetDayRunnable implements Runnable {
   public final int day;
   public final PersianDatePicker picker;

   public SetDayRunnable(PersianDatePicker picker, int day) {
      this.picker = picker;
      this.day = day;
   }

   @Override
   public final void run() {
      this.picker.dayNumberPicker.setValue(this.day);
   }
}
