package app.insights;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlario.bptrackerandroidapp.BpTracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import d.p.l_2;

import app.db.dao.BpRecordDao;
import app.db.dao.BpRecordDao_Impl;
import app.db.entity.BpRecord;

import f.d.a.a.g0.o;
import f.d.a.a.g0.p;

import roomDb.BpTrackerDataBase;

/**
 * Deletes the row at position on this background thread, then updates the list on the UI thread
 * and offers an Undo that inserts the record again.
 */
public final class DeleteRecordTask extends Thread {
    public final SwipeToDeleteCallback callback;
    public final int position;


    @Override
    public void run() {
        super.run();

        BpTracker tracker = new BpTracker().getInstance();
        if (tracker != null) {
            BpTrackerDataBase db = tracker.database;
            if (db != null) {
                BpRecordDao bpDao = db.bpDao();
                if (bpDao != null) {
                    // Read before the delete, so position must still index the fragment's list;
                    // otherwise get throws IndexOutOfBoundsException and nothing is deleted.
                    BpRecord record = callback.fragment.records.get(position);
                    BpRecordDao_Impl impl = (BpRecordDao_Impl) bpDao;
                    impl.database.b();
                    // open a write transaction on the Room database
                    d.p.h_2 _db = impl.database;
                    _db.a();
                    d.r.a.b_2 writableDb = _db.c.a();
                    _db.d_4.b(writableDb);
                    ((d.r.a.f.a) writableDb).b.beginTransaction();

                    try {
                        l_2 deletionAdapter = impl.deletionAdapter;
                        d.r.a.f.f_2 stmt = deletionAdapter.a();

                        try {
                            // The record's id is the only bound parameter of the delete statement.
                            stmt.b.bindLong(1, record.id);
                            stmt.c.executeUpdateDelete();
                        } catch (Throwable e) {
                            deletionAdapter.a(stmt);
                            throw e;
                        }
                        // hand the shared statement back for reuse
                        if (stmt == deletionAdapter.c) {
                            deletionAdapter.a.set(false);
                        }
                        ((d.r.a.f.a) impl.database.c.a()).b.setTransactionSuccessful();
                    }
                    finally {
                        // Runs on both paths; the success mark above is only reached after the
                        // delete returns normally.
                        impl.database.c();
                    }

                }
            }
        }

        // When this is null, the list and views are left as they were, although the database row
        // may already be gone.
        Activity activity = callback.fragment.g();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeleteRecordTask task = DeleteRecordTask.this;
                    // Changed only on the UI thread because the adapter reads this list; later
                    // rows shift down by one.
                    task.callback.fragment.records.remove(task.position);
                    // An empty list swaps the records view for the empty-state text.
                    if (task.callback.fragment.records.size() > 0) {
                        task.callback.fragment.getBpRecordsRV().setVisibility(View.VISIBLE);
                        task.callback.fragment.getNoInsightsTV().setVisibility(View.INVISIBLE);
                    } else {
                        task.callback.fragment.getBpRecordsRV().setVisibility(View.INVISIBLE);
                        task.callback.fragment.getNoInsightsTV().setVisibility(View.VISIBLE);

                    }
                    task.callback.fragment.getRecordsAdapter().a_4.b();

                    // The label comes from getRecord(), which throws while the fragment's record
                    // is null; -1 is the short Snackbar length.
                    Snackbar snackbar = Snackbar.a(task.callback.fragment.getBpRecordsRV(),
                        String.valueOf(task.callback.fragment.getRecord().label),
                            -1);
                    View.OnClickListener undoListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeleteRecordTask task = DeleteRecordTask.this;
                            // Undo puts the record back at the swiped position, so position must
                            // not exceed the list's current size.
                            task.callback.fragment.records.add(task.position, task.callback.
                                    fragment.getRecord());
                            task.callback.fragment.getRecordsAdapter().a_4.a(task.position, 1);
                            InsightsFragment fragment = task.callback.fragment;
                            BpRecord deletedRecord = fragment.getRecord();

                            if (fragment == null) {
                                throw null;
                            }

                            Thread restoreRecord = new RestoreRecordTask(deletedRecord);
                            restoreRecord.start();
                        }
                    };

                    SnackbarContentLayout contentLayout = (SnackbarContentLayout)snackbar.c.
                            getChildAt(0);
                    TextView actionTV = contentLayout.getActionView();
                    // The literal is never empty, so only the else branch runs and the action is
                    // always shown.
                    if (TextUtils.isEmpty("Undo")) {
                        actionTV.setVisibility(View.GONE);
                        actionTV.setOnClickListener(null);
                        snackbar.t = false;
                    } else {
                        snackbar.t = true;
                        actionTV.setVisibility(View.VISIBLE);
                        actionTV.setText("Undo");
                        actionTV.setOnClickListener(new o(snackbar, undoListener));
                    }

                    // show the snackbar with a timeout that respects accessibility settings
                    p snackbarManager = p.b();
                    int duration = snackbar.e;
                    // -2 is the indefinite length and stays as it is; any other length may be
                    // adjusted for accessibility.
                    if (duration != -2) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            // On API 29 and later the accessibility service picks the timeout, and
                            // one more content flag is added when there is an action.
                            final int flags = !snackbar.t ? 0 : 4;
                            duration = snackbar.s.getRecommendedTimeoutMillis(duration, flags | 1 | 2);
                        } else {
                            if (snackbar.t) {
                                if (snackbar.s.isTouchExplorationEnabled()) {
                                    // Before API 29, an actioned snackbar never times out while
                                    // touch exploration is on, so Undo stays reachable.
                                    duration = -2;
                                }
                            }
                        }
                    } else {
                        duration = -2;
                    }

                    snackbarManager.a(duration, snackbar.n);

                }
            });
        }

    }

    /**
     * position is the adapter position of the swiped row at swipe time.
     */
    public DeleteRecordTask(SwipeToDeleteCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
    }
}
