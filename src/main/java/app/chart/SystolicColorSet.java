package app.chart;

import android.util.Log;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SystolicColorSet extends BarDataSet {


    @Override
    public int getEntryIndex(Entry highlight) {
        // The cast fails with ClassCastException for any non-null highlight that is not a BarEntry.
        BarEntry entry = (BarEntry) highlight;
        Log.e("", "");

        Integer y = entry != null ? (int) entry.getY() : null;
        if (y != null) {
            return y;
        }

        // Reached only for a null entry, which always ends in a throw.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getColor(int index) {
        BarEntry entry = entries.get(index);

        if (entry != null) {
            // first color below 140, second color from 140 up
            return (entry.getY() < 140) ? mColors.get(0) : mColors.get(1);
        }

        Intrinsics.throwNpe();
        throw null;
    }

    public List<? extends BarEntry> entries;

    /**
     * Indexes used by getColor() refer to this list, which the superclass also receives.
     */
    public SystolicColorSet(List<? extends BarEntry> values, String label) {
        super((List) values, label);
        entries = values;
    }
}
