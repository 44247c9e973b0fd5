package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.BurnerSummaryUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints the burner (BMS) blocks of the main program: one page a block, headed by its name, with
 * the input and output step graphs of its configuration as the burner wizard shows them.
 */
public class PrintBurnerPDFReport extends APrintPDFReport {

	private Graphics2D _graphics;

	public PrintBurnerPDFReport(IPrintPDFController controller) {
		initReport(controller);
	}

	@Override
	public String getReportName() {
		return getResMgr().getResourceString("PRINT_BURNER_REPORT");
	}

	@Override
	public void printReport() {
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		List<String> inputCaptions = new ArrayList<String>();
		List<String> outputCaptions = new ArrayList<String>();
		BurnerSummaryUtils.populateCaptionsFromResourceFile(inputCaptions, "BMS_GRAPH_INPUT", getResMgr());
		BurnerSummaryUtils.populateCaptionsFromResourceFile(outputCaptions, "BMS_GRAPH_OUTPUT", getResMgr());
		for (BurnerBlock block : MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface().getBMSBlocks()) {
			Paragraph header = new Paragraph(block.getInternalBlockName(), PDFReportHelper.getPDFHeaderTextFont());
			getPDF().add(header);
			BurnerConfiguration config = block.getBurnerConfigurationData();
			initGraphics(getPDFWriter());
			PDFReportHelper.drawPDFBurnerGraphs(_graphics, 0, 20, BurnerConfiguration.getDefaultStepsForBurnerConfiguration(config),
					inputCaptions, outputCaptions, 1.0, config.isHighTemperatureUnit());
			disposeGraphics();
			getPDF().add(Chunk.NEXTPAGE);
		}
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	/** The drawing area spans the page width, from the page bottom up to the current writing position. */
	private void initGraphics(PdfWriter pdfWriter) {
		_graphics = pdfWriter.getDirectContent().createGraphicsShapes(getPageBounds().getWidth(),
				pdfWriter.getVerticalPosition(true));
	}

	@Override
	public void disposeGraphics() {
		if (_graphics != null) {
			_graphics.dispose();
			_graphics = null;
		}
	}

	@Override
	public int getReportType() {
		return IReportTypes.BURNER_REPORT;
	}
}
