/*
 * Runnable that hands the task's target view and the picker's current Persian date to the task's
 * view updater.
 */
package org.elvatro;

public final class DateViewUpdater implements Runnable {
    public final PickerUpdateTask task;

    public DateViewUpdater(PickerUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.viewUpdater.updateView(task.targetView, task.datePicker.getPersianDate());
    }
}
