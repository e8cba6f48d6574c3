/*
 * Reads numeric values stored as strings in preferences and extracts the day of the month from a
 * timestamp.
 */
package com.misaza.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

public class AdDailyLimit {

    private static int dayLimitCount = 1;

    public static void recordAdResult(String s, boolean b) {

    }

    /**
     * Uses the default time zone, so the result is 1 to 31 in local time; two times a month apart
     * give the same value.
     */
    private static int getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A missing or empty value reads as 0; other text goes through Long.valueOf, which throws
     * NumberFormatException if it is not a number.
     */
    private static long readLong(Context context, String dataName, String adTimeKey) {
        String sValue = PrefsUtil.getString(context, dataName, adTimeKey);
        return TextUtils.isEmpty(sValue) ? 0 : Long.valueOf(sValue);
    }

    private static int readInt(Context context, String dataName, String key) {
        String sValue = PrefsUtil.getString(context, dataName, key);
        return TextUtils.isEmpty(sValue) ? 0 : Integer.valueOf(sValue);
    }

    public static void clearDailyLimit() {

    }

}
