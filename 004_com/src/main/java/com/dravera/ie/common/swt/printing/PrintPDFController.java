package com.dravera.ie.common.swt.printing;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEvent;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.printing.preview.IPrintReportFeedbackProvider;
import com.dravera.ie.common.swt.printing.preview.Report;
import com.dravera.ie.common.swt.printing.preview.ReportManager;
import com.dravera.ie.common.swt.printing.reports.IPrintPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintAnalogPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintAssignmentListPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintBurnerPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintCollectivePvisBlockPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintCoverPagePDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintCrossReferencePDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintHardwarePDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintMBXAnalogPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintMacroException;
import com.dravera.ie.common.swt.printing.reports.PrintMacroPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintOperatingModesReport;
import com.dravera.ie.common.swt.printing.reports.PrintPreMigrationInformationPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintProgramInformationPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintProjectInformationPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintPvisPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintSafetyNETReport;
import com.dravera.ie.common.swt.printing.reports.PrintUserMessagesPDFReport;
import com.dravera.ie.common.swt.printing.reports.PrintWorkspacePDFReport;
import com.dravera.ie.common.swt.printing.reports.generationUtils.CrossReferencesInformation;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.gui.dialogs.Migration.PreMigrationInformationUIModel;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.TestPulseManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.eclipse.swt.SWTException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class PrintPDFController. This class is the root print controller. It handles the printing of all reports for Pnoz. If added
 * new reports to the existing IPrintPDFReports, these must be implemented in this class under
 * the setupReports() method. To create another report type (startingPage and footer settings differ), these are programmed in
 * printReport() method of this class.
 * 
 * To allow manipulation of the document a workaround is implemented. All content is written to a ByteStream. From here
 * the PDF Document is generated after report data is written to it.
 */
public class PrintPDFController extends APrintPDFController implements IPnozPDFPrintConstants
{
  
  // LOGGER
  private static final Logger logger = LoggerFactory.getLogger(PrintPDFController.class);
  
  private static final int INITIAL_PAGE_NUM = 1;
  private static final String PDF_FILE_EXT = ".pdf";
  
  
  private final IPilzResourceManager _resMgr;
  
  /**
   * Instantiates a new print pdf controller.
   */
  public PrintPDFController()
  {
    // Preferences are applied only when the frame has PNOZ properties; otherwise the field
    // defaults stay.
    MPNOZFrame mFrame = MPNOZFrame.getInstance();
    _resMgr = MPNOZResourceManager.instance();
    _lnkMiddle = mFrame.getMiddleInterface();
    if (null != mFrame.getPNOZProperties())
    {
    	setupPreferences(mFrame.getPNOZProperties());
    }
  }

  /**
   * Gets the the resource manager - used for translations.
   *
   * @return the IPilzResourceManager which handles this bundle
   */
  @Override
  public IPilzResourceManager getResMgr()
  {
    return _resMgr;
  }

  /**
   * Setup pdf save location.
   *
   * @param feedbackProvider the feedback provider
   * @return true, if setup pdf save location
   */
  public boolean setupPDFSaveLocation(IPrintReportFeedbackProvider feedbackProvider)
  {
	if(isPrintMigrationOnly())
	{
		  return setupPDFSaveLocationForMigrationReport(feedbackProvider);
	}
	
    File tmpPdfFolder = null;
    String projectURL = null;
    if (_lnkMiddle.getProject().isSaved())
    {
      projectURL = (_lnkMiddle.getProject().getProjectName());
      // The project name must contain a backslash followed by a dot, or substring throws. Example:
      // "C:\work\Line1.mpz" gives progName "Line1" and dir "C:\work" + separator + "Reports".
      String progName = projectURL.substring(projectURL.lastIndexOf("\\") + 1, projectURL.lastIndexOf("."));
      String dir = projectURL.substring(0, projectURL.lastIndexOf("\\")) + File.separator + "Reports";
      
      try
      {
        tmpPdfFolder = new File(dir);
        // mkdir creates only the last folder level and its result is ignored; the existence check
        // below decides, so an already existing folder also counts as success.
        tmpPdfFolder.mkdir();
      }
      catch (Exception e)
      {
        feedbackProvider.updateGUIElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
        logger.error(ByteStreamUtils.stackTraceToString(e));
      }
      if (tmpPdfFolder == null || !tmpPdfFolder.exists())
      {
        return false;
      }
      // The millisecond timestamp keeps each run's file name distinct, e.g. Line1_<millis>.pdf.
      setPDFDocumentPath(dir + File.separator + progName + "_" + System.currentTimeMillis() + PDF_FILE_EXT);
    }
    else
    {
      // reports dir for projects which aren't saved yet
      String tmpFolder = MPNOZApp.getDefaultDirectory() + File.separator + "TempPDF"; 
      
      try
      {
        tmpPdfFolder = new File(tmpFolder);
        tmpPdfFolder.mkdir();
      }
      catch (Exception e)
      {
        feedbackProvider.updateGUIElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
        logger.error(ByteStreamUtils.stackTraceToString(e));
      }
      
      if (tmpPdfFolder == null || !tmpPdfFolder.exists())
      {
          return false;
      }
      setPDFDocumentPath(tmpPdfFolder.getAbsolutePath() + File.separator + System.currentTimeMillis() + PDF_FILE_EXT); 
    }
    return true;
  }
  
  /**
   * Setup pdf save location for migration report.
   *
   * @param feedbackProvider the feedback provider
   * @return true, if setup pdf save location
   */
  public boolean setupPDFSaveLocationForMigrationReport(IPrintReportFeedbackProvider feedbackProvider)
  {
    File reportFolder = null;
    String projectURL = null;
    
    projectURL = (_lnkMiddle.getProject().getProjectName());
    String progName = projectURL.substring(projectURL.lastIndexOf("\\") + 1, projectURL.lastIndexOf("."));
    
    
    // Setup target folder
    String target = projectURL.substring(0, projectURL.lastIndexOf("\\"));
    // The migration folder name comes from a resource string, so it follows the UI language.
    target += File.separator + getResMgr().getResourceString("GRP_MIGRATION-RESOURCES_MIGRATION_REPORT_FOLDER");
      
    try
    {
    	reportFolder = new File(target);
    	reportFolder.mkdir();
    	
        if (reportFolder == null || !reportFolder.exists())
        {
        	// Create a temporary target
            reportFolder = new File(System.getProperty("java.io.tmpdir"));
        }
    	
        target = reportFolder.getAbsolutePath() + File.separator + progName + "_" + System.currentTimeMillis() + PDF_FILE_EXT;
        
        File testFile = new File(target);
        // Any existing file with the same name is removed before the report is written.
        if (testFile.exists())
        	testFile.delete();
        
        // Assigned directly, not through setPDFDocumentPath, so _pdfDocDir is not updated on this
        // path.
        _pdfDocURL = target;
    }
    catch (Exception e)
    {
    	feedbackProvider.updateGUIElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
        logger.error(ByteStreamUtils.stackTraceToString(e));
        return false;
    }
      
    return true;
  }
  

