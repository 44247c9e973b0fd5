package com.dravera.ie.common.swt.printing.pvis;

import java.util.List;

/**
 * Source of the diagnostic blocks and muted element ids for PVIS reports.
 */
public interface IPVISPrintController
{
	public void resetPVISPreviewReport();
	public List<BlockDiagnosticData> getPVISReportDiagnosticBlocks();
	public List<String> getPVISMutedElementIds();
}
