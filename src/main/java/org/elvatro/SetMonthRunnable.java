/*
 * Runnable that sets a PersianDatePicker's month number picker to a fixed month, so the update can
 * be deferred until the runnable runs.
 */
package org.elvatro;

import org.elvatro.android.persiandatepicker.PersianDatePicker;

public final class SetMonthRunnable implements Runnable {
   public final int month;
   public final PersianDatePicker picker;

   public SetMonthRunnable(PersianDatePicker picker, int month) {
      this.picker = picker;
      this.month = month;
   }

   @Override
   public final void run() {
      this.picker.monthNumberPicker.setValue(this.month);
   }
}
