/*
 * Prints one table for the given program, titled with its label and name. The table holds a name
 * row and three safe CRC rows in padded hexadecimal: the total including level 3, the CRC
 * excluding level 3, and the level 3 data CRC.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Opens the reports of one program: its label, its name and its safe CRCs (with and without the
 * level 3 data, and the level 3 data CRC), as hexadecimal values.
 */
public class PrintProgramInformationPDFReport extends APrintPDFReport {

	private static final Logger logger = LoggerFactory.getLogger(PrintProgramInformationPDFReport.class);

	private final ProgramInterface _program;

	public PrintProgramInformationPDFReport(IPrintPDFController controller, ProgramInterface program) {
		initReport(controller);
		_program = program;
	}

	@Override
	public String getReportName() {
		// This is also the table title, so the title and the first row carry the same label and
		// name.
		return getProgramLabel(_program) + " " + getProgramName(_program);
	}

	@Override
	public void printReport() {
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		// A DocumentException abandons the whole table, which is then never added, but the page
		// break and the last page below are still written.
		try {
			PdfPTable table = PDFReportHelper.setupTable(getReportName(), new float[] {1f, 1f}, 100, Element.ALIGN_LEFT);
			addRow(table, getProgramLabel(_program), getProgramName(_program));
			addRow(table, getResMgr().getResourceString("CRC_TOTAL_SAFE"),
					ByteStreamUtils.toPaddedHex(_program.getSafeCRCIncludingLevel3(), 4));
			addRow(table, getResMgr().getResourceString("CRC_NON_LEVEL3_SAFE"),
					ByteStreamUtils.toPaddedHex(_program.getSafeCRCExcludingLevel3(), 4));
			addRow(table, getResMgr().getResourceString("CRC_LEVEL3_DATA"),
					ByteStreamUtils.toPaddedHex(_program.getLevel3DataCRC(), 4));
			getPDF().add(table);
		} catch (DocumentException e) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
		getPDF().add(Chunk.NEXTPAGE);
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	/**
	 * Both cells take text that is already resolved, because the first row's label is the program
	 * label and not a resource key.
	 */
	private static void addRow(PdfPTable table, String name, String value) throws DocumentException {
		PDFReportHelper.addNextCell(table, name, Element.ALIGN_LEFT, true);
		PDFReportHelper.addNextCell(table, value, Element.ALIGN_LEFT, true);
	}

	@Override
	public ProgramInterface getProgram() {
		return _program;
	}

	@Override
	public int getReportType() {
		return IReportTypes.PROGRAM_INFORMATION_REPORT;
	}
}
