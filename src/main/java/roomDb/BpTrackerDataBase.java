/*
 * Declares the readings database and its one DAO, which callers get through bpRecordDao().
 */
package roomDb;

import androidx.room.RoomDatabase;

import app.db.dao.BpRecordDao;

/**
 * The app's Room database of blood pressure readings. Room's builder instantiates
 * BpTrackerDataBase_Impl.
 */
public abstract class BpTrackerDataBase extends RoomDatabase {
    public abstract BpRecordDao bpRecordDao();
}
