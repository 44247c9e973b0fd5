/*
 * The two report kinds that ReportManager maps to checkbox labels and PDF reports.
 */
package com.dravera.ie.common.swt.printing.preview;

public enum Report
{
SPEED_MONITOR, MOTION_MONITOR;
}
