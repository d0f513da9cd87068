/*
 * Deletes one swiped BpRecord off the main thread, then updates the insights list on the UI
 * thread. The constructor reads the record at the swiped index from the fragment's list. run
 * deletes that record by id inside a transaction, using the DAO implementation's shared delete
 * statement. It then posts a Runnable that removes the row, switches between the list and the
 * empty-state text, and shows a Snackbar. The Snackbar's Undo puts the record back into the list
 * and starts a RestoreRecordTask to insert it again.
 */
package app.insights;

import android.app.Activity;
import android.view.View;

import com.renlario.bptrackerandroidapp.BpTracker;
import com.google.android.material.snackbar.Snackbar;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.dao.BpRecordDao;
import app.db.dao.BpRecordDao_Impl;
import app.db.entity.BpRecord;

import roomDb.BpTrackerDataBase;

public final class DeleteRecordTask extends Thread {
    public final SwipeToDeleteCallback callback;
    /**
     * Index of the row at swipe time. Both the removal and Undo's re-insert use this index, so the
     * list must not have shifted in between.
     */
    public final int position;
    /** The record swiped away: the Snackbar names it and Undo restores it. */
    public final BpRecord record;

    @Override
    public void run() {
        super.run();

        // The tracker, database and DAO are each null-checked. If any of them is null no delete
        // happens, but the UI update below still runs.
        BpTracker tracker = new BpTracker().getInstance();
        if (tracker != null) {
            BpTrackerDataBase db = tracker.database;
            if (db != null) {
                BpRecordDao bpDao = db.bpRecordDao();
                if (bpDao != null) {
                    // The cast reaches the implementation's database and deletionAdapter fields,
                    // so the delete can run as an explicit transaction. It throws
                    // ClassCastException if the DAO is any other type.
                    BpRecordDao_Impl impl = (BpRecordDao_Impl) bpDao;
                    impl.database.assertNotSuspendingTransaction();
                    // open a write transaction on the Room database
                    impl.database.beginTransaction();

                    try {
                        SharedSQLiteStatement deletionAdapter = impl.deletionAdapter;
                        SupportSQLiteStatement stmt = deletionAdapter.acquire();

                        try {
                            // Binds record.id to the statement's first placeholder before it is
                            // executed.
                            stmt.bindLong(1, record.id);
                            stmt.executeUpdateDelete();
                        } catch (Throwable e) {
                            // On failure the statement is released before rethrowing, so together
                            // with the release below it goes back exactly once on either path. The
                            // transaction then ends without setTransactionSuccessful, which rolls
                            // the delete back.
                            deletionAdapter.release(stmt);
                            throw e;
                        }
                        // hand the shared statement back for reuse
                        deletionAdapter.release(stmt);
                        impl.database.setTransactionSuccessful();
                    }
                    finally {
                        impl.database.endTransaction();
                    }

                }
            }
        }

        // getActivity is null once the fragment is detached. In that case the row and Snackbar
        // updates are skipped, although the database delete has already run.
        Activity activity = callback.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeleteRecordTask task = DeleteRecordTask.this;
                    // remove(int) drops the row at the swiped index. For example, with one record
                    // left the size becomes 0, and the else branch hides the list and shows the
                    // empty-state text.
                    task.callback.fragment.records.remove(task.position);
                    if (task.callback.fragment.records.size() > 0) {
                        task.callback.fragment.getBpRecordsRV().setVisibility(View.VISIBLE);
                        task.callback.fragment.getNoInsightsTV().setVisibility(View.INVISIBLE);
                    } else {
                        task.callback.fragment.getBpRecordsRV().setVisibility(View.INVISIBLE);
                        task.callback.fragment.getNoInsightsTV().setVisibility(View.VISIBLE);

                    }
                    // A full refresh is used here, while Undo below notifies only one inserted
                    // item.
                    task.callback.fragment.getRecordsAdapter().notifyDataSetChanged();

                    // The label names this task's record.
                    Snackbar snackbar = Snackbar.make(task.callback.fragment.getBpRecordsRV(),
                        task.record.label,
                            Snackbar.LENGTH_SHORT);
                    View.OnClickListener undoListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeleteRecordTask task = DeleteRecordTask.this;
                            // Undo re-inserts the same object at its old index before the database
                            // insert runs, so the row reappears at once.
                            task.callback.fragment.records.add(task.position, task.record);
                            task.callback.fragment.getRecordsAdapter().notifyItemRangeInserted(task.position, 1);
                            Thread restoreRecord = new RestoreRecordTask(task.record);
                            restoreRecord.start();
                        }
                    };

                    snackbar.setAction("Undo", undoListener);
                    // show the snackbar with a timeout that respects accessibility settings
                    snackbar.show();

                }
            });
        }

    }

    public DeleteRecordTask(SwipeToDeleteCallback callback, int position) {
        super();
        this.callback = callback;
        this.position = position;
        // Read at swipe time, so position must still index the fragment's list; otherwise get
        // throws IndexOutOfBoundsException and nothing is deleted.
        this.record = callback.fragment.records.get(position);
    }
}
