package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides all methods necessary for building a PDF report.
 * 
 */
public abstract class APrintPDFReport extends PdfPageEventHelper implements IPrintPDFReport {

	/**
	 * the logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(APrintPDFReport.class);
	/**
	 * The resource manager, used of all static text.
	 */
	private IPilzResourceManager _resMgr;
	/**
	 * The document we are currently appending to.
	 */
	private Document _document;
	/**
	 * The {@link PdfWriter}.<br>
	 * Used to write the contents of the document to a file.
	 */
	private PdfWriter _writer;
	/**
	 * The Font that will be used in the report.<br>
	 * Created at the start of a report, and used by its sub functions.<br>
	 * <br>
	 * <b>Do NOT use Font.set.. functions here</b> since they will create a copy!<br>
	 * Use font.getFont(). &lt; set function &gt;
	 */
	private Font _reportFont;
	/**
	 * Read through getReportName() for the page header. A subclass that overrides getReportName
	 * makes this field and setReportName have no effect.
	 */
	private String _reportName;
	/**
	 * The {@link com.lowagie.text.Rectangle} covering the entire page in absolute coordinates.
	 */
	private Rectangle _pageBounds;
	/**
	 * The starting page of everything printed by this PrintPDFReport, used to attach reference links to it.
	 */
	private int _startingPageNum = 0;
	/**
	 * The last (greatest) page number of the report, not necessarily the last page of the entire document.
	 * For the LastPage attribute.
	 */
	private int _lastPageNum = 0;
	/**
	 * Cross reference type.<br>
	 * <b>isXRefToMessages()</b><br>
	 * == true -&gt; messages xRef <br>
	 * == false -&gt; related xRef
	 */
	private ICrossReferenceController.CrossReferenceType _crossRefType;

	/**
	 * Source of the document, writer, page size and resource manager. It is null until initReport.
	 */
	private IPrintPDFController _controller;

	protected PdfGState gstate;

	
	/**
	 * This method is to be called, whenever a new {@link IPrintPDFReport} instance is created.<br>
	 * It is used to setup and initialize all necessary information (e.g. the Font object),
	 * and allocating oll resources.<br>
	 * <b>Do NOT allocate any system resources in your constructor!</b>
	 * @param controller The {@link IPrintPDFController} used to control the PDF Printing process.
	 */
	public void initReport( IPrintPDFController controller ) {
		// Must run before any other method: every getter and onEndPage read the fields set here,
		// and they stay null until then.
		_controller = controller;
		_document = controller.getDocument();
		_writer = controller.getWriter();
		_pageBounds = controller.getPageSize();
		_reportFont = PDFReportHelper.getPDFTextFont();
		_resMgr = controller.getResMgr();
		// The document comes from the controller and may already be open from an earlier report,
		// so it is opened only if it is not open yet.
		if( !_document.isOpen() )
			_document.open();
	}
	
	public IPrintPDFController getController() {
		return _controller;
	}
	
	/**
	 * Is called at the end of each page of the report.
	 * Prints the titlebar and footer.
	 */
	public void onEndPage(PdfWriter writer, com.lowagie.text.Document document) {

	    // Runs once per finished page and needs _resMgr, so initReport must have run first.
	    // Failures are logged and swallowed, so a header that cannot be drawn does not stop the
	    // page from being written.
	    try {
			PDFReportHelper.printReportHeaderFooter( _resMgr.getResourceString("REPORT_TITLE"), getReportName(), getController() );
		}
	    catch (DocumentException e) {
			logger.error(ByteStreamUtils.stackTraceToString(e));
			e.printStackTrace();
		}
	    catch (IOException e) {
	    	logger.error(ByteStreamUtils.stackTraceToString(e));
			e.printStackTrace();
		}
	}

	public void setReportName(String reportName) {
		this._reportName = reportName;
	}

	public String getReportName() {
		return _reportName;
	}

	public void setStartingPage(int startingPage) {
		this._startingPageNum = startingPage;
	}

	public int getStartingPage() {
		return _startingPageNum;
	}

	/**
	 *
	 * @param type Cross reference type.<br>
	 *            <b>isXRefToMessages()</b><br>
	 *            == true -&gt; messages xRef <br>
	 *            == false -&gt; related xRef
	 */

	public void setCrossReferenceType(ICrossReferenceController.CrossReferenceType type) {
		_crossRefType = type;
	}

	public ICrossReferenceController.CrossReferenceType getCrossReferenceType() {
		return _crossRefType;
	}

	/**
	 * @return the resMgr
	 */
	public IPilzResourceManager getResMgr() {
		return _resMgr;
	}

	public Document getPDF() {
		return _document;
	}

	public PdfWriter getPDFWriter() {
		return _writer;
	}

	public Rectangle getPageBounds() {
		return _pageBounds;
	}

	/**
	 * returns true if the page size is landscape, false otherwise.
	 */
	public boolean isLandscape() {
		// The page must be strictly wider than it is tall, so a square page counts as portrait.
		// For example, 842 x 595 gives true.
		return _pageBounds.getWidth() > _pageBounds.getHeight();
	}

	/**
	 * Returns the Font that will be used by the report.<br>
	 * <br>
	 * <b>Do NOT use Font.set.. functions here!</b><br>
	 * Use font.getFont(). &lt; set function &gt;
	 */
	public Font getFont() {
		return _reportFont;
	}

	public void disposeGraphics() {
		// Nothing to do here
	}

	public int getLastPage() {
		return _lastPageNum;
	}

	public void setLastPage(int lastPage) {
		this._lastPageNum = lastPage;
	}

	/**
	 * Default for per-program reports; global reports override this.
	 */
	public boolean isGlobalReport(){
		return false;
	}

	@Override
	public ProgramInterface getProgram() {
		// Default null, as the interface allows for reports that are not per device.
		return null;
	}

	/**
	 * Used by all Reports that deal with user- and device-programs.<br>
	 * Blocks that appear within the context of a user program will have an agreed-upon header.
	 * (e.g. "User Program:", or "Zentralprogramm:")<br>
	 *
	 * @param program A {@link ProgramInterface} for which a Label is desired.
	 * @return the resource string for the Label of a user program or of a device program
	 */
	public String getProgramLabel(ProgramInterface program) {
		// The null start value is always replaced. The program must not be null, because
		// isDeviceProgram is called on it.
		String blockLabel = null;

		if(!program.isDeviceProgram())
			blockLabel = this.getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_USER_PROGRAM");
		else
			blockLabel = this.getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_DEVICE_PROGRAM");

		return blockLabel;
	}
	
	/**
	 * Used by ALL Reports that need to print the name of a UserProgram/DeviceProgram.<br>
	 * Will return the value of GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE for user programs.
	 * and the program name for device programs.
	 *
	 * @param program the program to return the name of.
	 * @return the program's name, or a resource string representing the general name for the program's type.
	 */
	public String getProgramName(ProgramInterface program)
	{
		String programName = null;

		// Device programs print their own name. All user programs share one generic resource
		// string.
		if(!program.isDeviceProgram())
			programName = this.getResMgr().getResourceString("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE");
		else
			programName = program.getProgramInfoInterface().getProgramName();

		return programName;
	}
	
}
