/*
 * Adds nothing to ReadingAdapter; the constructor passes its arguments through, so rows, dates and
 * clicks behave the same.
 */
package adapters;

import android.content.Context;

import java.util.List;

import app.db.entity.BpRecord;

/**
 * The Insights tab's list of every reading; rows are bound as in ReadingAdapter.
 */
public class RecordsAdapter extends ReadingAdapter {
    public RecordsAdapter(Context context, List<BpRecord> records, int layout) {
        super(context, records, layout);
    }
}
