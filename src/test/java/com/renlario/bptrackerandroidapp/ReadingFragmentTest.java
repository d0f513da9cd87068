/*
 * Tests the Reading tab: saving typed values with Done, the per-field validation order, and
 * refusing a number too big for an int without an uncaught error on any thread. It also covers the
 * date and time pickers setting their labels and the saved date, the twelve-hour time label, the
 * empty state with its three progress indicators, the six-row recent list whose sixth row opens
 * Insights, and dropping a list load whose fragment was removed. Text goes in through setText on
 * the EditTexts. done clicks the button and then settles, so the save, the reload and the UI
 * updates finish before AppTestSupport reads the database.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import app.db.entity.BpRecord;
import app.insights.ReadingFragment;
import app.insights.TimePickerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingFragmentTest {

    /**
     * setText fires the field's text watchers as typing does, and the Done button's visibility
     * depends on them.
     */
    private static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void done(MainActivity activity) {
        activity.findViewById(R.id.doneBtn).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void doneSavesTheTypedReadingAndReloadsTheList() {
        MainActivity activity = AppTestSupport.start();
        View doneButton = activity.findViewById(R.id.doneBtn);
        // Done is hidden while the fields are empty and appears once the first value is typed.
        assertEquals(View.GONE, doneButton.getVisibility());
        type(activity, R.id.systolicETV, "128");
        assertEquals(View.VISIBLE, doneButton.getVisibility());
        type(activity, R.id.diastolicETV, "84");
        type(activity, R.id.pulseRateETV, "71");
        done(activity);

        List<BpRecord> records = AppTestSupport.storedRecords();
        assertEquals(1, records.size());
        BpRecord record = records.get(0);
        assertEquals(128, (int) record.systolicRate);
        assertEquals(84, (int) record.diastolicRate);
        assertEquals(71, (int) record.pulseRate);
        // No picker was used, so the saved reading is expected to carry the fragment's current
        // selectedDate.
        assertEquals(AppTestSupport.fragment(activity, ReadingFragment.class).selectedDate, record.date);
        RecyclerView list = activity.findViewById(R.id.measuremetsRV);
        assertEquals(1, list.getAdapter().getItemCount());
        // After a successful save the button is hidden again.
        assertEquals(View.GONE, doneButton.getVisibility());
    }

    @Test
    public void doneMarksTheFirstEmptyFieldAndSavesNothing() {
        MainActivity activity = AppTestSupport.start();
        EditText systolic = activity.findViewById(R.id.systolicETV);
        EditText diastolic = activity.findViewById(R.id.diastolicETV);
        EditText pulse = activity.findViewById(R.id.pulseRateETV);
        // Only pulse is filled in, so the check stops at systolic and diastolic gets no error.
        type(activity, R.id.pulseRateETV, "71");
        done(activity);
        assertEquals("Enter systolic", String.valueOf(systolic.getError()));
        assertNull(diastolic.getError());

        type(activity, R.id.systolicETV, "128");
        done(activity);
        // With systolic now filled in, the first empty field, and so the error, moves on to
        // diastolic.
        assertEquals("Enter Diastolic", String.valueOf(diastolic.getError()));

        type(activity, R.id.diastolicETV, "84");
        // Clearing pulse with an empty string exercises the third message; none of the three
        // attempts stores anything.
        type(activity, R.id.pulseRateETV, "");
        done(activity);
        assertEquals("Enter Pulse rate", String.valueOf(pulse.getError()));
        assertTrue(AppTestSupport.storedRecords().isEmpty());
    }

    @Test
    public void doneWithANumberTooLargeForAnIntSavesNothingAndKeepsTheAppRunning() {
        MainActivity activity = AppTestSupport.start();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler catches errors thrown on any thread, including background workers
        // whose crash would not otherwise fail the test. It is JVM-wide state, so the previous
        // handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            // Eleven digits exceed Integer.MAX_VALUE (2147483647), so the value cannot be parsed
            // as an int.
            type(activity, R.id.systolicETV, "99999999999");
            type(activity, R.id.diastolicETV, "84");
            type(activity, R.id.pulseRateETV, "71");
            done(activity);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(), uncaught);
        assertTrue(AppTestSupport.storedRecords().isEmpty());
        // Done stays visible after the refused save.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.doneBtn).getVisibility());
    }

    @Test
    public void pickedDateAndTimeLabelTheReadingAndDateIt() {
        MainActivity activity = AppTestSupport.start();
        activity.findViewById(R.id.dateTimePickerRL).performClick();
        // getLatestDialog returns the most recently shown dialog, here the date picker opened by
        // the click.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2024, Calendar.MARCH, 7);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after confirming the date lets the date listener open the time picker, which
        // then becomes the latest dialog.
        AppTestSupport.settle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(14, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();

        // The date label reads day, weekday, month and year, so 7 March 2024 appears as "07 Thu
        // Mar 2024", and 14:05 appears as "02:05 PM".
        assertEquals("07 Thu Mar 2024", ((TextView) activity.findViewById(R.id.datePickerTV)).getText().toString());
        assertEquals("02:05 PM", ((TextView) activity.findViewById(R.id.timePickerTV)).getText().toString());
        type(activity, R.id.systolicETV, "128");
        type(activity, R.id.diastolicETV, "84");
        type(activity, R.id.pulseRateETV, "71");
        done(activity);
        Calendar picked = Calendar.getInstance();
        // clear zeroes every field, including seconds and milliseconds, so the expected date holds
        // only the picked fields in the default zone.
        picked.clear();
        picked.set(2024, Calendar.MARCH, 7, 14, 5);
        assertEquals(picked.getTime(), AppTestSupport.storedRecords().get(0).date);
    }

    @Test
    public void timeLabelIsTwelveHourOnEachSideOfNoon() {
        MainActivity activity = AppTestSupport.start();
        ReadingFragment fragment = AppTestSupport.fragment(activity, ReadingFragment.class);
        TextView time = activity.findViewById(R.id.timePickerTV);
        // onTimeSet is called with a null view, so the test relies on the listener not using it.
        // Hours 9, 0 and 12 check zero padding and the midnight and noon cases: 0 shows as 12 AM
        // and 12 as 12 PM.
        new TimePickerListener(fragment, "2024-3-7").onTimeSet(null, 9, 30);
        assertEquals("09:30 AM", time.getText().toString());
        new TimePickerListener(fragment, "2024-3-7").onTimeSet(null, 0, 5);
        assertEquals("12:05 AM", time.getText().toString());
        new TimePickerListener(fragment, "2024-3-7").onTimeSet(null, 12, 0);
        assertEquals("12:00 PM", time.getText().toString());
        // selectedDate combines the listener's date string with the last time set, 12:00.
        assertEquals("2024-03-07 12:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(fragment.selectedDate));
    }

    @Test
    public void noReadingsShowTheEmptyText() {
        MainActivity activity = AppTestSupport.start();
        TextView noData = activity.findViewById(R.id.noDataFoundTV);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("NO PREVOIUS MEASUREMENTS FOUND", noData.getText().toString());
        CircularProgressIndicator[] indicators = {activity.findViewById(R.id.firstBpRecord),
                activity.findViewById(R.id.secondBpRecord), activity.findViewById(R.id.thirdBpRecord)};
        for (CircularProgressIndicator indicator : indicators) {
            // A delta of 0 requires exact float equality with the values the indicators hold when
            // there are no readings.
            assertEquals(8000, indicator.getProgress(), 0);
            assertEquals(10000, indicator.getMaxProgress(), 0);
        }
    }

    @Test
    public void recentListShowsSixNewestAndTheSixthOpensInsights() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 7; i++) {
            // i runs from 1 to 7, giving readings 101/71/61 through 107/77/67 dated 7 down to 1
            // minutes ago, so 107/77 is the newest.
            AppTestSupport.store(100 + i, 70 + i, 60 + i, new Date(now - (8 - i) * 60_000L));
        }
        MainActivity activity = AppTestSupport.start();
        RecyclerView list = activity.findViewById(R.id.measuremetsRV);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Seven readings give six rows: position 0 holds 107/77 and position 4 holds 103/73, while
        // position 5 shows "0/0".
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("107/77", rowText(list, 0));
        assertEquals("103/73", rowText(list, 4));
        assertEquals("0/0", rowText(list, 5));

        clickRow(list, 4);
        assertEquals(0, pager.getCurrentItem());
        // Clicking an ordinary row leaves the pager on page 0; clicking the sixth row switches it
        // to Insights on page 1.
        clickRow(list, 5);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void recentListLoadEndingAfterTheFragmentLeftIsDropped() {
        AppTestSupport.store(120, 80, 70, new Date());
        MainActivity activity = AppTestSupport.start();
        ReadingFragment fragment = AppTestSupport.fragment(activity, ReadingFragment.class);
        // Starts a second load of the recent list, whose result is then held back until the
        // fragment has been removed.
        ReadingFragment.startLoadingReadings(fragment);
        AppTestSupport.removeBeforePostedResults(activity, fragment);
        assertNull(fragment.getContext());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling alone does not lay the row out; advancing the looper by 100 ms runs the
        // layout, otherwise findViewHolderForAdapterPosition returns null for an off-screen row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.readingTV)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
        AppTestSupport.settle();
    }
}
