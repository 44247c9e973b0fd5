package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.reports.generationUtils.AnalogBlockInformation;
import com.dravera.ie.common.swt.printing.reports.generationUtils.AnalogReportGenerator;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to make the analog report
 * 
 */
public class PrintAnalogPDFReport extends APrintPDFReport
{
	//number of Analog blocks in Workspace
	private final int _noAnalogBlocks;
	//List with all the analog blocks in Workspace
	private final List<AnalogBlock> _analogBlocksList;
	//LocalisationManager for the formatting of the DecimalValues
	private final LocalisationManager _localisationManager = LocalisationManager.getInstance();

	/**
	 * Passed to every AnalogBlockInformation built while printing.
	 */
	private final IPrintPDFController _controller;

	/**
	 * The block list and count are taken once, here, so blocks added afterwards are not printed.
	 * initReport comes last and must precede printReport.
	 */
	public PrintAnalogPDFReport(IPrintPDFController controller)
	{
		_controller = controller;

		AnalogReportGenerator analogRptGen = new AnalogReportGenerator();
		_analogBlocksList = analogRptGen.getAnalogBlockList();
		// The count and the list are read separately. printReport relies on the count never
		// exceeding the list size.
		_noAnalogBlocks = analogRptGen.getNumAnalogBlocksOnWS();
		
		initReport(controller);
	}
	
	/**
	 * Overrides the stored name, so setReportName does not change this report's header.
	 */
	public String getReportName(){
		return getResMgr().getResourceString("ANALOG_REPORT_TITLE");
	}

	/**
	 * The starting page is recorded before anything is added, so it is the first page of this
	 * report. With zero blocks, nothing is added at all.
	 */
	public void printReport()
	{
		//For bookmarks
		setStartingPage( getPDFWriter().getCurrentPageNumber() );
		
		AnalogBlock analogBlock = null;
		
		// Each block gets its own page. A page break goes only between blocks, so there is no
		// blank page at the end; for example, 3 blocks give 2 breaks.
		for(int analogBlockIndex = 0 ; analogBlockIndex < _noAnalogBlocks ; analogBlockIndex++)
		{
			//get the current analog Block
			analogBlock = _analogBlocksList.get(analogBlockIndex);
			
			//print the upper table for the analogBlock
			printInputAndGeneralTable(analogBlock);

			// A single-space paragraph with zero spacing gives exactly one line of gap between the
			// tables.
			Paragraph paragraph = new Paragraph(" ");
			paragraph.setSpacingAfter(0);
			paragraph.setSpacingBefore(0);
			getPDF().add(paragraph);//add blank space between the tables
			
			//print lower left table for analogBlock
			printRangeTable(analogBlock);

			//print lower right table for analogBlock
			printLimitTable(analogBlock);
			
			//if it is not the last analog block, create a new page
			if(analogBlockIndex < ( _noAnalogBlocks - 1))
				getPDF().add(Chunk.NEXTPAGE);
		}
	}

	/**
	 * print upper general and input table
	 * @param analogBlock analong block we want to get information about
	 */
	public void printInputAndGeneralTable(AnalogBlock analogBlock)
	{
		// Each print method builds its own AnalogBlockInformation, so block data is read again for
		// every table.
		AnalogBlockInformation analogBlockInfo = new AnalogBlockInformation(analogBlock, _controller);
		
		String headerTitle = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_TABLE");
		float[] columnWidth = { 1, 1 };
		// Labels and values must have the same length and order. Both lists skip a tolerance row
		// under the same test, so each pair stays in one row. For example, an empty FTED tolerance
		// with a replication tolerance present gives six rows in each list.
		List<String> columnLabels = getLabelsForTableData(analogBlockInfo);
		List<String> columnValues = getValuesForTableData(analogBlockInfo);
		
		//true if the row has a border
		boolean borderBool = true;
		int tableRowsNo = 1;

		//create title cell
		PdfPTable table = PDFReportHelper.setupTable( headerTitle, columnWidth, 50, tableRowsNo-1);
		
		//rows in table
		for (int i=0,size=columnLabels.size(); i<size; i++)
		{
			// Iterates over the labels, so the values list must be at least as long.
			PDFReportHelper.addNextTitleCell(table, columnLabels.get(i), tableRowsNo - 1, borderBool,tableRowsNo);//labels
			PDFReportHelper.addNextCell(table, columnValues.get(i), tableRowsNo -1, borderBool);				//values
		}
		
		table.setSpacingAfter(0);
		table.setSpacingBefore(0);
		getPDF().add(table);
	}

