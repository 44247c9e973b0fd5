package com.dravera.ie.common.swt.printing.reports;

import com.dravera.ie.common.swt.printing.IPrintPDFController;
import java.io.IOException;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

/**
 * an interface that all PDF report classes should implement.
 */

public interface IPrintPDFReport extends IPnozPDFPrintConstants
{
	/**
	 * This method is to be called, whenever a new {@link IPrintPDFReport} instance is created.<br>
	 * It is used to setup and initialize all necessary information (e.g. the Font object),
	 * and allocating oll resources.<br>
	 * <b>Do NOT allocate any system resources in your constructor!</b>
	 * @param controller The {@link IPrintPDFController} used to control the PDF Printing process.
	 */
	public void initReport( IPrintPDFController controller );
	
	/**
	 * This method is called when the report is actually printed to the PDF document.<br>
	 * This should be overridden by any PDF report class.<br>
	 */
	public void printReport() throws PrintMacroException, IOException;

	/**
	 * Returns the name of the report.<br />
	 */
	public String getReportName();

	public void setReportName(String reportName);
	
	/**
	 * Page where this report begins in the shared document, used for bookmarks and reference
	 * links.
	 */
	public int getStartingPage();

	/**
	 * Set by the report itself when printing starts, before any content is added.
	 */
	public void setStartingPage(int startingPageNum);

	/**
	 * Used to inform a ConnectionReport which references to log.<br>
	 * @param type CrossReferenceType.RELATED_XREF;<br> CrossReferenceType.MESSAGES_XREF
	 */
	public void setCrossReferenceType(ICrossReferenceController.CrossReferenceType type);

	/**
	 * Tells a connection report which references to log. It stays null until set.
	 */
	public ICrossReferenceController.CrossReferenceType getCrossReferenceType();

	/**
	 * The Report's Type<br /><br />
	 * <b>IMPORTANT:</b><br />
	 * The type can be any int, and is treated as an enum by the calling class.<br />
	 * Feel free to define any set of types by using this method.<br />
	 * <br />
	 * <b>Implementors: For each different Report type, return a unique value!</b>
	 */
	public int getReportType();

	/**
	 * This method is called after a report has been printed.<br>
	 * Here it is the Report's responsibility to free any resources (like swt Image).<br>
	 */
	public void disposeGraphics();

	/**
	 * The last page of this report<br>
	 * Used as information for the bookmarks
	 */
	public int getLastPage();
	/**
	 * Last page of this report only. Later reports in the same document continue after it.
	 */
	public void setLastPage(int lastPageNum);

	
	/**
	 * The {@link ProgramInterface} the Report is associated with.<br>
	 * <br>
	 * May be null if the report is not a report per device!
	 */
	public ProgramInterface getProgram();
	
	/**
	 * To retrieve if the Report is a global report. That means no program needs to be assigned to the report.
	 * @return true if global Report false otherwise. Per default a report is not global.
	 */
	public boolean isGlobalReport();
	
}
