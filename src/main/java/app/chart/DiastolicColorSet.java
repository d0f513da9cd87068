package app.chart;

import android.util.Log;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiastolicColorSet extends BarDataSet {


    @Override
    public int getEntryIndex(Entry highlight) {
        // A non-null highlight that is not a BarEntry throws ClassCastException here.
        BarEntry entry = (BarEntry) highlight;
        Log.e("", "");

        Integer y = entry != null ? (int) entry.getY() : null;
        if (y != null) {
            return y;
        }

        // Only a null entry gets here, and it never returns normally.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getColor(int index) {
        BarEntry entry = entries.get(index);

        if (entry != null) {
            // first color below 90, second color from 90 up
            return (entry.getY() < 90) ? mColors.get(0) : mColors.get(1);
        }

        Intrinsics.throwNpe();
        throw null;
    }

    public List<? extends BarEntry> entries;

    /**
     * getColor() reads entries, the same list that is handed to the superclass.
     */
    public DiastolicColorSet(List<? extends BarEntry> values, String label) {
        super((List) values, label);
        entries = values;
    }
}
