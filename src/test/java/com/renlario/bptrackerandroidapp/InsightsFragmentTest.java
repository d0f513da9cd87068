/*
 * Drives the Insights tab, the second tab of MainActivity, after storing readings one day apart.
 * The tests check the list's newest-first order and row formatting, the empty state, and
 * swipe-to-delete with a Snackbar Undo, including an Undo tapped after a second swipe. They also
 * check that a load finishing after its fragment was removed is dropped, and the background and
 * icon painted behind a row swiped left. Swipes call the ItemTouchHelper's callback directly,
 * fetched by reflection, instead of simulating touch. Each action that reaches the database is
 * followed by AppTestSupport.settle, so the background work and its posted UI updates are done
 * before assertions run.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.entity.BpRecord;
import app.insights.InsightsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class InsightsFragmentTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static InsightsFragment openInsights(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppTestSupport.settle();
        return AppTestSupport.fragment(activity, InsightsFragment.class);
    }

    private static MainActivity startWithThreeDays() {
        // The three readings are dated two days ago, one day ago and now, so a newest-first list
        // is expected to read 140, 130, 120.
        long now = System.currentTimeMillis();
        AppTestSupport.store(120, 80, 70, new Date(now - 2 * DAY));
        AppTestSupport.store(130, 85, 75, new Date(now - DAY));
        AppTestSupport.store(140, 90, 80, new Date(now));
        // The readings are stored before start, so the first load already sees them.
        return AppTestSupport.start();
    }

    private static ItemTouchHelper.Callback swipeCallback(InsightsFragment fragment) throws Exception {
        // Reads ItemTouchHelper's private mCallback field; getDeclaredField throws
        // NoSuchFieldException if that field is not present.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(fragment.itemTouchHelper);
    }

    private static RecyclerView.ViewHolder row(InsightsFragment fragment, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // tests only use positions that are on screen.
        return fragment.getBpRecordsRV().findViewHolderForAdapterPosition(position);
    }

    private static String rowText(InsightsFragment fragment, int position) {
        return ((TextView) row(fragment, position).itemView.findViewById(R.id.readingTV)).getText().toString();
    }

    /**
     * Collects stored systolic values in the order the DAO returns them; the assertions below
     * expect oldest first.
     */
    private static List<Integer> storedSystolic() {
        List<Integer> values = new ArrayList<>();
        for (BpRecord record : AppTestSupport.storedRecords()) {
            values.add(record.systolicRate);
        }
        return values;
    }

    @Test
    public void listsEveryReadingNewestFirst() {
        InsightsFragment fragment = openInsights(startWithThreeDays());
        assertEquals(View.VISIBLE, fragment.getBpRecordsRV().getVisibility());
        assertEquals(3, fragment.getRecordsAdapter().getItemCount());
        assertEquals("140/90", rowText(fragment, 0));
        assertEquals("130/85", rowText(fragment, 1));
        assertEquals("120/80", rowText(fragment, 2));
        TextView pulse = row(fragment, 0).itemView.findViewById(R.id.pulseTV);
        assertEquals("80 bpm", pulse.getText().toString());
        TextView date = row(fragment, 2).itemView.findViewById(R.id.dateTV);
        // The expected text uses this pattern in the default locale and zone, applied to the date
        // of the fragment's third record.
        assertEquals(new java.text.SimpleDateFormat("dd EEE MMM yyyy hh:mm a")
                .format(fragment.records.get(2).date), date.getText().toString());
    }

    @Test
    public void noReadingsHideTheList() {
        InsightsFragment fragment = openInsights(AppTestSupport.start());
        assertEquals(View.INVISIBLE, fragment.getBpRecordsRV().getVisibility());
        assertEquals(View.VISIBLE, fragment.getNoInsightsTV().getVisibility());
    }

    @Test
    public void swipeDeletesThatRowAndUndoRestoresIt() throws Exception {
        MainActivity activity = startWithThreeDays();
        InsightsFragment fragment = openInsights(activity);
        // Swiping position 1 removes 130/85; the 120/80 row then moves up into position 1, and the
        // stored table keeps only 120 and 140.
        swipeCallback(fragment).onSwiped(row(fragment, 1), ItemTouchHelper.LEFT);
        AppTestSupport.settle();

        assertEquals(2, fragment.getRecordsAdapter().getItemCount());
        assertEquals("120/80", rowText(fragment, 1));
        assertEquals(List.of(120, 140), storedSystolic());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("130/85, pulse 75", message.getText().toString());
        assertEquals("Undo", action.getText().toString());

        // Clicking Undo is expected to put 130/85 back both in the list at position 1 and in the
        // database.
        action.performClick();
        AppTestSupport.settle();
        assertEquals(3, fragment.getRecordsAdapter().getItemCount());
        assertEquals("130/85", rowText(fragment, 1));
        assertEquals(List.of(120, 130, 140), storedSystolic());
    }

    @Test
    public void undoTappedAfterAnotherSwipeRestoresItsOwnRecord() throws Exception {
        MainActivity activity = startWithThreeDays();
        InsightsFragment fragment = openInsights(activity);
        swipeCallback(fragment).onSwiped(row(fragment, 1), ItemTouchHelper.LEFT);
        AppTestSupport.settle();
        // The second swipe, of 140/90 at position 0, is not settled, so the first Snackbar is
        // still in the view tree.
        swipeCallback(fragment).onSwiped(row(fragment, 0), ItemTouchHelper.LEFT);
        // This action belongs to the first Snackbar, so the expected result is that 130/85 comes
        // back while 140/90 stays deleted: each Undo restores its own record, not the latest one
        // removed.
        TextView firstAction = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        firstAction.performClick();
        AppTestSupport.settle();

        assertEquals(List.of(120, 130), storedSystolic());
        assertEquals(2, fragment.getRecordsAdapter().getItemCount());
        assertEquals("130/85", rowText(fragment, 0));
        assertEquals("120/80", rowText(fragment, 1));
    }

    @Test
    public void loadEndingAfterTheFragmentLeftIsDropped() {
        MainActivity activity = startWithThreeDays();
        InsightsFragment fragment = openInsights(activity);
        // The test relies on this call starting a load, so a result is in flight when
        // removeBeforePostedResults detaches the fragment; it passes only if running that result
        // afterwards throws nothing.
        fragment.setUserVisibleHint(true);
        AppTestSupport.removeBeforePostedResults(activity, fragment);
        // A null context confirms that the fragment really was detached when the late result ran.
        assertNull(fragment.getContext());
    }

    @Test
    public void deletingTheOnlyRowShowsTheEmptyText() throws Exception {
        // With a single reading, deleting row 0 empties both the table and the list.
        AppTestSupport.store(120, 80, 70, new Date());
        InsightsFragment fragment = openInsights(AppTestSupport.start());
        swipeCallback(fragment).onSwiped(row(fragment, 0), ItemTouchHelper.LEFT);
        AppTestSupport.settle();
        assertTrue(AppTestSupport.storedRecords().isEmpty());
        assertEquals(View.INVISIBLE, fragment.getBpRecordsRV().getVisibility());
        assertEquals(View.VISIBLE, fragment.getNoInsightsTV().getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipingLeftPaintsTheBackgroundAndDeleteIcon() throws Exception {
        InsightsFragment fragment = openInsights(startWithThreeDays());
        RecyclerView list = fragment.getBpRecordsRV();
        View item = row(fragment, 0).itemView;
        // NATIVE graphics mode makes Canvas draw real pixels, so the bitmap can be sampled; it is
        // sized to the list so row coordinates map straight onto it.
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        // A dX of −200 stands for a row dragged 200 pixels to the left.
        float dX = -200;
        swipeCallback(fragment).onChildDraw(new Canvas(bitmap), list, row(fragment, 0), dX, 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, true);

        int background = ContextCompat.getColor(fragment.getContext(), R.color.colorPrimaryLight);
        // Two pixels inside the row's right edge lies in the revealed strip, which must be
        // colorPrimaryLight.
        assertEquals(background, bitmap.getPixel(item.getRight() - 2, item.getTop() + 2));
        // Two pixels left of the strip (right + dX − 2) must stay transparent 0, so the background
        // may not be painted wider than the swipe.
        assertEquals(0, bitmap.getPixel(item.getRight() + (int) dX - 2, item.getTop() + 2));
        int white = 0;
        // Scans the strip along the row's vertical middle; any white pixel there is taken as the
        // delete icon.
        for (int x = item.getRight() + (int) dX; x < item.getRight(); x++) {
            if (bitmap.getPixel(x, (item.getTop() + item.getBottom()) / 2) == Color.WHITE) {
                white++;
            }
        }
        assertTrue("delete icon drawn", white > 0);
    }
}
