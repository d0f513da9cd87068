/*
 * Inserts a BpRecord again on a background thread for the Snackbar's Undo. It goes through the
 * same tracker, database and DAO chain as DeleteRecordTask, and it skips the insert quietly if any
 * link is null.
 */
package app.insights;

import com.renlario.bptrackerandroidapp.BpTracker;

import app.db.dao.BpRecordDao;
import app.db.entity.BpRecord;

import roomDb.BpTrackerDataBase;

public final class RestoreRecordTask extends Thread {
    public final BpRecord record;


    @Override
    public void run() {
        super.run();

        BpTracker tracker = new BpTracker().getInstance();
        if (tracker != null) {
            BpTrackerDataBase db = tracker.database;
            if (db != null) {
                BpRecordDao bpDao = db.bpRecordDao();
                if (bpDao != null) {
                    bpDao.insert(this.record);
                }

            }
        }
    }

    public RestoreRecordTask(BpRecord record) {
        super();
        this.record = record;
    }
}
