/*
 * Prints one table for the project held by the middleware: its short name, the version and build
 * string it was last saved with, and one row per program. Each program row gives its label and
 * name with the safe CRC including level 3 in padded hexadecimal. The report marks itself as
 * global.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Opens the printout with the project: its name, the version it was last saved with, and each of
 * its programs with the program's safe CRC as a hexadecimal value.
 */
public class PrintProjectInformationPDFReport extends APrintPDFReport {

	private static final Logger logger = LoggerFactory.getLogger(PrintProjectInformationPDFReport.class);

	public PrintProjectInformationPDFReport(IPrintPDFController controller) {
		initReport(controller);
	}

	@Override
	public String getReportName() {
		return getResMgr().getResourceString("PRINT_PROJECT_INFORMATION_REPORT");
	}

	@Override
	public void printReport() {
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		// The project is fetched at print time, so the table shows the project as it is when
		// printing runs, not when the report was created.
		ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
		// Any DocumentException drops the whole table, including rows already added; the page
		// break and the last page are still written.
		try {
			PdfPTable table = PDFReportHelper.setupTable(getReportName(), new float[] {1f, 1f}, 100, Element.ALIGN_LEFT);
			addRow(table, getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PROJECT_NAME"), project.getShortProjectName());
			addRow(table, getResMgr().getResourceString("PRINT_PROJECT_LAST_SAVED_VERSION"), project.getLastSavedVersionAndBuildString());
			for (ProgramInterface program : project.getAllPrograms()) {
				// Label and name are joined by one space, as in the program information report's
				// title.
				addRow(table, getProgramLabel(program) + " " + getProgramName(program),
						ByteStreamUtils.toPaddedHex(program.getSafeCRCIncludingLevel3(), 4));
			}
			getPDF().add(table);
		} catch (DocumentException e) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
		getPDF().add(Chunk.NEXTPAGE);
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	/**
	 * Both cells take resolved text, because the program rows' labels are built from the program
	 * and not from resource keys.
	 */
	private static void addRow(PdfPTable table, String name, String value) throws DocumentException {
		PDFReportHelper.addNextCell(table, name, Element.ALIGN_LEFT, true);
		PDFReportHelper.addNextCell(table, value, Element.ALIGN_LEFT, true);
	}

	@Override
	public boolean isGlobalReport() {
		return true;
	}

	@Override
	public int getReportType() {
		return IReportTypes.PROJECT_INFORMATION_REPORT;
	}
}
