/*
 * Tests the Resources tab, whose four period cards (today, week, month, quarterly) fill a
 * CombinedChart with systolic and diastolic bars and a pulse line. The tests check which stored
 * readings each period includes and in what order, the x-axis labels, bar colours at the
 * threshold, and which card is highlighted. They also check the empty-period state, that a
 * period's data survives overlapping loads and leaving the page, and findPeakReading. Readings are
 * stored at fixed local hours some days back. groups flattens the chart into
 * "systolic/diastolic/pulse label" strings, so a whole period can be compared with one list.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.insights.ResourcesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTabTest {

    private static Date daysAgoAt(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // The day is moved back first in local time and the clock fields are set afterwards, so
        // the result is that local hour on the shifted day.
        calendar.add(Calendar.DATE, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static String day(int daysAgo) {
        // Noon keeps the label's day independent of the reading's hour; the pattern matches the
        // labels expected on the multi-day axes.
        return new SimpleDateFormat("EEE MMM dd").format(daysAgoAt(daysAgo, 12, 0));
    }

    private static MainActivity openResources() {
        MainActivity activity = AppTestSupport.start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppTestSupport.settle();
        return activity;
    }

    private static CombinedChart choose(MainActivity activity, int card) {
        // Clicking a card starts that period's load; settle lets it and the chart update finish
        // before the chart is read.
        activity.findViewById(card).performClick();
        AppTestSupport.settle();
        return activity.findViewById(R.id.barChart);
    }

    /** Each bar pair as "systolic/diastolic/pulse label", in chart order. */
    private static List<String> groups(CombinedChart chart) {
        CombinedData data = chart.getData();
        // groups assumes this order of data sets: bar set 0 is systolic, bar set 1 diastolic, and
        // line set 0 pulse.
        BarDataSet systolic = data.getBarData().getDataSets().get(0);
        BarDataSet diastolic = data.getBarData().getDataSets().get(1);
        LineDataSet pulse = data.getLineData().getDataSets().get(0);
        XAxis xAxis = chart.getXAxis();
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < systolic.getEntryCount(); i++) {
            groups.add((int) systolic.getEntryForIndex(i).getY() + "/" + (int) diastolic.getEntryForIndex(i).getY()
                    + "/" + (int) pulse.getEntryForIndex(i).getY() + " "
                    + xAxis.getValueFormatter().getFormattedValue(i, xAxis));
        }
        return groups;
    }

    private static void assertHighlighted(MainActivity activity, int card, int text) {
        int[][] cards = {{R.id.today, R.id.todayTV}, {R.id.week, R.id.weekTV},
                {R.id.month, R.id.monthTV}, {R.id.quarterly, R.id.quarterlyTV}};
        for (int[] pair : cards) {
            boolean chosen = pair[0] == card;
            int background = ((CardView) activity.findViewById(pair[0])).getCardBackgroundColor().getDefaultColor();
            // The chosen card must have a colorPrimary background and white text; every other card
            // a white background and black text.
            assertEquals(chosen ? ContextCompat.getColor(activity, R.color.colorPrimary) : Color.WHITE, background);
            assertEquals(chosen ? Color.WHITE : Color.BLACK, ((TextView) activity.findViewById(pair[1])).getCurrentTextColor());
        }
    }

    @Test
    public void chartsEachPeriodFromItsReadings() {
        AppTestSupport.store(120, 80, 70, daysAgoAt(0, 8, 0));
        AppTestSupport.store(150, 95, 80, daysAgoAt(0, 18, 0));
        AppTestSupport.store(130, 85, 75, daysAgoAt(3, 12, 0));
        AppTestSupport.store(110, 70, 60, daysAgoAt(20, 9, 0));
        AppTestSupport.store(135, 88, 72, daysAgoAt(20, 10, 0));
        AppTestSupport.store(140, 90, 65, daysAgoAt(40, 12, 0));
        MainActivity activity = openResources();
        // Today is highlighted on arrival, before any card is clicked.
        assertHighlighted(activity, R.id.today, R.id.todayTV);

        CombinedChart chart = choose(activity, R.id.today);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Today lists its two readings by time of day, the 18:00 one first.
        assertEquals(List.of("150/95/80 6:00 PM", "120/80/70 8:00 AM"), groups(chart));

        chart = choose(activity, R.id.week);
        assertHighlighted(activity, R.id.week, R.id.weekTV);
        // In multi-day periods each day yields one group, oldest day first: for today that is the
        // 18:00 reading, and the 20- and 40-day-old readings lie outside the week.
        assertEquals(List.of("130/85/75 " + day(3), "150/95/80 " + day(0)), groups(chart));

        chart = choose(activity, R.id.month);
        // Month takes in day 20 but not day 40, and shows only the 10:00 reading of day 20.
        assertEquals(List.of("135/88/72 " + day(20), "130/85/75 " + day(3), "150/95/80 " + day(0)), groups(chart));

        chart = choose(activity, R.id.quarterly);
        assertHighlighted(activity, R.id.quarterly, R.id.quarterlyTV);
        assertEquals(List.of("140/90/65 " + day(40), "135/88/72 " + day(20), "130/85/75 " + day(3),
                "150/95/80 " + day(0)), groups(chart));
    }

    @Test
    public void periodKeepsItsReadingsWhenLoadsOverlapAndWhenThePageIsLeft() {
        AppTestSupport.store(130, 85, 75, daysAgoAt(3, 12, 0));
        AppTestSupport.store(150, 95, 80, daysAgoAt(0, 0, 5));
        MainActivity activity = openResources();
        List<String> week = List.of("130/85/75 " + day(3), "150/95/80 " + day(0));
        // Clicking week here and again inside choose starts two loads of the same period before
        // settling; the chart must still hold exactly two groups.
        activity.findViewById(R.id.week).performClick();
        CombinedChart chart = choose(activity, R.id.week);
        assertEquals(week, groups(chart));

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Moving to Insights and back must leave the chart visible with the same week groups.
        tabs.getTabAt(1).select();
        AppTestSupport.settle();
        tabs.getTabAt(2).select();
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(week, groups(chart));
    }

    @Test
    public void barsTakeTheSecondColourFromTheThreshold() {
        // Today lists newest first, so index 0 is 139/89 (00:10) and index 1 is 140/90 (00:05);
        // only the latter takes the second colours.
        AppTestSupport.store(139, 89, 70, daysAgoAt(0, 0, 10));
        AppTestSupport.store(140, 90, 70, daysAgoAt(0, 0, 5));
        CombinedChart chart = choose(openResources(), R.id.today);
        CombinedData data = chart.getData();
        BarDataSet systolic = data.getBarData().getDataSets().get(0);
        BarDataSet diastolic = data.getBarData().getDataSets().get(1);
        assertEquals(ContextCompat.getColor(chart.getContext(), R.color.colorSystolic), systolic.getColor(0));
        assertEquals(ContextCompat.getColor(chart.getContext(), R.color.colorPrimary), systolic.getColor(1));
        assertEquals(ContextCompat.getColor(chart.getContext(), R.color.colorDiastolic), diastolic.getColor(0));
        assertEquals(ContextCompat.getColor(chart.getContext(), R.color.colorPrimaryLight), diastolic.getColor(1));
    }

    @Test
    public void periodStartsAtMidnightForTodayAndAtThisTimeDaysBackOtherwise() {
        Date now = new Date();
        // One reading lies exactly at today's midnight and one a minute before it; today must
        // include only the first.
        AppTestSupport.store(121, 81, 61, daysAgoAt(0, 0, 0));
        AppTestSupport.store(122, 82, 62, new Date(daysAgoAt(0, 0, 0).getTime() - 60_000));
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTime(now);
        weekAgo.add(Calendar.DATE, -7);
        // Two readings fall a minute inside and a minute outside seven days before now; week must
        // include 123 but not 124, giving three groups: 123, then 122 at yesterday 23:59, then
        // 121.
        AppTestSupport.store(123, 83, 63, new Date(weekAgo.getTimeInMillis() + 60_000));
        AppTestSupport.store(124, 84, 64, new Date(weekAgo.getTimeInMillis() - 60_000));
        MainActivity activity = openResources();

        CombinedChart chart = choose(activity, R.id.today);
        assertEquals(1, groups(chart).size());
        assertEquals("121/81/61", groups(chart).get(0).split(" ")[0]);
        chart = choose(activity, R.id.week);
        assertEquals("123/83/63", groups(chart).get(0).split(" ")[0]);
        assertEquals(3, groups(chart).size());
    }

    @Test
    public void emptyPeriodHidesTheChart() {
        AppTestSupport.store(140, 90, 65, daysAgoAt(40, 12, 0));
        MainActivity activity = openResources();
        CombinedChart chart = choose(activity, R.id.today);
        // The only reading is 40 days old, so today hides the chart and shows noDataTV, while
        // quarterly includes that reading and shows the chart again.
        assertEquals(View.INVISIBLE, chart.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataTV).getVisibility());
        chart = choose(activity, R.id.quarterly);
        assertEquals(View.VISIBLE, chart.getVisibility());
    }

    @Test
    public void peakReadingIsTheHighestSumAndTheFirstOnATie() throws Exception {
        MainActivity activity = openResources();
        ResourcesFragment fragment = AppTestSupport.fragment(activity, ResourcesFragment.class);
        JSONArray readings = new JSONArray()
                .put(new JSONObject().put("sys", 120).put("dia", 80).put("psr", 70))
                .put(new JSONObject().put("sys", 130).put("dia", 70).put("psr", 75))
                .put(new JSONObject().put("sys", 110).put("dia", 70).put("psr", 60));
        // The expected results follow systolic plus diastolic, with pulse not counted: the first
        // two readings tie at 200 and the first wins. Adding 131/70 makes 201, so it becomes the
        // peak.
        assertEquals("120 80 70", fragment.findPeakReading(readings));
        readings.put(new JSONObject().put("sys", 131).put("dia", 70).put("psr", 66));
        assertEquals("131 70 66", fragment.findPeakReading(readings));
    }
}
