package app.db.entity;

import java.util.Date;

public final class BpRecord {

    public int id;

    public Integer systolicRate;

    public Integer diastolicRate;

    public Integer pulseRate;

    public Date date;


    /**
     * The rates arrive as int, so the Integer fields are non-null after construction. A null date
     * ends in a throw, and no object is created.
     */
    public BpRecord(int id, int systolicRate, int diastolicRate, int pulseRate, Date date) {
        this.id = id;
        this.systolicRate = systolicRate;
        this.diastolicRate = diastolicRate;
        this.pulseRate = pulseRate;

        if (date != null) {
            this.date = date;
        } else {
            i.f.b.b_2.a("date");
            throw null;
        }

    }

}
