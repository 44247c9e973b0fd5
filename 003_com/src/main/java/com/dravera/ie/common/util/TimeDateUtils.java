package com.dravera.ie.common.util;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The utilities class used to format date and time.
 */
public class TimeDateUtils 
{
    //--------------------------------------------CONSTANTS-----------------------------------------/
    public static final String ISO_8601_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    
    //---------------------------------------------METHODS------------------------------------------/
    
    public static final String getISO8601TimeStamp()
    {    
        Date date = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat(ISO_8601_DATETIME_FORMAT);
        return dateFormatter.format(date);
    }
    
    //--------------------------------------------------------------------------------------
    /**
     * Sent in true for getting Date and false for getting Time.<br>
     * @param   wantDate boolean
     * @return  String - date string or time string
     */
    public static String getDateOrTime(boolean wantDate)
    {
        GregorianCalendar cal = new GregorianCalendar();

        // Get the default date format to use
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
            ((PGMainFrame)PGMainFrame.instance()).getApplicationLocale());

        // Finalised string
        String finalString = null;

        if (df instanceof SimpleDateFormat)
        {
            if (wantDate)
            {
                ((SimpleDateFormat) df).applyPattern(ResUtils.getNonResStr("DATEFORMAT_PL"));
                finalString = df.format(cal.getTime());
            }
            else
            {
                ((SimpleDateFormat) df).applyPattern(ResUtils.getNonResStr("TIMEFORMAT_PL"));
                finalString = df.format(cal.getTime());
            }
        }

        return finalString;
    }
}
