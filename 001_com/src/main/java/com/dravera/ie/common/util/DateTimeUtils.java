package com.dravera.ie.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts for file names.
 */
public class DateTimeUtils {

    /** The local date and time as YYYYMMDD_hhmmss, for example 20240305_090702. */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
}
