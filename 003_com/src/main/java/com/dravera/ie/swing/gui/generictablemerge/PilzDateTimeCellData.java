/*
 * Wraps a Date as table cell data that sorts chronologically and can be shown as its raw value,
 * its default text, or date or time text built from patterns in the resource strings.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PilzDateTimeCellData extends PilzCellData
{
    private Date date;
    public PilzDateTimeCellData(Date date)
    {
        this.date = date;
    }
    public int compareTo(PilzDateTimeCellData s)
    {
        return date.compareTo(s.date);
    }

    /**
     * Anything that is not another date cell compares as equal (0), so it keeps no defined order
     * against date cells.
     */
    public int compareTo(Object otherObject)
    {
        if ( otherObject instanceof PilzDateTimeCellData )
        {
            return compareTo((PilzDateTimeCellData) otherObject);
        }
        else
        {
            return 0;
        }
    }

    protected String dateString()
    {
        // The pattern from the DATEFORMAT_MEDIUM resource is applied only when the platform
        // formatter is a SimpleDateFormat; otherwise the locale's short date format is used.
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        if (df instanceof SimpleDateFormat)
        {
            ((SimpleDateFormat)df).applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM")); //$NON-NLS-1$
        }
        else
        {
            df = DateFormat.getDateInstance(DateFormat.SHORT);
        }
        return (df.format(date));
        
    }

    protected String timeString()
    {
        // Same approach as dateString, using the TIMEFORMAT_SIMPLE resource pattern or else the
        // locale's short time format.
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        if (df instanceof SimpleDateFormat)
        {
            ((SimpleDateFormat)df).applyPattern( ResUtils.getResString("TIMEFORMAT_SIMPLE"));
        }
        else
        {
            df = DateFormat.getTimeInstance(DateFormat.SHORT);
        }
        return (df.format(date));
    }

    public String toString()
    {
        return date.toString();
    }

    public Object getValue()
    {
        return date;
    }
}
