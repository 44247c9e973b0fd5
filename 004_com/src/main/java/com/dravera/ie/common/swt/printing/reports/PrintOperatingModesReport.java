package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.blocks.ConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.TouchConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

/**
 * @see IPnozPDFPrintConstants
 * @see APrintPDFReport
 * 
 */
public class PrintOperatingModesReport extends APrintPDFReport implements IPnozPDFPrintConstants
{
    /**
     * PDF report name
     */
    private final String reportName = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_DEF");
    /**
     * used for storing touch type blocks
     */
    private final List<PitModeBlock2> _touchblocks;
    /**
     * used for storing flex type blocks
     */
    private final List<PitModeBlock> _flexblocks;
    /**
     * used for getting / setting values into the controlled block.
     */
    private PitModeTouchBlock _touchController;
    /**
     * used for getting / setting values into the controlled block.  
     */
    private PitModeFlexBlock _flexController;

    /**
     * For each table (Touch/Flex) this will contain corresponding ID to be printed( only netids - e.g: 0,1)
     */
    private final String ID = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_ID");
    /**
     * For each table (Touch/Flex) this will contain the status of "Activate Service Mode" checkbox
     */
    private final String serviceStatus = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_SERVICE_MODE_STATUS");
    /**
     * For each table (Touch/Flex) this will contain service mode string as entered by user
     */
    private final String serviceMode = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_SERVICE_MODE");
    /**
     * Column header for different settings for Key removal activity
     */
    private final String keyRemoval = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_KEY_REMOVE_ACTION");
    /**
     * Column header for settings - fall back delay
     */
    private final String fallBackDelay = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_FALL_BACK_DELAY");
    /**
     * For each table (Touch/Flex)this will contain bounce delay with value 
     */
    private final String bounceDelay = MPNOZResourceManager.instance().getResourceString(
    		"DELAY_TIME");
    
    private int _spaceNeededByTables = 0; 
    
    /**
     * MSO1 Touch block type table header in the PDF Report
     */
    private final String MSOTouchHeader = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_TOUCH_TABLE_HEADER");
    /**
     * MSO1 Flex block type table header in the PDF Report
     */
    private final String MSOFlexHeader = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_FLEX_TABLE_HEADER");
    /**
     * entry added in cell corner table when 'key removal activity' is off
     */
    private final String holdMode = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_MODE_KEY_TAB_HOLD_MODE");
    
    /**
     * entry added in cell corner table when 'key removal activity' is 'Fall back to Mode 1'
     */
    private final String fallBackToModeOne = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE");
    
    /**
     * entry added in cell corner table when 'key removal activity' is 'Fall back to Mode 1 (on service mode)'
     */
    private final String fallBackToModeOneOnService = MPNOZResourceManager.instance().getResourceString(
    		"GRP_OPERATING-MODE-REPORT_FALL_BACK_TO_MODE_ONE_ON_SERVICE_MODE");
    
	private final int _startingTableYPOS;
	
	private final IPrintPDFController _controller;
    
    /**
     * The Constructor.
     * <br>collects the Touch and Flex blocks of the main program to be printed
     * @param controller
     */
    public PrintOperatingModesReport(IPrintPDFController controller)
    {
    	// The controller and the block lists are set before initReport is called.
    	_controller = controller;
    	_startingTableYPOS = controller.getPageReportAbsoluteStartingYPos();
        // The block lists are fetched once, when the report is built. printReport uses these same
        // references.
        _touchblocks = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface().getAllPitTouchElements();
        _flexblocks = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface().getAllPitFlexElements();
        _spaceNeededByTables = controller.getPageReportDataStartingYPos();
        initReport(_controller);
    }

    /**
     * Returns the report name
     */
    @Override
    public String getReportName()
    {
        return reportName;
    }
    
