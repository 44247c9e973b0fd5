/*
 * Builds the burner report of the program that is current when the report is created. For every
 * burner block it adds a two-column settings table titled with the block's equipment ID. It then
 * adds a three-column table of the steps marked for the step times table. The starting and last
 * pages are recorded around this content, with a page break closing the report.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Prints the burner management blocks of the current program: for each block its equipment ID,
 * burner type, compound control and ignition valve setting, then the step times table of the
 * steps shown in the block dialog's step times table (step, time range, step time).
 */
public class PrintBurnerPDFReport extends APrintPDFReport {

	private static final Logger logger = LoggerFactory.getLogger(PrintBurnerPDFReport.class);

	/**
	 * Taken in the constructor, so changing the current program afterwards leaves this field on
	 * the program taken here.
	 */
	private final ProgramInterface _program;

	public PrintBurnerPDFReport(IPrintPDFController controller) {
		initReport(controller);
		_program = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
	}

	@Override
	public String getReportName() {
		return getResMgr().getResourceString("PRINT_BURNER_REPORT");
	}

	@Override
	public void printReport() {
		// The starting page is read before anything is added, so the report's range begins where
		// its first table goes.
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		List<BurnerBlock> burnerBlocks = _program.getBlockInterface().getBMSBlocks();
		// A null block list prints no tables, yet the page break and the last page below are still
		// written.
		if (burnerBlocks != null) {
			for (BurnerBlock block : burnerBlocks) {
				// Each block has its own try, so a failing block is logged and the next block is
				// still printed. If the settings table fails, that block's steps table is skipped.
				try {
					printConfiguration(block);
					printSteps(block);
				} catch (DocumentException e) {
					logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
				}
			}
		}
		getPDF().add(Chunk.NEXTPAGE);
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	private void printConfiguration(BurnerBlock block) throws DocumentException {
		BurnerConfiguration configuration = block.getBurnerConfigurationData();
		PdfPTable table = PDFReportHelper.setupTable(block.getEquipmentId(), new float[] {1f, 1f}, 100, Element.ALIGN_LEFT);
		// The burner type texts are the BMS_ keys of the type's name without "BURNER_", e.g.
		// MASTER_BURNER_DIRECT_IGNITION reads BMS_MASTER_DIRECT_IGNITION.
		addRow(table, "BMS_BURNER_TYPE_PAGE_NAME",
				getResMgr().getResourceString("BMS_" + configuration.getBurnerType().name().replace("BURNER_", "")));
		addRow(table, "BMS_COMPOUND_CONTROL_PAGE_NAME", getResMgr().getResourceString(
				configuration.isWithCompoundControl() ? "BMS_COMPOUND_CONTROLLER_WITH" : "BMS_COMPOUND_CONTROLLER_WITHOUT"));
		addRow(table, "BMS_IGNITION_VALVE_GROUP_NAME", getResMgr().getResourceString(
				configuration.isIgnitionValveClosedAfterIgnition() ? "BMS_IGNITION_VALVE_REMAINS_CLOSED_AFTER_IGNITION"
						: "BMS_IGNITION_VALVE_REMAINS_OPEN_AFTER_IGNITION"));
		table.setSpacingAfter(10f);
		getPDF().add(table);
	}

	private void printSteps(BurnerBlock block) throws DocumentException {
		// The three columns are the step number, the time range written as "min - max", and the
		// step time.
		PdfPTable table = PDFReportHelper.setupTable(getResMgr().getResourceString("BMS_STEPS_PAGE_NAME"), new float[] {1f, 1f, 1f}, 100, Element.ALIGN_LEFT);
		PDFReportHelper.printTableHeaders(table, new String[] {
				getResMgr().getResourceString("BMS_STEPTIMES_TABLE_STEPNAME_COL"),
				getResMgr().getResourceString("BMS_STEPTIMES_TABLE_RANGE_COL"),
				getResMgr().getResourceString("BMS_STEPTIMES_TABLE_TIME_COL")}, true);
		for (Step step : block.getSteps()) {
			// Steps not marked for the step times table are left out. For example, a marked step
			// numbered 4 with min 1, max 30 and time 10 prints the row 4, "1 - 30", 10.
			if (step.isShowInStepTimesTable()) {
				PDFReportHelper.addNextCell(table, String.valueOf(step.getStepNumber()), Element.ALIGN_LEFT, true);
				PDFReportHelper.addNextCell(table, step.getMinStepTime() + " - " + step.getMaxStepTime(), Element.ALIGN_LEFT, true);
				PDFReportHelper.addNextCell(table, String.valueOf(step.getStepTime()), Element.ALIGN_LEFT, true);
			}
		}
		table.setSpacingAfter(10f);
		getPDF().add(table);
	}

	/**
	 * The label is looked up by resource key, but the value is taken as already resolved text; in
	 * the two-column table each call fills one row.
	 */
	private void addRow(PdfPTable table, String labelKey, String value) throws DocumentException {
		PDFReportHelper.addNextCell(table, getResMgr().getResourceString(labelKey), Element.ALIGN_LEFT, true);
		PDFReportHelper.addNextCell(table, value, Element.ALIGN_LEFT, true);
	}

	@Override
	public ProgramInterface getProgram() {
		return _program;
	}

	@Override
	public int getReportType() {
		return IReportTypes.BURNER_REPORT;
	}
}