  @Override
  public void close()
  {
  }

  @Override
  public boolean initReport(IPrintReportFeedbackProvider feedbackProvider)
  {
    // PDF print utility view reference
    _printReportFeedbackView = feedbackProvider;
    
    /**
     * Setup PDF save location.
     */
    if (!setupPDFSaveLocation(feedbackProvider))
    {
      // no save location found.
      return false;
    }
    
    try
    {
      if(isPageOrientationLandscape())
      {
        _document = new Document(PageSize.A4.rotate());  // Landscape orientation
      }
      else
      {
        _document = new Document(PageSize.A4); // Portrait orientation
      }
      
      // Margins are set before open so the first page already uses them; iText applies margin
      // changes only from the next page.
      setupMargins();
      // All report content is buffered in memory first. The total page count is only known once
      // the document is closed, so printPageNumbers copies this buffer to the target file
      // afterwards and stamps "page x of y" on each page.
      _byteArrayOutputStream = new ByteArrayOutputStream();
      _writer = PdfWriter.getInstance(_document, getByteArrayStream());
      // Linear page mode is required by PdfWriter.reorderPages; without it the cover page move in
      // printReport fails with a DocumentException.
      _writer.setLinearPageMode();

      // Page bounds depend on the orientation chosen above and must exist before setupReports,
      // since reports receive them at construction.
      _pageBounds = PDFReportHelper.getPDFPageBounds(_writer, isPageOrientationLandscape());
      _document.open();
      // Reports are built after open so they can draw on the open document.
      setupReports();
      return true;
    }
    catch (DocumentException de)
    {
    	 feedbackProvider.updateGUIElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(de));
      de.printStackTrace();
      return false;
    }
    catch (IOException ioe)
    {
      feedbackProvider.updateGUIElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(ioe));
      ioe.printStackTrace();
      return false;
    }
  }
  
  /**
   * Gets the byte array stream.
   *
   * @return the byte array stream
   */
  private ByteArrayOutputStream getByteArrayStream()
  {
    return _byteArrayOutputStream;
  }
  
  /**
   * This sets the margin areas of the PDF page according to the header settings.
   */
  private void setupMargins()
  {
    // report header and footers
    int headerHeight = 0;
    // The header height is 55 for a custom header and 40 for the default one.
    // getPageCaptionStartingYPos repeats these values, so both places must change together.
    if(isPrintHeader())
    {
      if(isPrintCustomHeader())
      {
        headerHeight = 55;  // Height of a Custom Report header
      }
      else
      {
        headerHeight = 40;  // Height of a default Report header
      }
    }
    else
    {
      _topMargin = 37;
    }

    if(isPrintHeader())
    {
      // Adds 22 above the workspace area plus 10 spacing. Example: default header 40 + 22 + 10 =
      // 72, custom header 55 + 22 + 10 = 87, and 37 without a header.
      _topMargin = headerHeight + 22 + 10;  // Distance of workspace area from top of page
    }
    
    // Left and right margins are 20 points and the bottom margin is 28.
    _document.setMargins(20.0F, 20.0F, _topMargin, 28.0F);
  }
  
  @Override
  public Document getDocument()
  {
    return _document;
  }

  @Override
  public PdfWriter getWriter()
  {
    return _writer;
  }
  
  /**
   * Setup reports from selected inputs in print report prefs, like print hardware report, external macro blocks report etc.
   */
  protected void setupReports() throws IOException
  {
    // clear previous reports size
    clearReports();
    
    AssignmentList assignmentList = null;
    
    // Translations are loaded before any report is constructed, so report names and texts use the
    // right bundle.
    if (isPrintMacroOnly())
    {
      // load macro library resource bundle
    	LanguageDataManager.getInstance().loadMacroLibraryTranslations();
    }
    else
    {
      // load project resource bundle
      LanguageDataManager.getInstance().loadProjectTranslations(MPNOZFrame.getInstance().getMiddleInterface().getProject());
    }
    
    // Cross-reference-only mode takes precedence over macro-only and migration-only. It produces a
    // single report and returns before the cover page is added.
    if(isPrintCrossReferenceOnly())
    {
      IPrintPDFReport report = new PrintCrossReferencePDFReport(this, crossReferenceProgramInterface);
      report.setCrossReferenceType(_crossRefType);
      if(_crossRefItemID != null)
      {
        ((PrintCrossReferencePDFReport) report).setCrossReferenceItemID(_crossRefItemID);
      }
      getReports().add(report);
      // The item ID is consumed here so a later print does not reuse it.
      _crossRefItemID = null;
      return;
    }
    
    if (isPrintMacroOnly())
    {
      PrintMacroPDFReport macroReport = new PrintMacroPDFReport(this);
      getReports().add(macroReport);
      return;
    }
    
    if (isPrintMigrationOnly())
    {
        PrintPreMigrationInformationPDFReport macroReport = new PrintPreMigrationInformationPDFReport(this);
        getReports().add(macroReport);
        return;
    }

    // Project information.
    PrintProjectInformationPDFReport projectReport = new PrintProjectInformationPDFReport(this);
    getReports().add(projectReport);

    // Hardware Report is added only once
    if(isPrintHardware())
    {
      PrintHardwarePDFReport phr = new PrintHardwarePDFReport(getResMgr(), getDocument(), getWriter(), getPageBounds(), this);
      getReports().add(phr);
    }

    // Create assignment list only if should print
    if (isPrintAssignmentList())
    {
      // One AssignmentList serves every program in the loop below.
      assignmentList = new AssignmentList();
    }


    // Reports per program
    for (ProgramInterface prog : MiddlewareHolder.getMiddleware().getProject().getAllPrograms())
    {
      // Program Information
      IPrintPDFReport ppr = new PrintProgramInformationPDFReport(this, prog);
      getReports().add(ppr);
      
      // Workspace printing
      if(isPrintWorkspace())
      {
        // When the current program's workspace is empty, its first page is opened before the
        // workspace report is created.
        if(_lnkMiddle.getProject().getCurrentProgram().isWorkspaceEmpty())
        {
          MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().openFirstPage();
        }
        ppr = new PrintWorkspacePDFReport(this, prog);
        getReports().add(ppr);   
      }
      
      // Assignment List Report
      if (isPrintAssignmentList() && programContainsAssigmentList(prog))
      {
        // assignmentList is non-null here, because the same isPrintAssignmentList flag created it
        // above.
        ppr = new PrintAssignmentListPDFReport(this, prog, assignmentList.getAssignmentsForPrintReport(prog));
        getReports().add(ppr);
      }
            
      // Hardware IDs
      if (isPrintHardwareIDs() && programContainsHardwareIDs(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.HARDWARE_IO);
        getReports().add(ppr);
      }
      
      // Element IDs
      if (isPrintElementIDs() && programContainsElementIDs(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.ELEMENT_ID);
        getReports().add(ppr);
      }
      
      // Diagnostic Points ID
      if(isPrintDiagPoints() && programContainsDiagPoints(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.DIAGNOSTIC_POINT);
        getReports().add(ppr);
      }

      // Connect Points
      if(isPrintConnectPoints() && programContainsConnectPoints(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.CONNECTION_POINT);
        getReports().add(ppr);
      }

      // Test pulses
      if (isPrintTestPulses() && programContainsTestPulses(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.TEST_PULSE);
        getReports().add(ppr);
      }
      
      // LOOP
      if(isPrintLOOPReport() && programContainsLOOPBlocks(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.LOOPS);
        getReports().add(ppr);
      }
      
      // Program Connectors
      if (isPrintProgramConnectorsReport() && programContainsProgramConnectors(prog))
      {
        ppr = new PrintCrossReferencePDFReport(this, prog);
        ppr.setCrossReferenceType(CrossReferenceType.PROGRAM_CONNECTORS);
        getReports().add(ppr);
      }
      
      // PVIS
      if(isPrintPVIS() && programContainsPVISEnabledBlocks(prog))
      {
        ppr = new PrintPvisPDFReport(this);
        getReports().add(ppr);
      }
      
      // Collective PVIS
      if (isPrintCollectivePVIS() && programContainsCollectivePvisBlocks(prog))
      {
        ppr = new PrintCollectivePvisBlockPDFReport(this,prog);
        getReports().add(ppr);
      }

      // Burner
      if (isPrintBurner() && programContainsBurnerBlocks(prog))
      {
        ppr = new PrintBurnerPDFReport(this);
        getReports().add(ppr);
      }

      // Analog blocks
      if(isPrintAnalog() && programContainsAnalogBlocks(prog))
      {
        // Comparator blocks take precedence over model blocks. programContainsAnalogBlocks
        // guarantees at least one of them, so ppr is always replaced before it is added.
        boolean containsComparatorBlocks = BlockPredicates.anyMatch(prog.getTableManager().getBlocks(), BlockPredicates.isComparator);
        boolean containsModelConfigExpandedBlocks = BlockPredicates.anyMatch(prog.getTableManager().getBlocks(), BlockPredicates.isModelBlock);

        if (containsComparatorBlocks)
        {
          ppr = new PrintAnalogPDFReport(this);
        }
        else if (containsModelConfigExpandedBlocks)
        {
          ppr = new PrintMBXAnalogPDFReport(this,prog);
        }
        getReports().add(ppr);
      }
      
      // Speed Monitoring blocks
      if(isPrintMotionMonitor() && programContainsSpeedBlocks(prog))
      {
        // Speed-monitor and motion-monitor reports share the same flag; setPrintSpeedMonitor sets
        // _printMotionMonitorReport.
        getReports().add(ReportManager.getPDF(Report.SPEED_MONITOR, this, prog));
      }

      // Operating Modes pages
      if(isPrintOperatingModes() && programContainsoperatingModeBlocks(prog))
      {
        IPrintPDFReport opModesPDFReport = new PrintOperatingModesReport(this);
        getReports().add(opModesPDFReport);
      }
      
      // Motion Monitoring blocks
      if(isPrintMotionMonitor() && programContainsMotionMonitorBlocks(prog))
      {
        getReports().add(ReportManager.getPDF(Report.MOTION_MONITOR, this, prog));
      }

      // Closed macro blocks
      if(isPrintClosedMacroReport() && programContainsClosedMacros(prog))
      {
        IPrintPDFReport macroReport = new PrintMacroPDFReport(this);
        getReports().add(macroReport);
      }

      // SafetyNET
      if (isPrintSafetyNET() && projectIsSafetyNET() && !prog.isDeviceProgram())
      {
        IPrintPDFReport macroReport = new PrintSafetyNETReport(this);
        getReports().add(macroReport);
      }
    }

    // User Messages - Project based
    if (isPrintUserMessages() && isPrintUserMessagesReportAllowed())
    {
      IPrintPDFReport report = new PrintUserMessagesPDFReport(this);
      getReports().add(report);
    }
    
    // Cover Page
    if (getReports().size() > 0)
    {
      PrintCoverPagePDFReport cover = new PrintCoverPagePDFReport(this);
      getReports().add(cover);
    }
  }

  /**
   * Get the Rectangle Page Bounds of the print page.
   * @return Rectangle bounds of PDF document.
   */
  public Rectangle getPageBounds()
  {
    return _pageBounds;
  }
  
  /**
   * Clear reports - used before each report generation.
   */
  protected void clearReports()
  {
    if (_reports == null)
      _reports = new ArrayList<>();
    else
      _reports.clear();
  }

  /**
   * @return Returns true if UserMessage report is activated in print options.
   */
  public boolean isPrintUserMessages()
  {
    return _printUserMessagesReport;
  }

  /**
   * Return all reports of the current setup.
   * @return the reports
   */
  @Override
  public List<IPrintPDFReport> getReports()
  {
    return _reports;
  }
  
  @Override
  public void printReport()
  {
    try
    {
      int totalReports = getReports().size();
      int perReportPercent = 100;
      if (totalReports == 0)
      {
        updateGUIFeedbackElements(getResMgr().getResourceString("NO_PREVIEW"), 0);
        _printable = false;
        return;
      }
      _printable = true;
      // Integer division, e.g. 3 reports give 33 percent each and more than 100 reports give 0.
      // The zero-report case returns above, so there is no division by zero.
      perReportPercent = Math.round(perReportPercent / totalReports);
      // Progress starts at 5 so the bar moves before the first report is generated.
      int percentComplete = 5;
      
      updateGUIFeedbackElements(getResMgr().getResourceString("GENERATE_REPORTS"), percentComplete);
      
      int reportSize = 0, startingPage = 0, prevStartingPage = 0, lastPage = 0;

      for (int index1 = 0; index1 < totalReports; index1++)
      {
        IPrintPDFReport rpt = getReports().get(index1);
        updateGUIFeedbackElements(getResMgr().getResourceString("GENERATE_REPORT").concat(" ").concat(rpt.getReportName()), percentComplete);
        
        // Each report starts on a fresh page; no newPage before the first one, so there is no
        // blank leading page.
        if(index1 > 0)
        {
          getDocument().newPage();
        }
        
        // Clearing the page event first matters: iText chains a second setPageEvent call into a
        // forwarder, so without the reset every earlier report would keep getting header and
        // footer callbacks. Each report must implement PdfPageEvent or the cast below throws.
        getWriter().setPageEvent(null);
        getWriter().setPageEvent((PdfPageEvent) rpt);
        rpt.printReport();
        
        // update progress bar
        percentComplete = percentComplete + perReportPercent;
        
        // remember the page range of reports of type 0
        if (rpt.getReportType() == 0)
        {
          reportSize = rpt.getLastPage() - rpt.getStartingPage() + 1;
          startingPage = rpt.getStartingPage();
          lastPage = rpt.getLastPage();
        }
        
        // show where the reports are saved
        if (index1 == totalReports-1)
        {
          String filePath = _lnkMiddle.getProject().getProjectName();
          
          if(_lnkMiddle.getProject().isSaved() && !isPrintMigrationOnly())
          {
              updateGUIFeedbackElements(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_REPORT_SAVE_AT") + " " + filePath.substring(0, filePath.lastIndexOf("\\")) + File.separator + "Reports", 100);
          }
          else if(!_lnkMiddle.getProject().isSaved() && !isPrintMigrationOnly())
          {
              updateGUIFeedbackElements(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_REPORT_SAVE_AT") + " " + MPNOZApp.getDefaultDirectory() + File.separator + "TempPDF", 100);
          }
          else if(isPrintMigrationOnly())
          {
              updateGUIFeedbackElements(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_REPORT_SAVE_AT") + " " + 
            		  filePath.substring(0, filePath.lastIndexOf("\\")) + File.separator + 
            		  getResMgr().getResourceString("GRP_MIGRATION-RESOURCES_MIGRATION_REPORT_FOLDER"), 100);
          }
        }
      }

      // Reordering has to happen before the document is closed. Single-purpose runs (macro, cross
      // reference, migration) have no cover page and are left as written.
      if (printCoverPages())
      {
        reorderPages(startingPage, lastPage);
      }

      // The document is closed before the writer, and both before stamping, because the byte
      // buffer only holds a complete PDF after close.
      getDocument().close();
      getWriter().close();
      
      printPageNumbers();
      
      // Cross-reference printing is a one-shot mode; resetting the type here makes the next print
      // a full project report again.
      setCrossReferenceReport(null);
      setCrossReferenceItemID(null);
      
      // A null feedback view is tolerated; the report is generated but not shown.
      if (_printReportFeedbackView == null) return;
      _printReportFeedbackView.showGeneratedReport();
      
    }
    catch (PrintMacroException ex)
    {
      updateGUIFeedbackElements(ex.getMessage(), 0);
      logger.error(ByteStreamUtils.stackTraceToString(ex));
      ex.printStackTrace();
    }
    catch (com.lowagie.text.BadElementException mse)
    {
      updateGUIFeedbackElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(mse));
      mse.printStackTrace();
    }
    catch(com.lowagie.text.DocumentException de)
    {
      updateGUIFeedbackElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(de));
      de.printStackTrace();
    }
    catch(MalformedURLException mue)
    {
      updateGUIFeedbackElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(mue));
      mue.printStackTrace();
    }
    catch(IOException ioe)
    {
      updateGUIFeedbackElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(ioe));
      ioe.printStackTrace();
    }
    catch (Exception ex)
    {
      updateGUIFeedbackElements(getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_1") + "\n" + getResMgr().getResourceString("DOCUMENT_PDF_EXCEPTION_ERROR_2"), 0);
      logger.error(ByteStreamUtils.stackTraceToString(ex));
      ex.printStackTrace();
    }
  }

  /**
   * Writes the buffered PDF content to the target file and stamps the page numbers and, if enabled, the footer
   * on every page.
   */
  @SneakyThrows
  private void printPageNumbers()
  {
    // Without a target path nothing is written and the buffered PDF is discarded.
    if (null == getPDFDocumentPath())
    {
      return;
    }
    
    FileOutputStream pdfFileStream = new FileOutputStream(getPDFDocumentPath());
    // toByteArray still works after the document has closed the buffer.
    PdfReader reader = new PdfReader(getByteArrayStream().toByteArray());
    PdfStamper stamper = new PdfStamper(reader, pdfFileStream);
    
    PdfContentByte cb = null;
    Float maxPageW = null;
    
    int noOfPages = reader.getNumberOfPages();
    // PDF pages are numbered from 1, so the loop runs 1..noOfPages inclusive.
    for (int index = 1; index <= noOfPages; index++)
    {
      // Under-content is drawn beneath the existing page content, so footer and page numbers never
      // cover report data.
      cb = stamper.getUnderContent(index);
      cb.beginText();
      cb.setFontAndSize(PDFReportHelper.getPDFTextFont().getBaseFont(), 6.0F);
      if(isPrintFooter())
      {
        PDFReportHelper.printReportFooter(this,cb);
      }
      
      // Page numbers added bottom right
      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,
          new MessageFormat(_resMgr.getResourceString("PAGE_X_OF_Y")).format(new Object[] { String.valueOf(index),String.valueOf(noOfPages)}),
          getPageSize().getWidth() - 20.0F, 20.0F, 0.0F);
      
      cb.endText();
    }
    // The stamper writes the output file on close, so it must be closed before the reader and the
    // file stream.
    stamper.close();
    reader.close();
    getByteArrayStream().close();
    pdfFileStream.close();
  }

  /**
   * Return true for all reports except the Macro/CrossReference/Migration Only.
   */
  private boolean printCoverPages()
  {
    // Matches the early returns in setupReports, which add no cover page in these modes.
    if(isPrintMacroOnly() || isPrintCrossReferenceOnly() || isPrintMigrationOnly())
    {
      return false;
    }
    return true;
  }
  
  @Override
  public boolean isPrintMacroOnly()
  {
    return _printMacro;
  }

  /**
   * This determines whether to print only macro contents or full project report.
   * @param onlyPrintMacro <code> true </code> if only need to print macro contents, <code> false </code> otherwise.
   */
  @Override
  public void setPrintMacroOnly(boolean onlyPrintMacro)
  {
    _printMacro = onlyPrintMacro;
  }
  
  /**
   * Update GUI feedback elements.
   *
   * @param actionTitleLabel the action title label
   * @param progress the progress
   */
  private void updateGUIFeedbackElements(final String actionTitleLabel, final int progress)
  {
    try
    {
      // Feedback failures are logged and swallowed so a GUI problem never aborts report
      // generation.
      if (_printReportFeedbackView == null) return;
      _printReportFeedbackView.updateGUIElements(actionTitleLabel, progress);
    }
    catch (SWTException ex)
    {
      logger.error(ByteStreamUtils.stackTraceToString(ex));
      ex.printStackTrace();
    }
    catch (Exception e)
    {
      logger.error(ByteStreamUtils.stackTraceToString(e));
      e.printStackTrace();
    }
  }
  
  private void reorderPages(int fromPos)
  {
    int totalPgs = getWriter().getPageNumber();
    int order[] = new int[totalPgs];
    int lastPosition = getWriter().getPageNumber() - fromPos;
    for (int k = 0; k < totalPgs; ++k)
    {
      order[k] = k + lastPosition + 1;
      if (order[k] > totalPgs)
      {
        order[k] = order[k] - totalPgs;
      }
    }
    getDocument().newPage();
    getWriter().reorderPages(order);
  }
  
  private void reorderPages(int fromPos, int lastPage)
  {
    int totalPgs = lastPage;
    int order[] = new int[totalPgs];
    // Rotates the pages so the range fromPos..lastPage comes first. Example: 10 pages with the
    // range 9..10 gives lastPosition 10 - 2 = 8 and order {9,10,1,2,...,8}. The order array must
    // be as long as the written page count, so this holds when lastPage is the final page.
    int lastPosition = getWriter().getPageNumber() - ((lastPage - fromPos) + 1);
    for (int k = 0; k < totalPgs; ++k)
    {
      order[k] = k + lastPosition + 1;
      if (order[k] > totalPgs)
      {
        order[k] = order[k] - totalPgs;
      }
    }
    // Flushes the open page so it is part of the page list being reordered; lastPosition above is
    // read before this call.
    getDocument().newPage();
    getWriter().reorderPages(order);
  }

  /**
   * Return true if the Header is to be printed - default is true.
   */
  @Override
  public boolean isPrintHeader()
  {
    return _printHeader;
  }
  
  /**
   * Return true if the Footer is to be printed - default is true.
   */
  @Override
  public boolean isPrintFooter()
  {
    return _printFooter;
  }

  /**
   * Return true if we are to print the workspace area.
   */
  @Override
  public boolean isPrintWorkspace()
  {
    return _printWS;
  }
  
  /**
   * Return true if the workspace grid is to be printed.
   */
  @Override
  public boolean isPrintWorkspaceCells()
  {
    return _printWSGrid;
  }

  /**
   * Return true if the Block Annotations are to be printed.
   */
  @Override
  public boolean isPrintBlockAnnotations()
  {
    return _printAnnotations;
  }

  /**
   * Return true if the Hardware report is to be printed.
   */
  @Override
  public boolean isPrintHardware()
  {
    return _printHWReport;
  }

  /**
   * Return true if the Diagnostic Point report is to be printed.
   */
  @Override
  public boolean isPrintDiagPoints()
  {
    return _printDiagPointsReport;
  }

  /**
   * @return Returns true if Collective PVIS is to be printed.
   */
  @Override
  public boolean isPrintCollectivePVIS()
  {
    return _printCollectivePVISReport;
  }
  
  /**
   * Return true if the Element Id Cross Reference report is to be printed.
   */
  @Override
  public boolean isPrintElementIDs()
  {
    return _printElementIDsReport;
  }

  /**
   * Return true if the Hardware Id Cross Reference report is to be printed.
   */
  @Override
  public boolean isPrintHardwareIDs()
  {
    return _printHardwareIDsReport;
  }

  /**
   * Return true if the Connect point Cross Reference report is to be printed.
   */
  @Override
  public boolean isPrintConnectPoints()
  {
    return _printConnectionPoints;
  }

  /**
   * Return true if the Test Pulses Cross Reference report is to be printed.
   */
  @Override
  public boolean isPrintTestPulses()
  {
    return _printTestPulses;
  }
  
  @Override
  public boolean isPrintLOOPReport()
  {
    return _printLOOPReport;
  }

  /**
   * Return true if the PVIS report is to be printed.
   */
  @Override
  public boolean isPrintPVIS()
  {
    return _printPVISReports;
  }

  /**
   * Return true if the Analog report is to be printed.
   */
  @Override
  public boolean isPrintAnalog()
  {
    return _printAnalogReport;
  }

  /**
   * Return true if the assignment list report is to be printed.
   */
  @Override
  public boolean isPrintAssignmentList()
  {
    return _printAssignmentList;
  }

  /**
   * Return if report for Program Connectors  is to be printed.
   */
  @Override
  public boolean isPrintProgramConnectorsReport()
  {
    return _printProgramConnectors;
  }

  /**
   * Return if report for Closed Macros is to be printed.
   */
  @Override
  public boolean isPrintClosedMacroReport()
  {
    return _printClosedMacroReport;
  }
  
  /**
   * Returns true if the Motion monitor report should be printed.
   */
  @Override
  public boolean isPrintMotionMonitor()
  {
    return _printMotionMonitorReport;
  }

  /**
   * Return if report for Burner is to be printed.
   */
  @Override
  public boolean isPrintBurner()
  {
    return _printBurnerReport;
  }
  
  /**
   * Return true if the custom header is to be printed.
   */
  @Override
  public boolean isPrintCustomHeader()
  {
    return _printCustomHeader;
  }
  
  /**
   * Return true if pages are printed in landscape orientation - default is true.
   */
  @Override
  public boolean isPageOrientationLandscape()
  {
    return _orientationLandscape;
  }
  
  @Override
  public void setPageOrientationLandscape(boolean orientationLandscape)
  {
    _orientationLandscape = orientationLandscape;
  }
  
  @Override
  public void setPrintCustomHeader(boolean customHeader)
  {
    _printCustomHeader = customHeader;
  }
  
  /**
   * This option is to determine whether header is to be printed or not
   * @param printHeader <code> true </code> if header is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintHeader(boolean printHeader)
  {
    _printHeader = printHeader;
  }

  /**
   * This option is to determine whether footer is to be printed or not
   * @param printFooter <code> true </code> if footer is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintFooter(boolean printFooter)
  {
    _printFooter = printFooter;
  }
  
  /**
   * This option is to determine whether analog blocks are to be printed or not
   *
   * @param printAnalog <code> true </code> if analog blocks are to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintAnalog(boolean printAnalog)
  {
    _printAnalogReport = printAnalog;
  }

  /**
   * This option is to determine whether assignment list is to be printed or not
   *
   * @param printAssignment <code> true </code> if assignment list is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintAssignmentList(boolean printAssignment)
  {
    _printAssignmentList = printAssignment;
  }
  
  /**
   * This option is to determine whether Program Connectors is to be printed or not.
   *
   * @param connectors <code> true </code> if Program Connectors is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintProgramConnectorsReport(boolean connectors)
  {
    _printProgramConnectors = connectors;
  }
  
  @Override
  public void setPrintClosedMacroReport(boolean macros)
  {
    _printClosedMacroReport = macros;
  }

  /**
   * This option is to determine whether Burner report is to be printed or not
   *
   * @param printBurner <code> true </code> if Burner report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintBurner(boolean printBurner)
  {
    _printBurnerReport = printBurner;
  }
  
  /**
   * This option is to determine whether Connect Point report is to be printed or not
   *
   * @param printCP <code> true </code> if CP report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintConnectPoints(boolean printCP)
  {
    _printConnectionPoints = printCP;
  }

  /**
   * This option is to determine whether Test pulses report is to be printed or not
   *
   * @param printTP <code> true </code> if TP report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintTestPulses(boolean printTP)
  {
    _printTestPulses = printTP;
  }
  
  @Override
  public void setPrintLOOPReport(boolean printLOOP)
  {
    _printLOOPReport = printLOOP;
  }

  /**
   * This option is to determine whether Hardware report is to be printed or not
   *
   * @param printHW <code> true </code> if HW report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintHardware(boolean printHW)
  {
    _printHWReport = printHW;
  }

  /**
   * This option is to determine whether Diagnostic Points report is to be printed or not
   *
   * @param printDiagPoint <code> true </code> if Diagnostic Points  report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintDiagPoints(boolean printDiagPoint)
  {
    _printDiagPointsReport = printDiagPoint;
  }
  
  /**
   * This option is to determine whether Collective PVIS is to be printed or not
   *
   * @param printPvis <code> true </code> if Collective PVIS report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintCollectivePVIS(boolean printPvis)
  {
    _printCollectivePVISReport = printPvis;
  }
  
  /**
   * This option is to determine whether UserMessage report is to be printed or not
   *
   * @param printUserMsgPreference <code> true </code> if UserMessage report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintUserMessageReport(boolean printUserMsgPreference)
  {
    _printUserMessagesReport = printUserMsgPreference;
  }
  
  /**
   * This option is to determine whether Element ID report is to be printed or not
   *
   * @param printEID <code> true </code> if EID report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintElementIDs(boolean printEID)
  {
    _printElementIDsReport = printEID;
  }

  /**
   * This option is to determine whether Hardware ID report is to be printed or not
   *
   * @param printHWID <code> true </code> if HWID  report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintHardwareIDs(boolean printHWID)
  {
    _printHardwareIDsReport = printHWID;
  }

  /**
   * This option is to determine whether PVIS report is to be printed or not
   *
   * @param printPVIS <code> true </code> if PVIS report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintPVIS(boolean printPVIS)
  {
    _printPVISReports = printPVIS;
  }

  /**
   * This option is to determine whether Speed Monitor report is to be printed or not
   *
   * @param printSpeedMon <code> true </code> if Speed Monitor report is to be printed, <code> false </code> otherwise.
   */
  @Override
  public void setPrintSpeedMonitor(boolean printSpeedMon)
  {
    _printMotionMonitorReport = printSpeedMon;
  }

  /**
   * Sets the print Workspace option.
   */
  @Override
  public void setPrintWorkspace(boolean printWS)
  {
    _printWS = printWS;
  }
  
  /**
   * Sets the print Workspace Grid option.
   */
  @Override
  public void setPrintWorkspaceCells(boolean printWSGrid)
  {
    _printWSGrid = printWSGrid;
  }

  /**
   * Sets the print Block annotations option.
   */
  @Override
  public void setPrintBlockAnnotations(boolean printAnnotations)
  {
    _printAnnotations = printAnnotations;
  }
  
  /**
   * Return the PDF document path.
   */
  @Override
  public String getPDFDocumentPath()
  {
    return _pdfDocURL;
  }

  /**
   * sets the target path of the document
   * @param docPath sets path to save the generated PDF document
   */
   @Override
   public void setPDFDocumentPath(String docPath)
  {
    // docPath must contain File.separator, otherwise substring throws. Example:
    // "C:\r\Line1_<millis>.pdf" on Windows gives _pdfDocDir "C:\r".
    _pdfDocURL = docPath;
    _pdfDocDir = _pdfDocURL.substring(0, _pdfDocURL.lastIndexOf(File.separator));
  }
  
  /**
   * Return the header image
   */
  @Override
  public String getHeaderImagePath()
  {
    return _headerImagePath;
  }

  /**
   * Loads PNOZ Preferences.
   *
   * @param prefs the _prefs to set
   */
  @Override
  public void setupPreferences(PNOZOptions prefs)
  {
    _printingPrefs = null;
    _printingPrefs = prefs;
    
    // Report flags are read first, then header, footer and logo settings; orientation is read
    // last.
    setupPrintReportPrefs();
    // definition of print header
    setPrintHeader(getBooleanPref("showHeader"));
    // definition of print footer
    setPrintFooter(getBooleanPref("showFooter"));
    // definition of custom header
    setPrintCustomHeader(getBooleanPref("customHeader"));
    // definition of custom cover logo
    setPrintCustomCoverLogo(getBooleanPref("customCover"));
    // Logo paths set
    _headerImagePath = _printingPrefs.getPreferenceValue("images/pilzLogo.png");
    _coverImagePath = _printingPrefs.getPreferenceValue("images/Application_Icon_80x80.jpg");
    // Set header logo image
    if(isPrintCustomHeader())
    {
      _headerImagePath = _printingPrefs.getPreferenceValue("logoHeaderFilePath");
    }
    // Set cover logo image
    if(isPrintCustomCoverLogo())
    {
      _coverImagePath = _printingPrefs.getPreferenceValue("logoCoverFilePath");
    }
    // definition of page orientation
    setPageOrientationLandscape(getBooleanPref("landscapeOrientation"));
    // Persists the preference store after reading it.
    _printingPrefs.savePreferences();
  }
  
  /**
   * Sets all the Preferred Print Report Options, eg, print PVIS report, print Hardware Report etc.
   */
  private void setupPrintReportPrefs()
  {
    setPrintWorkspace(getBooleanPref("printWSPages"));
    setPrintWorkspaceCells(getBooleanPref("printGrid"));
    setPrintBlockAnnotations(getBooleanPref("printAnnotations"));
    setPrintHardware(getBooleanPref("printHWReport"));
    setPrintHardwareIDs(getBooleanPref("printHWIdReport"));
    setPrintElementIDs(getBooleanPref("printElementIDReport"));
    setPrintDiagPoints(getBooleanPref("printDiagPointReport"));
    setPrintCollectivePVIS(getBooleanPref("printCollectivePvisReport"));
    setPrintConnectPoints(getBooleanPref("printCPReport"));
    setPrintTestPulses(getBooleanPref("printTestPulseReport"));
    setPrintLOOPReport(getBooleanPref("printLOOPReport"));
    setPrintAssignmentList(getBooleanPref("printAssignmentList"));
    setPrintProgramConnectorsReport(getBooleanPref("printProgramConnectorsReport"));
    setPrintBurner(getBooleanPref("printBurner"));
    setPrintSpeedMonitor(getBooleanPref("printSpeedMonitor"));
    setPrintPVIS(getBooleanPref("printPVISReport"));
    setPrintAnalog(getBooleanPref("printAnalogReport"));
    setPrintUserMessageReport(getBooleanPref("printUserMsgsReport"));
    setPrintClosedMacroReport(getBooleanPref("printMacroReport"));
    setPrintSafetyNET(getBooleanPref("printSafetynetReport"));
    setPrintOperatingModes(getBooleanPref("printOperatingModesReport"));
  }
  
  /**
   * Method which actually calls the predefined PNOZ property key.
   *
   * @param preferenceKey the PNOZ Preference Key
   * @return true, if the boolean key in preferences is true
   */
  private Boolean getBooleanPref(String preferenceKey)
  {
    // Boolean.valueOf(String) is true only for "true", ignoring case; a missing or other value
    // gives false.
    return Boolean.valueOf(_printingPrefs.getPreferenceValue(preferenceKey)).booleanValue();
  }

  /**
   * Checks if there was anything to print.
   *
   * @return true, if is printable
   */
  @Override
  public boolean isPrintable()
  {
    return _printable;
  }

  /* CROSS REFERENCING */

  @Override
  public void setCrossReferenceReport(CrossReferenceType crossRefType)
  {
    this._crossRefType = crossRefType;   
  }
  
  @Override
  public void setCrossReferenceItemID(Object itemID)
  {
    this._crossRefItemID = itemID;
  }

  @Override
  public boolean isPrintCrossReferenceOnly()
  {
    // Cross-reference-only mode is active exactly while a cross-reference type is set.
    if(_crossRefType == null)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Need to use this method to check if the user would like to print user message reports
   * @return <code> true </code> if user messages need to be printed, <code> false </code> otherwise.
   */
  @Override
  public boolean isPrintUserMessagesReport()
  {
    return _printUserMessagesReport;
  }
  
  /**
   * Return true if user message blocks are supported and the main program contains user messages.
   * @return <code> true </code> if we need to print User Message reports.
   */
  @Override
  public boolean isPrintUserMessagesReportAllowed()
  {
    // Only the main program is checked for user messages, and only when the state allows user
    // message blocks.
    if (PilzStateManager.getSoleInstance().getState("USER_MESSAGE_BLOCKS_SUPPORTED").getState() == true)
    {
      return _lnkMiddle.getProject().getMainProgram().getBlockInterface().containsUserMessages();
    }
    return false;
  }
  
  /**
   * Return start y position of the caption to be placed on the page.
   * @return the y position of the caption
   */
  @Override
  public int getPageCaptionStartingYPos()
  {
    int yPos = 0;
    if (isPrintHeader())
    {
      int customHdrHeight = 55;
      if (isPrintCustomHeader() == false)
      {
        customHdrHeight = 40;
      }
      // Uses the unrotated A4 size of 595 x 842 points, so the width serves as the landscape page
      // height. Example: default header in portrait gives 842 - (40 + 22) = 780, custom header in
      // landscape gives 595 - 77 = 518.
      yPos = (int) PageSize.A4.getHeight() - (customHdrHeight + 22);
      if(isPageOrientationLandscape())
      {
        yPos = (int) PageSize.A4.getWidth() - (customHdrHeight + 22);
      }
    }
    else
    {
      // Without a header the caption sits 30 points below the top: 812 in portrait, 565 in
      // landscape.
      yPos = (int) PageSize.A4.getHeight() - 30;
      if(isPageOrientationLandscape())
      {
        yPos = (int) PageSize.A4.getWidth() - 30;
      }
    }
    return yPos;
  }

  @Override
  public int getPageReportDataStartingYPos()
  {
    // Example: top margin 72 gives 82.
    return _topMargin + 10;
  }
  
  @Override
  public int getPageReportAbsoluteStartingYPos()
  {
    // Example: rotated A4 has top 595, so a top margin of 72 gives 523.
    return (int) getDocument().getPageSize().getTop() - _topMargin ;
  }

  @Override
  public String getCoverImagePath()
  {
    return _coverImagePath;
  }

  @Override
  public boolean isPrintCustomCoverLogo()
  {
    return _printCustomCover;
  }
  
  @Override
  public void setPrintCustomCoverLogo(boolean customLogo)
  {
    _printCustomCover = customLogo;
  }

  @Override
  public IWorkspaceSizingStrategy getPrintSizingStrategy()
  {
    return MPNOZFrame.getWorkspaceManager().getPrintSizingStrategy();
  }
  
  @Override
  public Rectangle getPageSize()
  {
    return _pageBounds;
  }
  
  @Override
  public Middleware getMiddleInterface()
  {
    return _lnkMiddle;
  }
  
  private Middleware _lnkMiddle = null;
  private PNOZOptions _printingPrefs;
  /**
   * Defaults used when the frame supplies no preferences: landscape, header and footer on, every
   * report flag off.
   */
  private boolean _orientationLandscape = true;
  private boolean _printHeader = true;
  private boolean _printFooter = true;
  private boolean _printCustomHeader, _printCustomCover;
  private boolean _printable = true;
  
  private String _headerImagePath, _coverImagePath;
  private Rectangle _pageBounds;
  
  private Document _document;
  private PdfWriter _writer;

  // location of PDF file and resources/images to print
  private String _pdfDocURL = null;
  private String _pdfDocDir = null;
  
  // Boolean PDF printing preferences
  private boolean _printWS, _printWSGrid, _printAnnotations;
  private boolean _printHWReport, _printAssignmentList, _printProgramConnectors, _printClosedMacroReport, _printMotionMonitorReport, _printPVISReports, _printAnalogReport, _printConnectionPoints, _printBurnerReport;
  private boolean _printDiagPointsReport, _printElementIDsReport, _printHardwareIDsReport, _printCollectivePVISReport;
  
  private CrossReferenceType _crossRefType = null;
  private IPrintReportFeedbackProvider _printReportFeedbackView;
  private boolean _printTestPulses;
  private boolean _printLOOPReport;
  private boolean _printOperatingModesReport;
  private boolean _printUserMessagesReport;
  
  private int _topMargin;
  
  private boolean _printMacro = false;
  
  private Object _crossRefItemID = null;

  private List<IPrintPDFReport> _reports;

  /**
   * The byte array stream used for when creating the PDF document!
   */
  private ByteArrayOutputStream _byteArrayOutputStream;

  private ProgramInterface crossReferenceProgramInterface;
  
  // Migration and SafetyNET report options.
  private boolean _printMigrationReport;
  private boolean _printSafetyNETReport;
  
  /**
   * The migration report datasource container.
   */
  private PreMigrationInformationUIModel _migrationDataSource;
  
  @Override
  public boolean programContainsHardwareIDs(ProgramInterface pr)
  {
    return pr.getTableManager().areBlocksUsingIOs();
  }
  
  @Override
  public boolean programContainsElementIDs(ProgramInterface pr)
  {
    return pr.getBlockInterface().existsActiveModuleWithStatus();
  }
  
  @Override
  public boolean programContainsDiagPoints(ProgramInterface pi)
  {
    // Diagnostic points count only while the PVIS_ENABLED state is set.
    return pi.getBlockInterface().containsDiagnosticPointBlocks()
        && PilzStateManager.getSoleInstance().getState("PVIS_ENABLED").getState();
  }
  
  @Override
  public boolean programContainsConnectPoints(ProgramInterface pi)
  {
    return pi.getBlockInterface().doLabelBlocksExist();
  }
  
  @Override
  public boolean programContainsProgramConnectors(ProgramInterface pi)
  {
    // Program connectors are reported only for device programs.
    if (pi.isDeviceProgram())
    {
      List<?> connectors = CrossReferencesInformation.getProgramConnectorsInformation(pi);
      return connectors.size() != 0;
    }
    else
    {
      return false;
    }
  }
  
  @Override
  public boolean programContainsClosedMacros(ProgramInterface pi)
  {
    // Device programs never report closed macros.
    return pi.isDeviceProgram() ? false : pi.getBlockInterface().getClosedMacroBlocks().size() > 0;
  }
  
  @Override
  public boolean programContainsTestPulses(ProgramInterface pi)
  {   
    // Device programs count only when they are dual pole; any other program is checked.
    if(pi.isDeviceProgram() && !pi.isDualPoleDeviceProgram())
    {
      // Device programs count only if they are dual pole
      return false ;
    }
    
    // Safety mat blocks alone are enough to count as test pulse users.
    boolean testPulses = BlockPredicates.anyMatch(pi.getTableManager().getBlocks(), BlockPredicates.isSafetyMat);
    if (testPulses == true)
    {
      // Safety mat blocks count as test pulse users
      return true;
    }
    
    testPulses = false;
    TestPulseManager testPulseManager = pi.getClockInterface();
    
    // Checks test pulse indices 0 to 3 for any input using them.
    testPulses = testPulseManager.getInputsUsingTestPulse((byte) 0).size() > 0
        || testPulseManager.getInputsUsingTestPulse((byte) 1).size() > 0
        || testPulseManager.getInputsUsingTestPulse((byte) 2).size() > 0
        || testPulseManager.getInputsUsingTestPulse((byte) 3).size() > 0;
    
    if (testPulses == true)
    {
      // There are inputs using a test pulse in the program
      return true;
    }
    
    // This last check is project-wide, so it can return true for any program that reaches it.
    return _lnkMiddle.getProject().getHardwareInterface().areAnyDecentralisedOutputsUsedAsTestPulse();
  }

  @Override
  public boolean programContainsLOOPBlocks(ProgramInterface pi)
  {
    return pi.getBlockInterface().containsLoopElements();
  }

  @Override
  public boolean programContainsCollectivePvisBlocks(ProgramInterface pi)
  {
    if (pi.getBlockInterface().getCollectivePVISBlocks().size() > 0
        && PilzStateManager.getSoleInstance().getState("PVIS_ENABLED").getState())
    {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean programContainsPVISEnabledBlocks(ProgramInterface pi)
  {
    // PVIS needs both the PROJECT and PVIS_ENABLED states.
    if (PilzStateManager.getSoleInstance().getState("PROJECT").getState() && 
        PilzStateManager.getSoleInstance().getState("PVIS_ENABLED").getState())
    {
      List<TableBlock2> m_pvisBlockList = pi.getBlockInterface().getPVISBlocksSortedByModuleID();
      if (m_pvisBlockList != null && !m_pvisBlockList.isEmpty())
      {
        int size = m_pvisBlockList.size();
        for (int i = 0; i < size; i++)
        {
          if (m_pvisBlockList.get(i).isPVISActivated())
          {
            return true;
          }
        }
        // A non-empty PVIS block list decides alone; diagnostic points are consulted only when
        // that list is null or empty.
        return false;
      }
      else if (projectContainsDiagPoints())
      {
        // Reached only when the project has diagnostic points, which itself requires PVIS_ENABLED.
        List<DiagnosticPointBlockImpl> bList = pi.getBlockInterface().getDiagnosticPointBlocksSortedByOperandID();
        for (DiagnosticPointBlockImpl b : bList)
        {
          if (b.isPVISActivated())
          {
            return true;
          }
        }
        return false;
      }
    }
    return false;
  }
  
  @Override
  public boolean programContainsAnalogBlocks(ProgramInterface pi)
  {
    boolean containsComparatorBlocks = BlockPredicates.anyMatch(pi.getTableManager().getBlocks(), BlockPredicates.isComparator);
    boolean containsModelConfigExpandedBlocks = BlockPredicates.anyMatch(pi.getTableManager().getBlocks(), BlockPredicates.isModelBlock);
    return containsComparatorBlocks || containsModelConfigExpandedBlocks;
  }

  @Override
  public boolean programContainsBurnerBlocks(ProgramInterface pi)
  {
    return pi.getBlockInterface().getNumBMSBlocks() > 0;
  }

  @Override
  public boolean programContainsSpeedBlocks(ProgramInterface pi)
  {
    return pi.getBlockInterface().getNumSpeedMonitorBlocks() > 0;
  }

  @Override
  public boolean programContainsMotionMonitorBlocks(ProgramInterface pi)
  {
    return pi.getTableManager().getBlockManager().getNumMotionMonitoringBlocks() > 0;
  }

  @Override
  public boolean programContainsoperatingModeBlocks(ProgramInterface pi)
  {
    // Either kind of operating-mode element is enough.
    return pi.getBlockInterface().getAllPitFlexElements().size() > 0 || pi.getBlockInterface().getAllPitTouchElements().size() > 0;
  }

  @Override
  public boolean projectContainsHardwareIDs()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pr : programs)
    {
      if (programContainsHardwareIDs(pr))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean projectContainsElementIDs()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsElementIDs(pi))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean projectContainsDiagPoints()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsDiagPoints(pi))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean projectContainsConnectPoints()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsConnectPoints(pi))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean projectContainsProgramConnectors()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsProgramConnectors(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsCollectivePvisBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsCollectivePvisBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsPVISEnabledBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsPVISEnabledBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsAnalogBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsAnalogBlocks(pi))
      {
        return true;
      }
    }
    return false;

  }
  
  @Override
  public boolean projectContainsClosedMacros()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsClosedMacros(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsBurnerBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsBurnerBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean projectContainsTestPulses()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsTestPulses(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsLOOPBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsLOOPBlocks(pi))
      {
        return true;
      }
    }
    return false;  
  }
  
  @Override
  public boolean projectContainsMotionMonitorBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsMotionMonitorBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsSpeedBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsSpeedBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean projectContainsOperatingModeBlocks()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pi : programs)
    {
      if (programContainsoperatingModeBlocks(pi))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void setCrossReferenceprogram(ProgramInterface pr)
  {
    this.crossReferenceProgramInterface = pr;
  }

  @Override
  public boolean programContainsAssigmentList(ProgramInterface program)
  {
    // A new AssignmentList is built on each call. Connect points alone also make the assignment
    // list report apply.
    AssignmentList assignmentList = new AssignmentList();
    List<?> assignments = assignmentList.getAssignmentsForPrintReport(program);
    return !assignments.isEmpty() || programContainsConnectPoints(program);
  }

  @Override
  public boolean projectContainsAssignmentList()
  {
    List<ProgramInterface> programs = getMiddleInterface().getProject().getAllPrograms();
    for (ProgramInterface pr : programs)
    {
      if (programContainsAssigmentList(pr) || programContainsConnectPoints(pr))
      {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean isMB1FamilyProject()
  {
    return getMiddleInterface().getProject().getMainProgram().getTableManager().is_mB1BaseModuleFamily();
  }

  @Override
  public void setPrintMigrationOnly(boolean printMigrationOnly)
  {
    _printMigrationReport = printMigrationOnly;
  }
  
  @Override
  public boolean isPrintMigrationOnly()
  {
    return _printMigrationReport;
  }

  @Override
  public void setMigrationDataSource(PreMigrationInformationUIModel migrationInfo)
  {
    this._migrationDataSource = migrationInfo;
  }

  @Override
  public PreMigrationInformationUIModel getMigrationDataSource()
  {
    return this._migrationDataSource;
  }
  
  @Override
  public boolean projectIsSafetyNET()
  {
    return getMiddleInterface().getProject().getSafetyNetInterface().isNetworkProject();
  }

  @Override
  public boolean isPrintSafetyNET()
  {
    return _printSafetyNETReport;
  }

  @Override
  public void setPrintSafetyNET(boolean printSafetyNET)
  {
    this._printSafetyNETReport = printSafetyNET;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isPrintOperatingModes()
  {
    return _printOperatingModesReport;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setPrintOperatingModes(boolean printOperatingModesReport)
  {
    this._printOperatingModesReport = printOperatingModesReport;

  }

}