	@Override
	public void printReport()
	{
		// get starting page
		this.setStartingPage(getPDFWriter().getCurrentPageNumber());

		// Widths and headers are always assigned together so the header count matches the column
		// count.
		float[] columnWidths = new float[0];
		String[] columnHeaders = new String[0];
		// check number of block types
		if (_touchblocks.size() > 0 && _flexblocks.size() > 0)
		{
			// Both block kinds present: two equal-width columns, so each data table takes half the
			// page width. The header order here must match the order in which the data tables are
			// added below.
			columnWidths = new float[] { 1, 1 };
			columnHeaders = new String[] { MSOTouchHeader, MSOFlexHeader };
		} else if (_touchblocks.size() > 0)
		{
			columnWidths = new float[] { 1 };
			columnHeaders = new String[] { MSOTouchHeader };
		} else if (_flexblocks.size() > 0)
		{
			columnWidths = new float[] { 1 };
			columnHeaders = new String[] { MSOFlexHeader };
		}

		PdfPTable summaryTable = new PdfPTable(columnWidths);
		summaryTable.setWidthPercentage(100);
		summaryTable.setHorizontalAlignment(Element.ALIGN_CENTER);

		// The headers of the outer table span the data tables placed under them.
		PDFReportHelper.printTableHeaders(summaryTable, columnHeaders, true);
		// The touch table is added before the flex table, in the same order as the headers, so
		// each table sits under its own header.
		if (_touchblocks.size() > 0)
			summaryTable.addCell(getTouchDataTable());
		if (_flexblocks.size() > 0)
			summaryTable.addCell(getFlexDataTable());
		
		getPDF().add(summaryTable);

		// get last page
		this.setLastPage(getPDFWriter().getCurrentPageNumber());
	}
	
	@Override
	public int getReportType()
	{
		return 16;
	}
    
    /**
     * Returns PdfPTable with complete MSO1 details
     * 
     * @return PdfPTable it returns tableCell
     */
    private PdfPTable getTouchDataTable(){

		// Six equal columns, one per header below. Each loop pass must add exactly six cells, or
		// later rows shift into the wrong columns.
		float[] columnWidths = { 1, 1, 1, 1, 1, 1 };
		int columnWidthPercentage = 100;

		PdfPTable tableSection = new PdfPTable(columnWidths);
		tableSection.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		tableSection.setWidthPercentage(columnWidthPercentage);

		// set standard headers						
		PDFReportHelper.printTableHeaders(tableSection, new String[] { ID, serviceStatus, serviceMode, keyRemoval, fallBackDelay, bounceDelay }, true);

		// get and fill data lines
		String checkBoxTicked = null;
		for (PitModeBlock2 block : _touchblocks)
		{
			// get numbers
			_touchController = new PitModeTouchBlock(
					MPNOZFrame.getWorkspaceManager().getModelManager());
			// The controller is set up for each block, but the row values for touch blocks are
			// read directly from the block.
			_touchController.setupController(block);
			_touchController.initUIModel();

			// get netids
			int netids = block.getDiagnosticModuleID();
			// Each block is shown with two consecutive net IDs: its diagnostic module ID and the
			// next one, e.g. 4 gives "4, 5".
			PDFReportHelper.addNextCell(tableSection,
					String.valueOf(netids) + ", " + String.valueOf(netids + 1),
					Rectangle.NO_BORDER, true);
			
			// read box
			if (block.isServiceModeEnabled())
				checkBoxTicked = getResMgr().getResourceString("TICKED");
			else
				checkBoxTicked = getResMgr().getResourceString("UNTICKED");
			
			// The ticked or unticked text comes from the resource manager, so the printed wording
			// follows the active language.
			PDFReportHelper.addNextCell(tableSection, checkBoxTicked,
									Rectangle.NO_BORDER, true);
			
			// print service mode details
			if(block.getServiceMode() == 8)
				PDFReportHelper.addNextCell(tableSection, getResMgr().getResourceString("GRP_OPERATING-MODE-REPORT_FLEX_SERVICE_MODE_FROM_MSO") 
						+ " " + block.getServiceMode(), Rectangle.NO_BORDER, true);
			else
				PDFReportHelper.addNextCell(tableSection, getResMgr().getResourceString("GRP_OPERATING-MODE-REPORT_FLEX_SERVICE_MODE_FROM_MSO") 
						+ " " + block.getServiceMode()+"+", Rectangle.NO_BORDER, true);
			
			// get key removal action
			if(block.getConfigKeyRemoveAction().equals(TouchConfigKeyRemoveAction.off))
				PDFReportHelper.addNextCell(tableSection, holdMode, Rectangle.NO_BORDER, true);
			else if(block.getConfigKeyRemoveAction().equals(TouchConfigKeyRemoveAction.fallbackToMode1))
				PDFReportHelper.addNextCell(tableSection, fallBackToModeOne, Rectangle.NO_BORDER, true);
			else if(block.getConfigKeyRemoveAction().equals(TouchConfigKeyRemoveAction.fallbToMode1OnService))
				PDFReportHelper.addNextCell(tableSection, fallBackToModeOneOnService, Rectangle.NO_BORDER, true);
			
			// get fall back delay and bounce delay
			PDFReportHelper.addNextCell(tableSection, String.valueOf(block.getConfigKeyRemoveDelay()),
									Rectangle.NO_BORDER, true);
			// The delays are printed as their plain numeric values, with no unit added.
			PDFReportHelper.addNextCell(tableSection,
							        		String.valueOf(block.getBounceDuration()),
											Rectangle.NO_BORDER, true);
		}

		// add and return PdfPTable
		return tableSection;
	}
    