	/**
	 * Returns the values for the upper inputs and general table
	 * @param analogBlockInfo, an object which contains all the useful information about the analog block
	 */
	private List<String> getValuesForTableData(AnalogBlockInformation analogBlockInfo)
	{
		List<String> tmpList = new ArrayList<String>();
		
		String moduleName = analogBlockInfo.getModuleName();
		String input = analogBlockInfo.getInput();
		String inputSignalType = analogBlockInfo.getInputSignalType();
		String equipmentID = analogBlockInfo.getEquipmentID();
		String resetType = analogBlockInfo.getResetType();
		// false gives the FTED value and true the replication value, the same flags used for
		// getToleranceLabel.
		String FTEDTolerance = analogBlockInfo.getTolerance(false);
		String replicationTolerance = analogBlockInfo.getTolerance(true);
		
		tmpList.add(moduleName);
		tmpList.add(input);
		tmpList.add(inputSignalType);
		tmpList.add(equipmentID);
		tmpList.add(resetType);
		
		// A null or empty tolerance drops the row. getLabelsForTableData uses the identical test,
		// so it must be changed together with this one.
		if(FTEDTolerance != null && !FTEDTolerance.equals(""))
			tmpList.add(FTEDTolerance);
		
		if(replicationTolerance != null && !replicationTolerance.equals(""))
			tmpList.add(replicationTolerance);
		
		return tmpList;
	}

	/**
	 * Returns the labels for the upper inputs and general table
	 * @param analogBlockInfo, an object which contains all the useful information about the analog block
	 */
	private List<String> getLabelsForTableData(AnalogBlockInformation analogBlockInfo)
	{
		List<String> tmpList = new ArrayList<String>();
		
		String FTEDTolerance = analogBlockInfo.getTolerance(false);
		String replicationTolerance = analogBlockInfo.getTolerance(true);
		
		String moduleLabel = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_MODULE");
		String inputLabel = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_INPUT");
		String inputTypeLabel = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_INPUT_TYPE");
		String equipIDLabel = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_EQUIPMENT_ID");
		String resetTypeLabel = getResMgr().getResourceString("ANALOG_REPORT_INPUTS_GENERAL_RESET_TYPE");
		
		String FTEDToleranceLabel = null;
		String replicationToleranceLabel = null;
		
		tmpList.add(moduleLabel);
		tmpList.add(inputLabel);
		tmpList.add(inputTypeLabel);
		tmpList.add(equipIDLabel);
		tmpList.add(resetTypeLabel);
		
		if(FTEDTolerance != null && !FTEDTolerance.equals(""))
		{
			FTEDToleranceLabel = analogBlockInfo.getToleranceLabel(false);
			tmpList.add(FTEDToleranceLabel);
		}
		
		if(replicationTolerance != null && !replicationTolerance.equals(""))
		{
			replicationToleranceLabel = analogBlockInfo.getToleranceLabel(true);
			tmpList.add(replicationToleranceLabel);
		}

		return tmpList;
	}

	/**
	 * print the lower left table with range monitoring information
	 * @param analogBlock the analog block for which we print the table
	 */
	public void printRangeTable(AnalogBlock analogBlock)
	{
		AnalogBlockInformation analogBlockInfo = new AnalogBlockInformation(analogBlock, _controller);
		
		String headerTitle = getResMgr().getResourceString("ANALOG_REPORT_RANGE_MON_TABLE");
		String columnLabel1 = getResMgr().getResourceString("ANALOG_REPORT_RANGE_MON_FAILURE_IF");
		String columnLabel2 = analogBlockInfo.getInputSignalTypeShort();
		String columnLabel3 = getResMgr().getResourceString("ANALOG_REPORT_COMMENT");
		
		String[] r1RowDataArray = analogBlockInfo.getR1RowData();
		String[] r2RowDataArray = analogBlockInfo.getR2RowData();
		String[] r3RowDataArray = analogBlockInfo.getR3RowData();
		String[] r4RowDataArray = analogBlockInfo.getR4RowData();

		// Four equal columns, matching the four cells written per row by printRangeRow and the
		// header below.
		float[] columnWidth = { 1, 1, 1, 1 };
		
		//true if the row has a border
		boolean borderBool = true;
		int tableRowsNo = 1;
		
		//create title cell
		PdfPTable table = PDFReportHelper.setupTable( headerTitle, columnWidth, 50, tableRowsNo-1);
		
		// Blank top-left cell above the column of row headings.
		PDFReportHelper.addNextCell(table, " ", tableRowsNo - 1, borderBool);
		PDFReportHelper.addNextTitleCell(table, columnLabel1, tableRowsNo - 1, borderBool, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, columnLabel2, tableRowsNo - 1, borderBool, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, columnLabel3, tableRowsNo - 1, borderBool, tableRowsNo);

		//rows in table
		printRangeRow(r1RowDataArray, table, borderBool);		
		printRangeRow(r2RowDataArray, table, borderBool);
		printRangeRow(r3RowDataArray, table, borderBool);
		printRangeRow(r4RowDataArray, table, borderBool);
		
		table.setSpacingAfter(0);
		table.setSpacingBefore(0);
		getPDF().add(table);
	}

