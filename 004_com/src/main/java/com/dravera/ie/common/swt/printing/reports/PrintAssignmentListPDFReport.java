/*
 * Renders a program's assignment list as one PDF section: a seven-column table whose first row of
 * localized captions repeats on each page, followed by one row per assignment and then one row per
 * connection point fetched from the program interface. The constructor passes the controller to
 * initReport and stores the program interface and the list. printReport then records the starting
 * page, builds the table, fills captions and data, adds it to the document and records the last
 * page. getReportName builds the bookmark title from a resource string plus either the device
 * program's name or a localized user-program label.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.reports.generationUtils.ConnectionPointReport;
import com.dravera.ie.common.swt.printing.reports.generationUtils.CrossReferencesInformation;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * The Class PrintAssignmentListPDFReport which generates an assignment list
 * entry in the PDFReport document.
 */
public class PrintAssignmentListPDFReport extends APrintPDFReport {

	/** The assignment list. */
	private final List<IAssignment> _assignmentList;

	/** The program interface. */
	private ProgramInterface programInterface;

	/**
	 * Instantiates a new PrintAssignmentListPDFReport.
	 *
	 * @param pdfController
	 *            the pdf controller
	 * @param programInterface
	 *            the program interface
	 * @param assignmentList
	 *            the assignment list
	 */
	public PrintAssignmentListPDFReport(IPrintPDFController pdfController,
			ProgramInterface programInterface, List<IAssignment> assignmentList) {
		initReport(pdfController);
		this.programInterface = programInterface;
		// The list reference is stored as given, so changes the caller makes to it before
		// printReport show up in the printed table.
		_assignmentList = assignmentList;
	}

	/**
	 * Gets the report name to be printed in the PDF report bookmarks list
	 *
	 * @return The report name
	 */
	@Override
	public String getReportName() {

		String pdfReportSectionTitle = getResMgr().getResourceString(
				"ASSIGNMENT_LIST_SECTION_TITLE")
				+ ": ";
		StringBuilder name = new StringBuilder(pdfReportSectionTitle);

		String programName;
		// A device program is titled by its own program name, and any other program gets the
		// localized user-program label; the result is the section title, then ": ", then that
		// name.
		if (programInterface.isDeviceProgram()) {
			programName = programInterface.getProgramInfoInterface()
					.getProgramName();
		} else {
			programName = getResMgr().getResourceString(
					"GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE");
		}

		name.append(programName);

		return name.toString();
	}

	/**
	 * Returns false, since the assignment list entry is not a global report.
	 * 
	 * @return isGlobalReport - the boolean value representing whether the report
	 *         type is global
	 */
	@Override
	public boolean isGlobalReport() {
		return false;
	}

	/**
	 * Prints the assignment list to the pdf report
	 */
	@Override
	public void printReport() {

		// The page number is read before the table is written and again after it, so the recorded
		// range spans every page the table occupies.
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		// Create the pdf table
		float[] widths = { 2f, 3f, 4f, 2f, 2f, 2f, 2f };
		// Seven relative widths summing to 17, so the location column gets 4/17 of the page width
		// and the user text 3/17. The count must match the seven captions and the seven cells
		// added per row, or the rows will not line up.
		PdfPTable assignmentListTable = new PdfPTable(widths);
		assignmentListTable.setWidthPercentage(100f);
		// The first row, the captions, is a header row that iText repeats at the top of each page
		// the table spills onto.
		assignmentListTable.setHeaderRows(1);
		// Letting the table split allows long lists to flow across pages instead of being moved
		// whole to a new page.
		assignmentListTable.setKeepTogether(false);
		// This affects only cells built from the default cell; the caption cells are created as
		// PdfPCell objects and keep their own borders.
		assignmentListTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// Print the header informations
		printTableCaptions(assignmentListTable);

		// Now, print the real informations
		printAssignmentData(assignmentListTable);

		// This final add writes the rows still held. With an empty assignment list, that is the
		// header and all connection-point rows. Otherwise it is the last assignment row plus the
		// connection-point rows.
		getPDF().add(assignmentListTable);

		setLastPage(getPDFWriter().getCurrentPageNumber());

	}

	/**
	 * Print the assignment data.
	 * 
	 * @param assignmentListTable
	 *            the assignment list table
	 */
	private void printAssignmentData(PdfPTable assignmentListTable) {

		boolean drawBorder = true;
		for (IAssignment assignment : _assignmentList) {
			// Each pass first writes the rows gathered so far and then empties the body, so the
			// table in memory holds at most one assignment row at a time. On the first pass this
			// writes only the caption row.
			getPDF().add(assignmentListTable);
			assignmentListTable.deleteBodyRows();
			// Once the captions are written, skipping the first header stops later adds from
			// printing them again at the current position, while they still repeat on following
			// pages.
			assignmentListTable.setSkipFirstHeader(true);

			// These six cells plus the wire-break cell fill exactly one seven-column row, in
			// caption order.
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getDisplayIOString(),
					Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getUserText(), Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getLocationDescription(),
					Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getTestPulse(), Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getBitInformation(), Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					assignment.getHardwareFilterTime(), Element.ALIGN_LEFT, drawBorder);
			
			String wireBrNAString = "-";
			String wirebreak = assignment.getWirebreak();
			// A "-" marks wire break as not applicable and is printed as is. Any other text is
			// parsed by Boolean.valueOf, which ignores case, so "TRUE" prints the localized TRUE
			// text and "yes" prints the localized FALSE text. The value must not be null, or
			// equals throws here.
			if (wirebreak.equals(wireBrNAString)) {
				wireBrNAString = "-";
			} else { 
				boolean wirebreakValue = Boolean.valueOf(wirebreak);
				wireBrNAString = 
						wirebreakValue 
							? getResMgr().getResourceString("TRUE") 
							: getResMgr().getResourceString("FALSE");
			}
			
			PDFReportHelper.addNextCell(assignmentListTable,
					wireBrNAString, Element.ALIGN_LEFT, drawBorder);
		}