	/**
     * Returns PdfPTable with complete MSO1 details
     * 
     * @return PdfPTable it returns tableCell
     */
    private PdfPTable getFlexDataTable()
    {
		
		float[] columnWidths = { 1, 1, 1, 1, 1, 1 };
		int columnWidthPercentage = 100;

		PdfPTable tableSection = new PdfPTable(columnWidths);
		tableSection.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		tableSection.setWidthPercentage(columnWidthPercentage);

		// set standard headers
		PDFReportHelper.printTableHeaders(tableSection, new String[] { ID, serviceStatus, serviceMode, keyRemoval, fallBackDelay, bounceDelay }, true);

		// get and fill data lines
		String checkBoxTicked = null;
		// A new controller is created for every block, so values from the previous row are never
		// carried over.
		for (PitModeBlock block : _flexblocks)
		{
			// get numbers
			_flexController = new PitModeFlexBlock(
					MPNOZFrame.getWorkspaceManager().getModelManager());
			// setupController and initUIModel must run before the service mode values below are
			// read from the controller.
			_flexController.setupController(block);
			_flexController.initUIModel();
			
			// get netids
			int netids = block.getDiagnosticModuleID();
			PDFReportHelper.addNextCell(tableSection,
					String.valueOf(netids) + ", " + String.valueOf(netids + 1),
					Rectangle.NO_BORDER, true);

			// read box
			if (_flexController.isActivateServiceMode())
				checkBoxTicked = getResMgr().getResourceString("TICKED");
			else
				checkBoxTicked = getResMgr().getResourceString("UNTICKED");
			// The service mode cell shows one of two layouts. When the PIT fusion input is
			// selected, the number comes first and then the label. Otherwise the label comes first
			// and then the MSO input value with all whitespace removed.
			PDFReportHelper.addNextCell(tableSection, checkBoxTicked,
					Rectangle.NO_BORDER, true);

			// print service mode selected or not
			if(_flexController.isServiceModeOnPitFusionInputSelected())
				PDFReportHelper.addNextCell(tableSection, String.valueOf(_flexController.getServiceModeOnPitFusionInput())
						+ " " + getResMgr().getResourceString("GRP_OPERATING-MODE-REPORT_FLEX_SERVICE_MODE_FROM_PIT_FUSION"), 
						Rectangle.NO_BORDER, true);
			else
				PDFReportHelper.addNextCell(tableSection, getResMgr().getResourceString("GRP_OPERATING-MODE-REPORT_FLEX_SERVICE_MODE_FROM_MSO")
											+ " " + String.valueOf(_flexController.getServiceModeActiveFromMSOInput()).replaceAll("\\s", ""), 
								Rectangle.NO_BORDER, true);
	
			//get key removal action
			if(block.getConfigKeyRemoveAction().equals(ConfigKeyRemoveAction.off))
				PDFReportHelper.addNextCell(tableSection, holdMode, Rectangle.NO_BORDER, true);
			else if(block.getConfigKeyRemoveAction().equals(ConfigKeyRemoveAction.fallbackToMode1))
				PDFReportHelper.addNextCell(tableSection, fallBackToModeOne, Rectangle.NO_BORDER, true);
			else if(block.getConfigKeyRemoveAction().equals(ConfigKeyRemoveAction.fallbToMode1OnService))
				PDFReportHelper.addNextCell(tableSection, fallBackToModeOneOnService, Rectangle.NO_BORDER, true);
			
			// get fall back delay and bounce delay
			PDFReportHelper.addNextCell(tableSection, String.valueOf(block.getConfigKeyRemoveDelay()), Rectangle.NO_BORDER, true);
			// This is the sixth cell, which completes the row for this block.
			PDFReportHelper.addNextCell(tableSection, String.valueOf(block.getBounceDuration()), Rectangle.NO_BORDER, true);
		}
		
		return tableSection;
	}
    
}