	private void printRangeRow(String[] dataArray, PdfPTable table, boolean borderBool)
	{
		// dataArray needs at least four entries. Only index 2 is formatted as a localised decimal;
		// the others are printed as given.
		PDFReportHelper.addNextTitleCell(table, dataArray[0], 0, borderBool, 1);
		PDFReportHelper.addNextCell(table, dataArray[1], 0, borderBool);
		PDFReportHelper.addNextCell(table, _localisationManager.formatDecimalValueForAnalog(dataArray[2]), 0, borderBool);
		PDFReportHelper.addNextCell(table, dataArray[3], 0, borderBool);
	}

	/**
	 * Print the lower right table that contains scaling and limit information
	 * @param analogBlock analog block for which we print the table
	 */
	public void printLimitTable(AnalogBlock analogBlock)
	{
		AnalogBlockInformation analogBlockInfo = new AnalogBlockInformation(analogBlock, _controller);
		
		printThresholdHeading();

		// Six columns, with the last (comment) three times as wide. printLimitRow writes exactly
		// six cells per row to fill them.
		float[] columnWidth = { 1, 1, 1, 1, 1 , 3};
		
		PdfPTable table = null;

		//if scaled display alarm values table also
		if( analogBlockInfo.isLimitMonitoringScaled())
		{
			table = PDFReportHelper.setupTable("", columnWidth, 100, 1);
			printScalingTable(table, analogBlockInfo);
			table.setSpacingAfter(0);
			table.setSpacingBefore(0);
			getPDF().add(table);
		}
		
		//create title cell
		table = PDFReportHelper.setupTable("", columnWidth, 100, 1);
		// This also adds the underlined output-signals heading straight to the document, before
		// the table is added, so the heading appears above it.
		printLimitHeadings(analogBlockInfo, table);
		
		//rows in table
		printLimitRow(table, analogBlockInfo.getL1RowData());
		printLimitRow(table, analogBlockInfo.getL2RowData());
		printLimitRow(table, analogBlockInfo.getL3RowData());		
		printLimitRow(table, analogBlockInfo.getL4RowData());
		printLimitRow(table, analogBlockInfo.getL5RowData());
		printLimitRow(table, analogBlockInfo.getL6RowData());
		printLimitRow(table, analogBlockInfo.getL7RowData());
		printLimitRow(table, analogBlockInfo.getL8RowData());
		
		table.setSpacingAfter(0);
		table.setSpacingBefore(0);
		getPDF().add(table);
	}
	
	/**
	 * Print the Threshold Heading
	 */
	private void printThresholdHeading()
	{
		//print the Threshold Heading
		String headerTitle = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_TABLE");
		Paragraph paragraph = new Paragraph( headerTitle );
		// Size and style are set on the paragraph's own font, which leaves the shared report font
		// unchanged.
		paragraph.setSpacingBefore(5);
		paragraph.setSpacingAfter(0);
		paragraph.getFont().setSize(12);
		paragraph.getFont().setStyle(Font.BOLD);
		paragraph.setAlignment(Element.ALIGN_CENTER);
		getPDF().add(paragraph);
	}

	/**
	 * prints a line of the limit table
	 * @param rowDataArray containing all the information about one row
	 */
	private void printLimitRow(PdfPTable table, String[] rowDataArray)
	{
		boolean borderBool = true;
		
		// Entries 2 and 4 are the numeric values and are localised; the rest are printed as given.
		PDFReportHelper.addNextTitleCell(table, rowDataArray[0], 0, borderBool, 1);
		PDFReportHelper.addNextCell(table, rowDataArray[1], 0, borderBool);
		PDFReportHelper.addNextCell(table, _localisationManager.formatDecimalValueForAnalog(rowDataArray[2]), 0, borderBool);
		PDFReportHelper.addNextCell(table, rowDataArray[3], 0, borderBool);
		PDFReportHelper.addNextCell(table, _localisationManager.formatDecimalValueForAnalog(rowDataArray[4]), 0, borderBool);
		PDFReportHelper.addNextCell(table, rowDataArray[5], 0, borderBool);
	}
	
