/*
 * Declares the controller that turns a program or project into a PDF report: per-section print
 * flags, queries about which content exists, report setup and printing, page layout positions, and
 * access to the iText writer, document and page size. SingleTon supplies one shared, lazily
 * created PrintPDFController.
 */
package com.dravera.ie.common.swt.printing;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.preview.IPrintReportFeedbackProvider;
import com.dravera.ie.common.swt.printing.reports.IPrintPDFReport;
import com.dravera.ie.mpnoz.gui.dialogs.Migration.PreMigrationInformationUIModel;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

/**
 * A controller used to generate a PDF version of a program.
 */
public interface IPrintPDFController {
	/**
	 * Option flags come as getter and setter pairs, one pair for each report section or detail
	 * such as header, workspace or hardware IDs.
	 */
	public boolean isPrintHeader();

	public void setPrintHeader(boolean b);

	public boolean isPrintWorkspace();

	public void setPrintWorkspace(boolean b);

	public boolean isPrintWorkspaceCells();

	public void setPrintWorkspaceCells(boolean b);

	/**
	 * The setter for this flag, setPrintHardware, follows the block annotation pair.
	 */
	public boolean isPrintHardware();
	
	public boolean isPrintBlockAnnotations();
	
	public void setPrintBlockAnnotations(boolean b);
	
	public void setPrintHardware(boolean b);

	public boolean isPrintHardwareIDs();

	public void setPrintHardwareIDs(boolean b);

	public boolean isPrintElementIDs();

	public void setPrintElementIDs(boolean b);

	public boolean isPrintDiagPoints();

	public void setPrintDiagPoints(boolean b);

	public boolean isPrintConnectPoints();

	public void setPrintConnectPoints(boolean b);

	public boolean isPrintTestPulses();

	public void setPrintTestPulses(boolean b);

	/**
	 * The getter for this flag, isPrintLOOPReport, is declared further down with the report
	 * accessors.
	 */
	public void setPrintLOOPReport(boolean b);

	public boolean isPrintAssignmentList();

	public void setPrintAssignmentList(boolean b);

	public boolean isPrintProgramConnectorsReport();

	public void setPrintProgramConnectorsReport(boolean b);

	public boolean isPrintClosedMacroReport();

	public void setPrintClosedMacroReport(boolean b);

	public boolean isPrintBurner();
	
	public void setPrintBurner(boolean b);

	public boolean isPrintMotionMonitor();

	public void setPrintSpeedMonitor(boolean b);
	
	public boolean isPrintPVIS();
	
	public void setPrintPVIS(boolean b);
	
	public boolean isPrintOperatingModes();
	
	public void setPrintOperatingModes(boolean b);
	
	public boolean isPrintAnalog();
	
	public void setPrintAnalog(boolean b);

	public boolean isPrintSafetyNET();
	
	public void setPrintSafetyNET(boolean b);
	
	public boolean isPrintCustomHeader();

	public void setPrintCustomHeader(boolean b);

	public boolean isPrintCustomCoverLogo();

	public void setPrintCustomCoverLogo(boolean b);

	public boolean isPageOrientationLandscape();

	public void setPageOrientationLandscape(boolean b);

	/**
	 * Content queries for a single program passed in; the project-level versions further down take
	 * no argument.
	 */
	public boolean programContainsHardwareIDs(ProgramInterface inter);

	public boolean programContainsElementIDs(ProgramInterface inter);

	public boolean programContainsDiagPoints(ProgramInterface inter);

	public boolean programContainsConnectPoints(ProgramInterface inter);

	public boolean programContainsAssigmentList(ProgramInterface inter);

	public boolean programContainsProgramConnectors(ProgramInterface inter);

	public boolean programContainsPVISEnabledBlocks(ProgramInterface inter);
	
	public boolean programContainsAnalogBlocks(ProgramInterface inter);

	public boolean programContainsClosedMacros(ProgramInterface inter);

	public boolean programContainsSpeedBlocks(ProgramInterface inter);

	public boolean programContainsMotionMonitorBlocks(ProgramInterface inter);

	public boolean programContainsBurnerBlocks(ProgramInterface inter);
	
	public boolean programContainsTestPulses(ProgramInterface inter);
	
