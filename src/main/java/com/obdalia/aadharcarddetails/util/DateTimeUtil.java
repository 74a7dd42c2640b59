/*
 * Formats the current time as a scan timestamp, to the second, in the device's default locale and
 * time zone.
 */
package com.obdalia.aadharcarddetails.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * The current local date and time, for example "16 Dec 2026, 10:05:58".
     */
    public static String now() {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
