package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.swing.gui.generictablemerge.PilzDateTimeCellData;

import java.util.Date;

/**
 * A model for table cell data that displays only the time of a
 * <code>java.util.Date</code>.
 */
public class TimeCellData extends PilzDateTimeCellData
{

	public TimeCellData(Date date)
	{
		super(date);
	}

	/**
	 * The table shows this string, so only the time of the date is displayed.
	 */
	public String toString()
	{ 
		return timeString();
	}
	
}
