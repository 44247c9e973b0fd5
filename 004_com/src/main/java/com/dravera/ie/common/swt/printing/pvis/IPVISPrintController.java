/*
 * Declares the PVIS report data source: the diagnostic blocks to print, the muted element IDs and
 * a reset hook, plus a lazily created shared instance.
 */
package com.dravera.ie.common.swt.printing.pvis;

import java.util.List;

public interface IPVISPrintController
{
	public void resetPVISPreviewReport();
	public List<BlockDiagnosticData> getPVISReportDiagnosticBlocks();
	public List<String> getPVISMutedElementIds();

	public static class SingleTon {

		private static IPVISPrintController _instance;
		/**
		 * The first call creates a PVISPrintController, and later calls return that same instance.
		 */
		public static IPVISPrintController getInstance()
		{
			if(_instance == null)
			{
				_instance = new PVISPrintController();
			}
			return _instance;
		}
	}
}
