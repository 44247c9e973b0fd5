/*
 * Builds a PDF report section that lists the current program's user messages as a two-column table
 * of ID and text. printReport gets the block interface through the middleware holder and records
 * the starting page. It then writes a localized caption row, adds one row per message ID from 1 to
 * 20 through printTableData and addNextCell, and ends with a page break. Cell errors are logged
 * rather than thrown, so one bad row does not stop the report.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PrintUserMessagesPDFReport extends APrintPDFReport{

	private static final Logger logger = LoggerFactory.getLogger(PrintUserMessagesPDFReport.class);
	private LogicProgramManager _blockInterface;
	private Middleware _lnkMiddle;
	private Graphics2D _graphics;
	
	public PrintUserMessagesPDFReport(IPrintPDFController controller) {
		initReport(controller);
	}

	@Override
	public String getReportName() {
		return getResMgr().getResourceString("PRINT_USER_MESSAGES_REPORT");
	}

	@Override
	public void printReport() {	
		_lnkMiddle = MiddlewareHolder.getMiddleware();
		_blockInterface = _lnkMiddle.getProject().getCurrentProgram().getBlockInterface();
		
		// Records the writer's current page before anything is added, so the report knows where
		// its output begins.
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		
		Map<Byte, UserMessage> userMessages = _blockInterface.getUserMessagesMap();
		
		// With no message map no table is written, but the page break below is still added.
		if (userMessages != null){
			//ID-WERT
			float[] colWidth = new float[] {1f,9f};
			// Relative widths of 1 to 9 give the ID column a tenth of the table width.
			PdfPTable table = new PdfPTable(colWidth);
			table.setWidthPercentage(100);			
			// The first row, which holds the captions added next, is marked as a header, so it
			// repeats when the table runs over several pages.
			table.setHeaderRows(1);	
			table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);			

			printTableCaptions(table);
			
			// IDs are looked up as Byte keys 1 through 20 in order, so no entry outside that range
			// is printed. An ID missing from the map gives null, which makes printTableData throw,
			// log the error and add no cells for that row.
			for (byte i = Byte.valueOf("1").byteValue(); i <= Byte.valueOf("20").byteValue(); i = (byte)(i + 1)) {				
				printTableData(table, userMessages.get(i));
			}			

			getPDF().add(table);
		}
		
		getPDF().add(Chunk.NEXTPAGE);
	}
	
	@Override
	public void disposeGraphics() {
		// Releases the held graphics context, if there is one, and clears the field so that later
		// calls do nothing.
		if (_graphics == null)
			return;
		_graphics.dispose();
		_graphics = null;
	}
	
	private void printTableData(PdfPTable table, UserMessage currentUserMessage){
		try {
			addNextCell(table, Byte.toString(currentUserMessage.getMessageId()));
			addNextCell(table, currentUserMessage.getMessage());
		} catch (DocumentException e) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
	}
	
	private void printTableCaptions(PdfPTable table) {
		Font font = null;
		String[] tmpHeaderNames = new String[]{
			getResMgr().getResourceString("UMB_DIALOG_ID_COLUMN"),
			getResMgr().getResourceString("UMB_DIALOG_MESSAGE_COLUMN")};

		PdfPCell cell;
		Paragraph p;
		for (String sName : tmpHeaderNames) {
			p = new Paragraph();
			try {
				font = PDFReportHelper.getPDFHeaderTextFont();
				p.setFont(font);
				p.add(sName);
				cell = new PdfPCell(p);
				cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
				table.addCell(cell);
			} catch (DocumentException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch (Exception e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}
		}
	}
	
	/**
	 * Appends one left-aligned cell in the plain text font; zero spacing keeps the row height to
	 * the text itself.
	 */
	public static void addNextCell(PdfPTable table, String sData) {

		Font font = null;
		Paragraph p = new Paragraph();
		//Ladepunkt vor und nach dem Text, ohne Vergrößerung der Zeilen
		p.setSpacingBefore(0);
		p.setSpacingAfter(0);
		
		font = PDFReportHelper.getPDFTextFont();
		p.setFont(font);
		
		p.add(sData);
		PdfPCell cell = new PdfPCell(p);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		table.addCell(cell);
	}

	@Override
	public int getReportType() {
		return 10;
	}
	
}
