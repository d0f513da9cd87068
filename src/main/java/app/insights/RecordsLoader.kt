/*
 * Loads every blood-pressure record, newest date first, on a background thread, and stores the
 * list on the owner fragment. It then posts to the main thread to show that list or an empty-state
 * text. The posted runnable reads the list back from the fragment field rather than from a local
 * variable, so the field is the shared state between the two threads.
 */
package app.insights

import android.view.View
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.db.dao.BpRecordDao_Impl
import app.db.entity.BpRecord
import adapters.RecordsAdapter
import com.renlario.bptrackerandroidapp.BpTracker
import com.renlario.bptrackerandroidapp.R

class RecordsLoader(private val owner: InsightsFragment): Thread() {
    override fun run() {
        super.run()
        val tracker = BpTracker().getInstance()
        val db = tracker?.database
        val recordsDao = db?.bpRecordDao()
        var records: ArrayList<BpRecord>? = null
        if (tracker != null && db != null && recordsDao != null) {
            // The generated Impl is used for its database and converter so the query can be run by
            // hand.
            val daoImpl = recordsDao as BpRecordDao_Impl
            // All records, newest first
            val query = RoomSQLiteQuery.acquire("Select * From BpRecords ORDER BY date DESC", 0)
            daoImpl.database.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(daoImpl.database, query, false, null)
            try {
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val systolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systolic_rate")
                val diastolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diastolic_rate")
                val pulseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pulse_rate")
                val dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date")
                // The capacity equals the row count, and the list is assigned before the loop, so
                // zero rows yields an empty list.
                val list = ArrayList<BpRecord>(cursor.count)
                records = list
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idIndex)
                    val systolicRate = if (cursor.isNull(systolicIndex)) null else cursor.getInt(systolicIndex)
                    val diastolicRate = if (cursor.isNull(diastolicIndex)) null else cursor.getInt(diastolicIndex)
                    val pulseRate = if (cursor.isNull(pulseIndex)) null else cursor.getInt(pulseIndex)
                    val timestamp = if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)
                    // The stored long becomes a date through the DAO's converter, and a null
                    // timestamp is passed through.
                    val date = daoImpl.converter.toDate(timestamp)
                    list.add(BpRecord(id, systolicRate!!, diastolicRate!!, pulseRate!!, date))
                }
            } finally {
                cursor.close()
                // This returns the query to Room's pool after closing the cursor, even when
                // reading throws.
                query.release()
            }
        }
        // The list is stored on the fragment before posting, so the runnable and any later code on
        // the fragment see the same list.
        owner.records = records as ArrayList<BpRecord>

        owner.activity?.runOnUiThread(Runnable {
            // A detached fragment has no context by the time this runs, so nothing is updated.
            val context = owner.context ?: return@Runnable
            val records = owner.records
            if (records!!.size > 0) {
                owner.bpRecordsRV.visibility = View.VISIBLE
                // GONE removes the empty text from layout while the list shows, whereas the empty
                // branch keeps the list's space with INVISIBLE.
                owner.noInsightsTV.visibility = View.GONE
                owner.recordsAdapter = RecordsAdapter(context,
                    records, R.layout.bp_record_sample
                )
                owner.bpRecordsRV.adapter = owner.recordsAdapter
            } else {
                owner.bpRecordsRV.visibility = View.INVISIBLE
                owner.noInsightsTV.visibility = View.VISIBLE
            }
        })
    }
}
