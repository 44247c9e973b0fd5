/*
 * Maps a Report value to the label shown on its checkbox and to the PDF report object that renders
 * it. Everything is static. The motion-monitor label reads the current project's hardware through
 * the frame singleton.
 */
package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.reports.APrintPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintDeviceProgramMotionMotionPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintMotionMonitorPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintSpeedMonitorPDFReport;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class ReportManager 
{
	public static String getCheckBoxText(Report report)
	{
		// Only MOTION_MONITOR has a label; SPEED_MONITOR falls to the default and gets an empty
		// string.
		switch (report)
		{
		case MOTION_MONITOR: return getMotionMonitorText();
		default : return "";
		}
	}
	private static String getMotionMonitorText()
	{
		// When is_mBXBaseModuleFamily reports true, the smart speed-monitor block label is used;
		// otherwise the generic speed report label is used.
		if (isMBXFamily())
			{return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_REPORT");}
		return MPNOZResourceManager.instance().getResourceString("PRINT_SPEED_REPORT"); 
	}
	public static APrintPDFReport getPDF(Report report, IPrintPDFController printController, ProgramInterface programInterface)
	{
		// SPEED_MONITOR always maps to the speed-monitor report, and MOTION_MONITOR is split by
		// program type below; the null default is only reached for a value outside these two
		// cases.
		switch (report)
		{
		case MOTION_MONITOR: return generateMotionMonitorReport(printController, programInterface);
		case SPEED_MONITOR: return new PrintSpeedMonitorPDFReport(printController,programInterface);
		default: return null;
		}
	}

	private static APrintPDFReport generateMotionMonitorReport(IPrintPDFController printController, ProgramInterface programInterface) 
	{
		// Device programs get the device-program motion report, and every other program gets the
		// standard motion-monitor report.
		if (!programInterface.isDeviceProgram()) 
		{
			return new PrintMotionMonitorPDFReport(printController,programInterface);
		}
		return new PrintDeviceProgramMotionMotionPDFReport(printController,  programInterface);
	}
	private static boolean isMBXFamily()
	{
		return MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface().is_mBXBaseModuleFamily();
	}
}
