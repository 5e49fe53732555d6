package com.belmelia.go.utils;

import java.util.Calendar;

/**
 * Date comparison helper used to gate geofence notifications to a single day.
 */
public class DateUtils {

    private static DateUtils sInstance;

    /**
     * Singleton pattern
     * @return singleton instance.
     */
    public static DateUtils getInstance() {
        // Lazy creation is not synchronized; two threads may each create an instance, which is
        // harmless since the class holds no state.
        if (sInstance == null) {
            sInstance = new DateUtils();
        }

        return sInstance;
    }

    /**
     * Check whether the date is on dayOfMonth of month of year
     * @return true if now is the specified date, otherwise false.
     */
    public boolean checkIsDate(int dayOfMonth, int month, int year) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();

        then.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        then.set(Calendar.MONTH, month);
        then.set(Calendar.YEAR, year);

        return (now.get(Calendar.DAY_OF_MONTH) == then.get(Calendar.DAY_OF_MONTH))
                && (now.get(Calendar.MONTH) == then.get(Calendar.MONTH))
                && (now.get(Calendar.YEAR) == then.get(Calendar.YEAR));
    }

}
