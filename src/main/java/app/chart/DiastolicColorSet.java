package app.chart;

import android.util.Log;

import f.c.a.a.e.b_2;
import f.c.a.a.e.c_2;
import f.c.a.a.e.m;

import java.util.List;

public final class DiastolicColorSet extends b_2 {


    @Override
    public int a(m highlight) {
        // A non-null highlight that is not a c_2 throws ClassCastException here.
        c_2 entry = (c_2) highlight;
        Log.e("", "");

        Integer valueOf = entry != null ? (int) entry.b : null;
        if (valueOf != null) {
            return valueOf;
        }

        // Only a null entry gets here, and it never returns normally.
        i.f.b.b_2.a();
        throw null;
    }

    @Override
    public int e(int index) {
        c_2 lineEntry = entries.get(index);

        if (lineEntry != null) {
            // first color below 90, second color from 90 up
            return (lineEntry.b < 90) ? ((Number) a_4.get(0)).intValue() : ((Number) a_4.get(1)).intValue();
        }

        i.f.b.b_2.a();
        throw null;
    }

    public List<? extends c_2> entries;

    /**
     * e() reads entries, the same list that is handed to the superclass.
     */
    public DiastolicColorSet(List<? extends c_2> values, String label) {
        super((List) values, label);
        entries = values;
    }
}