	/**
	 * Print the limit headings of the table
	 * @param analogBlockInfo 
	 */
	private void printLimitHeadings(AnalogBlockInformation analogBlockInfo, PdfPTable table)
	{
		boolean boolBorder = true;

		String heading1 = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_SET_IF");
		String heading2 = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_RESET_IF");
		String heading3 = getResMgr().getResourceString("ANALOG_REPORT_COMMENT");

		//will use raw or physical value for the header of the value column
		String valueCellHeader;

		// Scaled monitoring shows the scaled value header. Otherwise the header is the input
		// signal's short type, as in the range table.
		if( analogBlockInfo.isLimitMonitoringScaled())
			valueCellHeader = analogBlockInfo.getOutputSignalsTableValueHeader();
		else
			valueCellHeader = analogBlockInfo.getInputSignalTypeShort();

		String headingOutputSignals = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_OUTPUT_SIGNALS");
		Chunk chunk = new Chunk(headingOutputSignals);
		chunk.getFont().setSize(12);
		// Underline 0.2 thick, drawn 2 units below the baseline.
		chunk.setUnderline(0.2f, -2f);
		getPDF().add(chunk);
		
		int tableRowsNo = 1;
		
		//build the title cells
		PDFReportHelper.addNextTitleCell(table, " ", tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, heading1, tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, valueCellHeader, tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, heading2, tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, valueCellHeader, tableRowsNo -1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, heading3, tableRowsNo - 1, boolBorder, tableRowsNo);
	}

	/**
	 * prints scale setting table on top of limit table
	 */
	private void printScalingTable(PdfPTable table, AnalogBlockInformation analogBlockInfo)
	{
		String scaleTableTitle =  getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_SCALE_HEADER");
		String scaleTableVal0Heading = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_SCALE_MIN");
		String scaleTableVal1Heading = getResMgr().getResourceString("ANALOG_REPORT_LIMIT_MON_SCALE_MAX");

		String scaleTablePhysicalValHeader = analogBlockInfo.getScaleTablePhysicalValHeader();

		// All four scale values are localised so that their decimal format matches the other
		// numeric cells.
		String scaleTableVal0 = _localisationManager.formatDecimalValueForAnalog(analogBlockInfo.getScaledRawMinValue());
		String scaleTableVal0PhysicalVal = _localisationManager.formatDecimalValueForAnalog(analogBlockInfo.getScaledPhysicalMinValue());
		String scaleTableVal1 = _localisationManager.formatDecimalValueForAnalog(analogBlockInfo.getScaledRawMaxValue());
		String scaleTableVal1PhysicalVal = _localisationManager.formatDecimalValueForAnalog(analogBlockInfo.getScaledPhysicalMaxValue());

		//--- build cell for service settings and scale title ---//
		boolean boolBorder = true;
		int tableRowsNo = 1;
		
		//underlined title above the scale table
		Chunk chunk = new Chunk(scaleTableTitle);
		chunk.getFont().setSize(12);
		chunk.setUnderline(0.2f, -2f);
		getPDF().add(chunk);
		
		// Header row of four cells. Each following row keeps the same pattern: heading, raw value,
		// physical value, and an unbordered filler.
		PDFReportHelper.addNextTitleCell(table, " ", tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextTitleCell(table, analogBlockInfo.getInputSignalType(), tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		PDFReportHelper.addNextTitleCell(table, scaleTablePhysicalValHeader, tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		// The filler cell is deliberately borderless.
		PDFReportHelper.addNextTitleCell(table, " ", tableRowsNo - 1, !boolBorder, tableRowsNo + 2);
		
		//pdf table row for Scale V0
		PDFReportHelper.addNextTitleCell(table, scaleTableVal0Heading, tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextCell(table, scaleTableVal0, tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		PDFReportHelper.addNextCell(table, scaleTableVal0PhysicalVal, tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		// print empty cell
		PDFReportHelper.addNextTitleCell(table, " ", tableRowsNo - 1, !boolBorder, tableRowsNo + 2);
		
		//pdf table row for Scale V1
		PDFReportHelper.addNextTitleCell(table, scaleTableVal1Heading, tableRowsNo - 1, boolBorder, tableRowsNo);
		PDFReportHelper.addNextCell(table, scaleTableVal1, tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		PDFReportHelper.addNextCell(table, scaleTableVal1PhysicalVal, tableRowsNo - 1, boolBorder, tableRowsNo + 1);
		// print empty cell
		PDFReportHelper.addNextTitleCell(table, " ", tableRowsNo -1, !boolBorder, tableRowsNo + 2);
	}
	
	/**
	 * returns the type of this report
	 */
	public int getReportType()
	{
		// Must not be returned by any other report class.
		return IReportTypes.ANALOG_REPORT;
	}
}
