/*
 * Declares int codes 0 to 16 naming each kind of PDF report; a report class returns one from
 * getReportType, as PrintAnalogPDFReport returns ANALOG_REPORT (8).
 */
package com.dravera.ie.common.swt.printing.reports;

/**
 * This class is used just to declare all report types
 * 
 */
public interface IReportTypes
{
	/**
	 * The codes run from 0 without gaps or repeats, so a new report type would take the next free
	 * number, 17.
	 */
	public static final int COVER_PAGE_REPORT = 0;
	public static final int WORKSPACE_REPORT = 1;
	public static final int HARDWARE_REPORT = 2;
	public static final int CROSS_REFERENCE_REPORT = 3;
	public static final int ASSIGNMENT_LIST_REPORT = 4;
	public static final int SPEED_MONITOR_REPORT = 5;
	public static final int BURNER_REPORT = 6;
	public static final int PVIS_REPORT = 7;
	public static final int ANALOG_REPORT = 8;
	public static final int COLLECTIVE_PVIS_BLOCK_REPORT = 9;
	public static final int USER_MESSAGE_BLOCK_REPORT = 10;
	public static final int MACRO_REPORT = 11;
	public static final int PROGRAM_INFORMATION_REPORT = 12;
	public static final int PROJECT_INFORMATION_REPORT = 13;
	public static final int MIGRATION_REPORT = 14;
	public static final int SAFETYNET_REPORT = 15;
	public static final int OPERATING_MODES_REPORT = 16;
}