		// Connection points come from the program interface, not from the assignment list. They
		// are appended after the last assignment row without an intermediate flush.
		List<ConnectionPointReport> connectionPoints = CrossReferencesInformation.getConnectionPointInformation(programInterface);

		for (ConnectionPointReport cp : connectionPoints) {
			PDFReportHelper.addNextCell(assignmentListTable,
					cp.getDescription(), Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					cp.getEquipmentID(), Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					cp.getLocationDescription(), Element.ALIGN_LEFT,
					drawBorder);
			// Four blank cells pad each connection-point row to seven columns. iText drops an
			// incomplete last row, and any missing cells would shift the following rows.
			PDFReportHelper.addNextCell(assignmentListTable,
					" ", Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable, " ",
					Element.ALIGN_LEFT, drawBorder);
			PDFReportHelper.addNextCell(assignmentListTable,
					" ", Element.ALIGN_LEFT,
					drawBorder);
			PDFReportHelper
					.addNextCell(assignmentListTable, " ",
							Element.ALIGN_LEFT, drawBorder);
		}
	}

	/**
	 * Adds the used status image cell.
	 *
	 * @param assignmentListTable
	 *            the assignment list table
	 * @param assignment
	 *            the assignment
	 * @param correctHorizontalAlignment
	 *            the correct horizontal alignment
	 * @param drawBorder
	 *            the draw border
	 */
	private void addUsedStatusImageCell(PdfPTable assignmentListTable,
			IAssignment assignment, int correctHorizontalAlignment,
			boolean drawBorder) {
		try {

			Image imageIcon = null;

			if (assignment.isConnectionPoint()) {
				imageIcon = Image.getInstance(ClassLoader.getSystemResource(
						"images/assignmentConnectionPoint.png").toString());
			} else {
				if (assignment.isUsed()) {
					imageIcon = Image.getInstance(ClassLoader.getSystemResource(
							"images/12-em-check.png")
							.toString());
				} else {

					imageIcon = Image.getInstance(ClassLoader.getSystemResource(
							"images/12-em-cross.png")
							.toString());
				}
			}

			PdfPCell imageCell = new PdfPCell(imageIcon);
			imageCell.setHorizontalAlignment(correctHorizontalAlignment);

			if (!drawBorder) {
				imageCell.setBorder(Rectangle.NO_BORDER);
			}
			assignmentListTable.addCell(imageCell);

		} catch (BadElementException e2) {
			e2.printStackTrace();
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}


	/**
	 * Prints the table captions.
	 * 
	 * @param assignmentListTable
	 *            the assignment list table
	 */
	private void printTableCaptions(PdfPTable assignmentListTable) {
		PdfPCell cell = null;
		Paragraph p = null;

		String[] captions = {
				getResMgr().getResourceString(
						"SYMBOLIC_DATA_DIALOG_Physical_IO_HEADER"),
				getResMgr().getResourceString(
						"SYMBOLIC_DATA_DIALOG_SHORT_USER_TEXT_HEADER"),
				getResMgr().getResourceString(
						"SYMBOLIC_DATA_DIALOG_LOC_DESC_HEADER"),
				getResMgr().getResourceString(
						"SYMBOLIC_DATA_DIALOG_TEST_PULSE_HEADER"),
				getResMgr().getResourceString(
						"SYMBOLIC_DATA_DIALOG_BIT_INFO_HEADER"),
				getResMgr().getResourceString(
						"GRP_ASSIGNMENT-LIST-DIALOG_SYMBOLIC_DATA_DIALOG_HW_FILTERTIME_HEADER"),
				getResMgr().getResourceString(
						"GRP_ASSIGNMENT-LIST-DIALOG_SYMBOLIC_DATA_DIALOG_WIREBREAK")
		};

		// The seven caption cells form exactly one row, the header row declared in printReport.
		// Adding or removing a caption needs a matching change to the widths and to the cells
		// added per data row.
		for (int i = 0; i < captions.length; i++) {

			p = new Paragraph();
			// The font is set before the text is added, so the caption takes the header font.
			p.setFont(PDFReportHelper.getPDFHeaderTextFont());
			p.add(captions[i]);

			cell = new PdfPCell(p);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			assignmentListTable.addCell(cell);
		}
	}

	/**
	 * Returns a fixed code that does not vary with the program or the assignments.
	 */
	@Override
	public int getReportType() {
		return 4;
	}
}
