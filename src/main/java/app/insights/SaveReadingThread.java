/*
 * Background thread that turns the fragment's three inputs into integers and inserts one record
 * with the fragment's selectedDate through the database's record DAO. Afterwards it posts to the
 * UI thread to reload the latest records and hide the done button.
 */
package app.insights;

import android.app.Activity;
import android.view.View;

import com.renlario.bptrackerandroidapp.BpTracker;

import java.util.Date;

import app.db.dao.BpRecordDao;
import app.db.entity.BpRecord;
import roomDb.BpTrackerDataBase;

public final class SaveReadingThread extends Thread {
    public final ReadingFragment fragment;

    @Override
    public void run() {
        super.run();

        // If the tracker, database or DAO is null, the insert is skipped but the UI refresh below
        // still runs.
        BpTracker tracker = new BpTracker().getInstance();
        if (tracker != null) {
            BpTrackerDataBase dataBase = tracker.database;
            if (dataBase != null) {
                BpRecordDao bpRecordDao = dataBase.bpRecordDao();
                if (bpRecordDao != null) {
                    int systolicVal, diastolicVal, pulseRate;
                    try {
                        systolicVal = Integer.parseInt(fragment.systolicInput.getText().toString());
                        diastolicVal = Integer.parseInt(fragment.diastolicInput.getText().toString());
                        pulseRate = Integer.parseInt(fragment.pulseRateInput.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not an int (such as more digits than an int holds) ends
                        // only this thread, before the insert and the UI refresh.
                        return;
                    }

                    Date selectedDate = fragment.selectedDate;
                    if (selectedDate == null) {
                        // selectedDate is set in onCreateView, so a null here ends the thread with
                        // an exception.
                        throw new NullPointerException();
                    }

                    // Inputs 120, 80 and 72 become a record holding those values, in that order,
                    // along with the picked moment.
                    BpRecord record = new BpRecord(0, systolicVal, diastolicVal, pulseRate, selectedDate);

                    bpRecordDao.insert(record);
                }
            }
        }

        Activity activity = fragment.getActivity();
        if (activity != null) {
            // View changes must happen on the main thread. A detached fragment has no activity and
            // gets no refresh.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ReadingFragment.startLoadingReadings(fragment);
                    fragment.getDoneButton().setVisibility(View.GONE);


                }
            });
        }
    }

    public SaveReadingThread(ReadingFragment fragment) {
        this.fragment = fragment;

    }
}
