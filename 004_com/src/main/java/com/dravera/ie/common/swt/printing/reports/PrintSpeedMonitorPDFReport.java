/*
 * Prints one two-column table per speed monitor block of the given program, in the order the
 * report generator returns the blocks. Each table is titled with the block's hardware module. It
 * lists the axis, axis type, sensor, reset mode, user text, pulses, gear ratio, tolerance and
 * hysteresis, plus one row per activated output.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.reports.generationUtils.SpeedMonitorBlockInformation;
import com.dravera.ie.common.swt.printing.reports.generationUtils.SpeedMonitorReportGenerator;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Prints the speed monitor blocks of a program, sorted by hardware position and axis as the
 * report generator orders them: one table a block with its module, axis, sensor, reset mode,
 * counting settings and configured outputs.
 */
public class PrintSpeedMonitorPDFReport extends APrintPDFReport {

	private static final Logger logger = LoggerFactory.getLogger(PrintSpeedMonitorPDFReport.class);

	private final ProgramInterface _program;

	/**
	 * Computed once in the constructor, so blocks added to the program afterwards do not appear in
	 * this report.
	 */
	private final List<SpeedMonitorBlock> _speedMonitorBlocks;

	public PrintSpeedMonitorPDFReport(IPrintPDFController controller, ProgramInterface program) {
		_program = program;
		_speedMonitorBlocks = new SpeedMonitorReportGenerator(program).getSpeedBlocks();
		initReport(controller);
	}

	@Override
	public String getReportName() {
		return getResMgr().getResourceString("PRINT_SPEED_REPORT");
	}

	@Override
	public void printReport() {
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		// With a null list no table is printed, but the page break and the page range are still
		// written.
		if (_speedMonitorBlocks != null) {
			for (SpeedMonitorBlock block : _speedMonitorBlocks) {
				printBlockTable(new SpeedMonitorBlockInformation(block));
			}
		}
		getPDF().add(Chunk.NEXTPAGE);
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	private void printBlockTable(SpeedMonitorBlockInformation info) {
		// The try is per block, so a DocumentException loses only this block's table and the loop
		// goes on with the next block.
		try {
			PdfPTable table = PDFReportHelper.setupTable(info.getHardwareModule(), new float[] {1f, 1f}, 100, Element.ALIGN_LEFT);
			addRow(table, "AXIS_LBL", info.getAxisDescription());
			addRow(table, "AXIS_TYPE_LBL", info.getAxisTypeDescription());
			addRow(table, "SENSOR_LBL", info.getSensorTypeDescription());
			addRow(table, "AbstractTabbedBlockDialog_Reset_Mode", info.getResetModeDescription());
			addRow(table, "AbstractBlockDialog_User_Text", info.getUserText());
			addRow(table, "PULSES_LBL", info.getPulses());
			addRow(table, "GEAR_LBL", info.getGearRatio());
			addRow(table, "TOLERANCE_LBL", info.getTolerance());
			addRow(table, "HYSTERESIS_LBL", info.getHysteresis());
			for (SpeedMonitorBlockInformation.OutputConfiguration output : info.getConfiguredOutputsDescription()) {
				// Null and deactivated outputs are skipped. For example, a block with two
				// activated outputs gets two rows, both labelled by OUTPUTS_LABEL, in the order of
				// the configured outputs.
				if (output != null && output.isActivated()) {
					addRow(table, "OUTPUTS_LABEL", output.getOutputName());
				}
			}
			table.setSpacingAfter(10f);
			getPDF().add(table);
		} catch (DocumentException e) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
	}

	/**
	 * Resolves the label from its resource key and adds the value as given; in the two-column
	 * table each call fills one row.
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
		return IReportTypes.SPEED_MONITOR_REPORT;
	}
}
