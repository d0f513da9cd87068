/*
 * Loads at most six blood-pressure records, highest id first, on a background thread, then posts
 * the result to the main thread to fill the owner fragment's reading list or show an empty-state
 * text. The worker thread runs the SQL by hand through the generated DAO's database and converter
 * and builds BpRecord objects from the cursor. The posted runnable then writes the owner's views
 * and adapter fields. When six rows come back, the sixth row has its values zeroed, and a click on
 * position 5 calls the owner's listener.
 */
package app.insights

import android.view.View
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.db.dao.BpRecordDao_Impl
import app.db.entity.BpRecord
import adapters.ReadingAdapter
import com.renlario.bptrackerandroidapp.BpTracker
import com.renlario.bptrackerandroidapp.R

class LatestRecordsLoader(private val owner: ReadingFragment) : Thread() {
    override fun run() {
        super.run()
        val tracker = BpTracker().getInstance()
        val db = tracker?.database
        val recordsDao = db?.bpRecordDao()
        var records: ArrayList<BpRecord>? = null
        if (tracker != null && db != null && recordsDao != null) {
            // The cast to the generated Impl exposes its database and type converter, so the query
            // can be run directly instead of through a DAO method.
            val daoImpl = recordsDao as BpRecordDao_Impl
            // The six most recent records
            val query = RoomSQLiteQuery.acquire("Select * From BpRecords ORDER BY id DESC LIMIT 6", 0)
            daoImpl.database.assertNotSuspendingTransaction()
            // With false, the cursor is used as returned instead of copied, so the finally block
            // must close it.
            val cursor = DBUtil.query(daoImpl.database, query, false, null)
            try {
                // Column positions are looked up once by name, and the lookup throws if the schema
                // lacks a column.
                val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
                val systolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systolic_rate")
                val diastolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diastolic_rate")
                val pulseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pulse_rate")
                val dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date")
                val list = ArrayList<BpRecord>(cursor.count)
                // The list is published before the loop, so zero rows gives an empty list, which
                // the UI branch shows as "no data".
                records = list
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idIndex)
                    val systolicRate = if (cursor.isNull(systolicIndex)) null else cursor.getInt(systolicIndex)
                    val diastolicRate = if (cursor.isNull(diastolicIndex)) null else cursor.getInt(diastolicIndex)
                    val pulseRate = if (cursor.isNull(pulseIndex)) null else cursor.getInt(pulseIndex)
                    val timestamp = if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)
                    // The stored long goes through the DAO's converter, and a null timestamp is
                    // passed to it unchanged.
                    val date = daoImpl.converter.toDate(timestamp)
                    list.add(BpRecord(id, systolicRate!!, diastolicRate!!, pulseRate!!, date))
                }
            } finally {
                cursor.close()
                // This releases the query back to Room's pool after the cursor is closed, even if
                // reading threw.
                query.release()
            }
        }
        val readings = records

        // If the fragment has no activity at this point, nothing is posted and the views stay as
        // they were.
        owner.activity?.runOnUiThread(Runnable {
            // The fragment may detach between posting and running, so a null context ends the
            // runnable.
            val context = owner.context ?: return@Runnable
            if (readings!!.size > 0) {
                owner.noDataText.visibility = View.INVISIBLE
                owner.measurementsList.visibility = View.VISIBLE
                // With six readings, the last one has its values cleared; clicking it opens the Insights tab
                if(readings.size >= 6) {
                    // Rows are ordered newest first, so the cleared row is the oldest of the six.
                    // For example, with 6 rows, index 5 is zeroed, which is the position the click
                    // check below tests.
                    readings[readings.size - 1].systolicRate = 0
                    readings[readings.size - 1].diastolicRate = 0
                    readings[readings.size - 1].pulseRate = 0
                }
                owner.readingAdapter = ReadingAdapter(context,
                        readings, R.layout.measurments_sample
                    )
                owner.readingAdapter.setOnItemClickListener(object : ReadingAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Position 5 exists only when six rows were loaded, and the listener may
                        // be null, in which case the click does nothing.
                        if (position == 5) {
                            owner.listener?.onReadingSaved()
                        }
                    }
                })
                owner.measurementsList.adapter = owner.readingAdapter
            } else {
                owner.noDataText.visibility = View.VISIBLE
                owner.noDataText.text = "NO PREVOIUS MEASUREMENTS FOUND"
                owner.measurementsList.visibility = View.INVISIBLE
            }
        })
    }
}
