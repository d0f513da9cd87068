/*
 * Reacts to a chosen date by showing it in the fragment's date text and then opening a time
 * dialog. The time dialog starts at the current hour and minute, and its listener receives the
 * date as year-month-day text.
 */
package app.insights;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final ReadingFragment readingFragment;
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at 0, so month index 2 is shown as 3.
        readingFragment.datePickerText.setText(day + "-" + (month + 1) + "-" + year);

        // Ask for the time next, handing over the picked date
        String date = year + "-" + (month + 1) + "-" + day;
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        new TimePickerDialog(readingFragment.getContext(), new TimePickerListener(readingFragment, date), hourOfDay, minute, false).show();
    }

    public DatePickerListener(ReadingFragment fragment) {
        this.readingFragment = fragment;
    }
}
