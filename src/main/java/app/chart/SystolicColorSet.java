package app.chart;

import android.util.Log;

import f.c.a.a.e.b_2;
import f.c.a.a.e.c_2;
import f.c.a.a.e.m;

import java.util.List;

public final class SystolicColorSet extends b_2 {


    @Override
    public int a(m highlight) {
        // The cast fails with ClassCastException for any non-null highlight that is not a c_2.
        c_2 entry = (c_2) highlight;
        Log.e("", "");

        Integer valueOf = entry != null ? (int) entry.b : null;
        if (valueOf != null) {
            return valueOf;
        }

        // Reached only for a null entry, which always ends in a throw.
        i.f.b.b_2.a();
        throw null;
    }

    @Override
    public int e(int index) {
        c_2 lineEntry = entries.get(index);

        if (lineEntry != null) {
            // first color below 140, second color from 140 up
            return (lineEntry.b < 140) ? ((Number) a_4.get(0)).intValue() : ((Number) a_4.get(1)).intValue();
        }

        i.f.b.b_2.a();
        throw null;
    }

    public List<? extends c_2> entries;

    /**
     * Indexes used by e() refer to this list, which the superclass also receives.
     */
    public SystolicColorSet(List<? extends c_2> values, String label) {
        super((List) values, label);
        entries = values;
    }
}
