/*
 * Renders each page of a program's workspace into the PDF, one PDF page per workspace page.
 * printReport walks the pages in order and draws each one through a DataPagePrinter onto a
 * Graphics2D laid over the writer's direct content. It then writes that page's comment as a single
 * table near the bottom of the page. While the loop runs, the page number and page name fields
 * feed getReportName, so the title carries the current page; the page number is reset to zero
 * afterwards.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.DataPagePrinter;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintWorkspacePDFReport extends APrintPDFReport implements IPnozPDFPrintConstants {

	private final DataPagePrinter _pagePrinter;
	private static final Logger logger = LoggerFactory
			.getLogger(PrintWorkspacePDFReport.class);

	private int _pageNumber = 0;
	private String _currentWorkspacePageName = "";
	private final ProgramInterface _programInterface;

	public PrintWorkspacePDFReport(IPrintPDFController controller,ProgramInterface programInterface) {
		initReport(controller);
		_programInterface = programInterface;
		// Page drawing is handed to this printer, which is bound to the same controller and
		// program.
		_pagePrinter = new DataPagePrinter(this.getController(),programInterface);
	}

	@Override
	public ProgramInterface getProgram() {
		return _programInterface;
	}

	@Override
	public String getReportName() {
		String reportTitle = getResMgr().getResourceString("WORKSPACE") + ": ";
		String program = "";
		if(_programInterface.isDeviceProgram()){
			program = _programInterface.getProgramInfoInterface().getProgramName() + " ";
		}
		else{
			program = getResMgr().getResourceString("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE") + " ";
		}
		String page = " (" + getResMgr().getResourceString("PAGE");
		
		StringBuilder sbGetReportName = new StringBuilder(reportTitle);
		sbGetReportName.append(program);

		// Page details are appended only while printReport is iterating. For example, on page 2 of
		// 5 named Main the name ends with " (", the PAGE text, " 2 of 5) Main".
		if(_pageNumber!= 0) {
			sbGetReportName.append(page).append(" ").append(_pageNumber).append(" of ").append(_programInterface.getPageInterface().getTotalNumberOfPages()).append(")");
			if (_currentWorkspacePageName.length() > 0) {
				sbGetReportName.append(" ").append(_currentWorkspacePageName);
			}
		}

		return sbGetReportName.toString();
	}

	@Override
	public boolean isGlobalReport() {
		return false;
	}

	@Override
	public void printReport() {

		setStartingPage(getPDFWriter().getCurrentPageNumber());

		int pageCount = _programInterface.getPageInterface().getTotalNumberOfPages();

		// The drawing box is the page bounds minus fixed margins: for bounds of 595 by 842 the box
		// is 555 wide and 764 high.
		int wsDataBoxHeight = ((int) getPageBounds().getHeight() - 28 - 50);
		int wsDataBoxWidth = (int) getPageBounds().getWidth() - 40;

		Graphics2D g2d;

		int nPageIndex = 0;
		int nPageNumber;

		int offset_landscape = 50;
		PdfContentByte pdfContentByte = null;

		while (nPageIndex < pageCount) {
			nPageNumber = nPageIndex + 1;
			_pageNumber = nPageNumber;
			_currentWorkspacePageName = _programInterface.getPageInterface().getPageByPageNumber(nPageNumber).getPageName();
			pdfContentByte = getPDFWriter().getDirectContent();
			if (isLandscape()) {
				// In landscape the graphics surface is 10 units taller than in portrait, and the
				// drawing box is 45 units shorter.
				g2d = pdfContentByte.createGraphicsShapes(getPageBounds().getWidth()
						, getPageBounds().getHeight() + 10);
				initGraphicsContext(g2d);
				printPage(g2d, new Rectangle(0, 0, wsDataBoxWidth, wsDataBoxHeight - offset_landscape + 5), nPageNumber);
				// Each Graphics2D is disposed before the comment table and newPage, so its drawing
				// is written to the current page first.
				g2d.dispose();
				g2d = null;
			} else {
				g2d = pdfContentByte.createGraphicsShapes(getPageBounds().getWidth()
						, getPageBounds().getHeight());
				initGraphicsContext(g2d);
				printPage(g2d, new Rectangle(0, 0, wsDataBoxWidth, wsDataBoxHeight), nPageNumber);
				g2d.dispose();
				g2d = null;
			}
			
			printWSPageUserText(_programInterface.getPageInterface().getPageByPageNumber(_pageNumber).getPageCommentStr());

			getPDF().newPage();
			nPageIndex++;
		}
		
		setLastPage(getPDFWriter().getCurrentPageNumber());
		// Resetting to zero drops the page suffix from getReportName once the loop is done.
		_pageNumber = 0;
	}

	private void printWSPageUserText(String userText) {
	
		// Each CR, LF or tab, together with any whitespace before it, becomes one space, so the
		// comment prints as a single paragraph.
		String sData = userText.replaceAll("\\s*\r|\\s*\n|\\s*\t", " ");
		
		float[] colWidth = new float[] {1f};
		PdfPTable table = new PdfPTable(colWidth);
		table.setWidthPercentage(60);
		table.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.setKeepTogether(true);
		
		PDFReportHelper.addNextCell(table, sData, 0, false);
		
		int startRow = 0;
		int endRow = -1;
		int xPos = 20;
		int totalWidth = (int)(getPageBounds().getWidth() - 40);
		int yPos;
		if(isLandscape()){
			yPos = 80;
		}
		else{
			yPos = 100;
		}
		// writeSelectedRows places the table at an absolute position using this total width, the
		// page width minus 40, starting 20 units from the left. yPos is the top of the table,
		// measured from the bottom of the page.
		table.setTotalWidth(totalWidth);	
				
		table.writeSelectedRows(startRow, endRow, xPos, yPos, getPDFWriter().getDirectContent());
	}

	public void initGraphicsContext(Graphics2D g2d) {
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		g2d.setRenderingHints(rh);
	}

	public void printPage(Graphics2D g2d, Rectangle pageRect, int nPageNumber) {
		_pagePrinter.printPage(g2d, nPageNumber, pageRect);
	}

	@Override
	public int getReportType() {
		return 1;
	}

	/**
	 * Returns the highest page number whose comment is non-empty, 1 if pages exist but none has a
	 * comment, and 0 when there are no pages. For example, 5 pages with comments on pages 2 and 4
	 * give 4.
	 */
	private int getNumberOfWorkspacePages() {
		int nPageNumber = 0;
		int iNumberOfPages = _programInterface.getPageInterface().getTotalNumberOfPages();
		boolean hasData, hasComment;

		if (iNumberOfPages > 0) {
			nPageNumber = 1;
		}

		String pageComment = null;
		for (int nPageIndex = 1; nPageIndex <= iNumberOfPages; nPageIndex++) {
			hasData = (_programInterface.getBlockInterface().getGUIBlocksForPage(nPageIndex).size() > 0);
			pageComment = _programInterface.getPageInterface().getPageCommentForPage(nPageIndex);
			hasComment = (pageComment != null && pageComment.length() > 0);
			if (hasComment) {
				nPageNumber = nPageIndex;
			}
		}
		return nPageNumber;

	}
}
