/*
 * Combines the date text from DatePickerListener with the picked hour and minute and parses them
 * into a Date stored as the fragment's selectedDate. It then rewrites the fragment's date and time
 * texts from that Date.
 */
package app.insights;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final ReadingFragment readingFragment;
    public final String dateText;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        try {
            String time;
            // hourOfDay runs from 0 to 23, so a value below 12 means morning. This raw text, such
            // as "14 : 5  PM" for hour 14 and minute 5, is overwritten below once parsing
            // succeeds.
            if (hourOfDay < 12) {
                readingFragment.getTimePickerText().setText(hourOfDay + " : " + minute + " AM");
                time = hourOfDay + " : " + minute + " AM";
            } else {
                readingFragment.getTimePickerText().setText(hourOfDay + " : " + minute + "  PM");
                time = hourOfDay + " : " + minute + "  PM";
            }

            Log.d("Time", time);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm a");

            // The pattern expects the picked date in front of the time
            String amPm = simpleDateFormat.getDateFormatSymbols().getAmPmStrings()[hourOfDay < 12 ? 0 : 1];
            this.readingFragment.selectedDate = simpleDateFormat.parse(this.dateText + " " + hourOfDay + ":" + minute + " " + amPm);

            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd EEE MMM yyyy");

            this.readingFragment.datePickerText.setText(dateFormat.format(this.readingFragment.selectedDate));
            this.readingFragment.getTimePickerText().setText(simpleTimeFormat.format(this.readingFragment.selectedDate));
            Log.d("Time", this.dateText);
        } catch (ParseException e) {
            // Text that the pattern cannot read ends the callback with an unchecked exception,
            // leaving selectedDate unchanged.
            throw new RuntimeException(e);
        }

    }


    public TimePickerListener(ReadingFragment fragment, String dateText) {
        this.readingFragment = fragment;
        this.dateText = dateText;
    }
}
