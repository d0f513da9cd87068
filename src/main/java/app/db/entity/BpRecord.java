/*
 * Holds one BpRecords row: an id, three rate values and a date, plus a label built from the rates
 * at construction.
 */
package app.db.entity;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BpRecord {

    public int id;

    public Integer systolicRate;

    public Integer diastolicRate;

    public Integer pulseRate;

    public Date date;

    /** A short text of the reading, e.g. "128/84, pulse 71"; the delete Snackbar shows it. */
    public final String label;


    public BpRecord(int id, int systolicRate, int diastolicRate, int pulseRate, Date date) {
        this.id = id;
        this.systolicRate = systolicRate;
        this.diastolicRate = diastolicRate;
        this.pulseRate = pulseRate;
        this.label = systolicRate + "/" + diastolicRate + ", pulse " + pulseRate;

        // A null date throws through Intrinsics after id, rates and label are already set, so no
        // record is returned.
        if (date != null) {
            this.date = date;
        } else {
            Intrinsics.checkNotNullParameter(date, "date");
            throw null;
        }

    }

}
