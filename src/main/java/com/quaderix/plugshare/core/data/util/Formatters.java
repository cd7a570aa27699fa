package com.quaderix.plugshare.core.data.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats values the way the PlugShare API expects them.
 */
public class Formatters {

    /**
     * Formats the date in UTC with {@link Constants#PLUGSHARE_DATE_FORMAT}, so the zone is
     * written as Z, e.g. 2024-05-01T12:30:00Z. Locale.US keeps the digits ASCII.
     */
    public static String toPlugshareFormattedDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(Constants.PLUGSHARE_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
