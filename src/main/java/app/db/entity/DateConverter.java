/*
 * Converts between Date and its millisecond Long from getTime, mapping null to null in both
 * directions for nullable columns.
 */
package app.db.entity;

import java.util.Date;

public final class DateConverter {
    public final Date toDate(Long value) {

        if (value != null) {

            return new Date(value);

        } else {

            return null;

        }

    }

    public final Long toTimestamp(Date date) {

        if (date != null) {

            return date.getTime();

        } else {

            return null;

        }

    }


}