	public boolean programContainsLOOPBlocks(ProgramInterface inter);
	public boolean programContainsCollectivePvisBlocks(ProgramInterface inter);
	public boolean programContainsoperatingModeBlocks(ProgramInterface inter);
	
	/**
	 * Project-level counterparts of the program queries; with no argument, an implementation
	 * answers from its own state.
	 */
	public boolean projectContainsHardwareIDs();

	public boolean projectContainsElementIDs();

	public boolean projectContainsAssignmentList();

	public boolean projectContainsDiagPoints();

	public boolean projectContainsConnectPoints();

	public boolean projectContainsProgramConnectors();

	public boolean projectContainsPVISEnabledBlocks();

	public boolean projectContainsAnalogBlocks();
	
	public boolean projectContainsClosedMacros();

	public boolean projectContainsSpeedBlocks();

	public boolean projectContainsMotionMonitorBlocks();

	public boolean projectContainsBurnerBlocks();
	
	public boolean projectContainsTestPulses();
	
	public boolean projectContainsLOOPBlocks();
	public boolean projectContainsCollectivePvisBlocks();

	public boolean projectContainsOperatingModeBlocks();
	/**
	 * Initialise the report creation.
	 */
	 public boolean initReport(IPrintReportFeedbackProvider provider);
	/**
	 * Print the report.
	 */
	public void printReport();

	public void setPDFDocumentPath(String stringBuffer);

	public String getPDFDocumentPath();

	public String getHeaderImagePath();

	public String getCoverImagePath();

	public void setupPreferences(PNOZOptions options);

	public boolean isPrintable();

	public List<IPrintPDFReport> getReports();

	public void close();

	public boolean isPrintFooter();

	public void setPrintFooter(boolean b);
	/**
	 * Cross-reference output is configured by three setters: the type here, an item ID passed as a
	 * plain Object, and the program through setCrossReferenceprogram.
	 */
	public void setCrossReferenceReport(CrossReferenceType type);
	
	public boolean isPrintCrossReferenceOnly();
	/**
	 * Collective PVIS flag pair, separate from the plain PVIS pair above.
	 */
	public boolean isPrintCollectivePVIS();

	public void setPrintCollectivePVIS(boolean b);
	
	/**
	 * Besides the flag pair, isPrintUserMessagesReportAllowed lets callers ask whether the user
	 * message report may be printed at all.
	 */
	public void setPrintUserMessageReport(boolean b);
	public boolean isPrintUserMessagesReport();
	public boolean isPrintUserMessagesReportAllowed();
	
	/**
	 * Vertical starting positions returned as int: one for the caption, one for report data and an
	 * absolute start for report content.
	 */
	public int getPageCaptionStartingYPos();
	public int getPageReportDataStartingYPos();
	public int getPageReportAbsoluteStartingYPos();
	
	public IWorkspaceSizingStrategy getPrintSizingStrategy();
	/**
	 * The iText PdfWriter, Document and page Rectangle used to build the output, exposed so other
	 * printing classes can draw into the same PDF.
	 */
	public PdfWriter getWriter();
	public Document getDocument();
	public Rectangle getPageSize();
	public IPilzResourceManager getResMgr();
	public boolean isPrintMacroOnly();
	public void setPrintMacroOnly(boolean b);
	public Middleware getMiddleInterface();
	public void setCrossReferenceItemID(Object o);
	public boolean isPrintLOOPReport();
	public void setCrossReferenceprogram(ProgramInterface program);
	public boolean isMB1FamilyProject();
	/**
	 * Migration printing: a flag to print only migration information, and the
	 * PreMigrationInformationUIModel that supplies its data.
	 */
	public void setPrintMigrationOnly(boolean selection);
	public boolean isPrintMigrationOnly();
	public void setMigrationDataSource(PreMigrationInformationUIModel uiModel);
	public PreMigrationInformationUIModel getMigrationDataSource();
	public boolean projectIsSafetyNET();

	/**
	 * Lazily created shared controller instance.
	 */
	public static class SingleTon  {
		/**
		 * Created on the first getInstance call; every later call returns the same object.
		 */
		private static IPrintPDFController _instance;
		public static IPrintPDFController getInstance() {
			if(_instance == null)
				_instance = new PrintPDFController();
			return _instance;
		}
	}

}
