package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.reports.generationUtils.ConnectionPointReport;
import com.dravera.ie.common.swt.printing.reports.generationUtils.CrossReferencesInformation;
import com.dravera.ie.common.swt.printing.reports.generationUtils.ProgramConnectorReport;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceHandler;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.ICrossReferenceNode;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

/**
 * This class sets up the formatting for the print of a cross reference report of a program.
 */
public class PrintCrossReferencePDFReport extends APrintPDFReport {
	private ProgramInterface programInterface;

	/**
	 * Cross reference search item, when <code>null</code>, the whole program has to be printed
	 */
	private Object _crossRefItemID = null;
	
	/** 
	 * Constructor method
	 * 
	 * @param printPDFController Controller which contains the necessary information for the reports
	 */
	public PrintCrossReferencePDFReport(IPrintPDFController printPDFController, ProgramInterface progInterface) { 
		// initReport runs while programInterface is still null; getProgram returns null until the
		// next line.
		initReport(printPDFController);
		programInterface = progInterface;
	}
	
	/**
	 * Returns the Program Interface
	 *
	 * @return the ProgramInterface
	 */
	@Override
	public ProgramInterface getProgram() {
		return programInterface;
	}

	/**
	 * Prints the cross reference items of the given type.
	 */	
	private void printCrossReferenceItems(ICrossReferenceController.CrossReferenceType crossReferenceType) {

		// Connection points and program connectors get dedicated four-column tables built from
		// CrossReferencesInformation. Every other type is filled by its handler into a
		// CrossReferenceList.
		if (crossReferenceType == ICrossReferenceController.CrossReferenceType.CONNECTION_POINT) {

			printConnectionPointsTable(crossReferenceType, getProgram());
			
		} else if (crossReferenceType == ICrossReferenceController.CrossReferenceType.PROGRAM_CONNECTORS) {

			printProgramConnectorsTable(crossReferenceType, getProgram());
			
		} else {
			
			CrossReferenceList list = new CrossReferenceList();

			ICrossReferenceHandler crossRefHandler = crossReferenceType.getHandler();	

			/*
			 * check the crossRefObject 
			 */
			if (getCrossRefItemID() == null) {
				// this is a complete program
				String programTitle = getProgramName(programInterface);
	
				// The current program has to be set before setupCrossReferenceData builds the list
				// for the whole program. With an item ID, only that item's entries are set up.
				crossRefHandler.setCurrentProgram(programTitle);
				crossRefHandler.setupCrossReferenceData(list);
				
			} else {
				
				// this is only one element, e.g., a variable id
				crossRefHandler.setupItemList(getCrossRefItemID() ,list);
			}
	
			//PdfTable
			List treeNodes = list.getChildren();
			
			
			// Define table size
			float[] customerColumnWidths = {2f,3f,1f};
			int numberOfNodes = treeNodes.size();
	       	// The relative widths are 2:3:1. For example, a 600-point table gets columns of 200,
	       	// 300 and 100 points.
	       	PdfPTable table = new PdfPTable(customerColumnWidths);            
			table.setWidthPercentage(100);
			// The rows written by printTableCaptions form the two header rows, which repeat on
			// each page the table runs onto.
			table.setHeaderRows(2);
	        // With keep-together on, iText moves the table to a new page when it does not fit in
	        // the space left on the current one.
	        table.setKeepTogether(true);
			
	        printTableCaptions(table, crossReferenceType);
	       
	        // --- print out the data into the table, i) in a hierarchical structure ii) via cross references of the program object itself ---
	        for (int each = 0; each < numberOfNodes; each++) {    	        	
	        	((ICrossReferenceNode)treeNodes.get(each)).printCrossReferenceNode(table, crossReferenceType);
			}
	                            		           
	        // write table in the document
			getPDF().add(table);
		}
	}
		
	/**
	 * Create a program connectors table containing source and destination information.
	 * 
	 * @param crossReferenceType type of cross reference
	 * @param program program containing the cross reference information.
	 */
	private void printProgramConnectorsTable(
			ICrossReferenceController.CrossReferenceType crossReferenceType, ProgramInterface program) {

		int tblIdx = 1;
		boolean rowHighLight = false;
		int pageWidth = 100;
		
		// --- CREATE A TABLE ---
		String[] headers = {getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_PROGRAM_CONNECTOR"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_PROGRAM_CONNECTOR_PAGE_SOURCE"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_EQUIPMENT_ID"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_PROGRAM_CONNECTOR_DESTINATIONS")}; //$NON-NLS-1$
		// The relative widths sum to 2.1, so the destinations column takes about 48 % of the table
		// and the source page column about 14 %.
		float[] columnWidths = {0.5f, 0.3f, 0.3f , 1f};
		
		
		PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(pageWidth);

		PDFReportHelper.printTableHeaders(table, headers, rowHighLight);
		
		// --- FILL the DATA ---

		List<ProgramConnectorReport> programConnectorsInformation = CrossReferencesInformation.getProgramConnectorsInformation(program);
		
		for (ProgramConnectorReport programConnectorReport : programConnectorsInformation) {
					
			// !rowHighLight is always true here, so every data row is passed highlighting while
			// the header row is passed false.
			PDFReportHelper.addNextCell(table, programConnectorReport.getDescription(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, programConnectorReport.getSourcePage(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, programConnectorReport.getEquipmentID(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, programConnectorReport.destinationsToString(), Element.ALIGN_LEFT, !rowHighLight);
		}

		// write tables into the documents
		getPDF().add(table);
	}
	
	

	
	/**
	 * Create a connection points table containing source and destination information.
	 * 
	 * @param crossReferenceType type of cross reference
	 * @param program program containing the cross reference information.
	 */
	private void printConnectionPointsTable(
			ICrossReferenceController.CrossReferenceType crossReferenceType, 
			ProgramInterface program) {

		//Set the number of Table rows to set the header   
		final int NUMBER_ROWS = 1;
		int tblIdx = 1;
		boolean rowHighLight = false;
		int pageWidth = 100;
		
		// --- CREATE A TABLE ---
		String[] headers = {getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_POINT"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_EQUIPMENT_ID"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_SOURCE"), //$NON-NLS-1$
							getResMgr().getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_DESTINATION")}; //$NON-NLS-1$
		// The widths sum to 1.8, so the destination column takes about 56 % and the source column
		// about 11 %.
		float[] columnWidths = {0.3f, 0.3f, 0.2f, 1f};
		
		PdfPTable table = new PdfPTable(columnWidths);
		
		table.setWidthPercentage(pageWidth);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHeaderRows(NUMBER_ROWS);
		table.setKeepTogether(true);
		Font font = PDFReportHelper.getPDFHeaderTextFont();
		font.setSize(10);
		
		PDFReportHelper.printTableHeaders(table, headers, rowHighLight);
		
		// --- FILL the DATA ---

		List<ConnectionPointReport> pages = CrossReferencesInformation.getConnectionPointInformation(program);
		
		for (ConnectionPointReport connectionPointReport : pages) {
					
			// As in the program connector table, every data row is passed true for highlighting.
			PDFReportHelper.addNextCell(table, connectionPointReport.getId(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, connectionPointReport.getEquipmentID(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, connectionPointReport.getPageSource(), Element.ALIGN_LEFT, !rowHighLight);
			PDFReportHelper.addNextCell(table, connectionPointReport.destinationPagesToString(), Element.ALIGN_LEFT, !rowHighLight);
		}

		// write table into the document
		getPDF().add(table);
		}
	
	

	/**
	 * Used to get the optional selected Cross Reference Item ID to be
	 * inserted into the report and printed. When <code>null</code>, no special cross reference
	 * element has been selected and the complete program shall be printed.
	 *  
	 * @return cross reference object
	 */
	public Object getCrossRefItemID() {
		return _crossRefItemID;
	}
	
	/**
	 * Prints the cross reference report for the configured cross reference type.
	 */
	@Override
	public void printReport() {
	      		
		// --- set Starting page of this report ---
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		
		ICrossReferenceController.CrossReferenceType crossReferenceType = getCrossReferenceType();
		printCrossReferenceItems(crossReferenceType);

		// New page when only cross references are printed
		if (getController().isPrintCrossReferenceOnly()) {
			// When only cross references are printed, each report ends with a page break, so the
			// next one starts on a fresh page.
			getPDF().newPage();
		}

	}

	@Override
	public boolean isGlobalReport() {
		// As a non-global report, this one appears in the cover index with a "    -" prefix.
		return false;
	}

	/**
	 * Prints out the table header specific for each cross reference item 
	 * @param table   the table to print to
	 * @param crossReferenceType the cross reference type to select the proper headers 
	 */
	private void printTableCaptions(PdfPTable table, ICrossReferenceController.CrossReferenceType crossReferenceType) {
		
		ICrossReferenceHandler crr = crossReferenceType.getHandler();
		String[] captions = crr.getColumns();
		
		//Now print the cross reference captions
		int max = captions.length;
		for (int i=0; i<max; i++) {
			// For CONNECTION_POINT, caption index 1 is left out, so the later captions shift one
			// column to the left.
			if ((i == 1) && (crossReferenceType == ICrossReferenceController.CrossReferenceType.CONNECTION_POINT)) {
				// ignore this when the CrossReferenceType is CONNECTION_POINT
				continue;
			}
			
			Paragraph paragraph = new Paragraph();
			paragraph.setFont(PDFReportHelper.getPDFHeaderTextFont());
			paragraph.add(captions[i]);
		    PdfPCell cell = new PdfPCell(paragraph);
		    cell.setBorder(Rectangle.NO_BORDER);
		    
		    // Caption index 2 is right-aligned; all other captions are left-aligned.
		    if (i == 2) {
		    	// right align the result
		    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    } else {
		    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);	
		    }
		    
		    table.addCell(cell);
		}

		// fill the last column as well
		PDFReportHelper.addNextTitleCell(table, " ", Element.ALIGN_LEFT, false, table.getNumberOfColumns());
		
	}
	
	
	@Override
	public String getReportName() {
		String programName;
		// Device programs use their own program name, and any other program uses the generic user
		// program title. The name reads "<cross reference> - <action text> : <program name>".
		if (programInterface.isDeviceProgram()) {
			programName = programInterface.getProgramInfoInterface().getProgramName();
		} else {
			programName = getResMgr().getResourceString("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE"); //$NON-NLS-1$
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(getResMgr().getResourceString("CrossReferenceAction_Cross_Reference")); //$NON-NLS-1$
		sb.append(" - ").append(getCrossReferenceType().getHandler().getCrossReferenceActionText()); //$NON-NLS-1$
		sb.append(" : ").append(programName); //$NON-NLS-1$
		return sb.toString();
	}

	@Override
	public int getReportType() {
		// The cover index skips only type 0, so reports of type 3 are listed there.
		return 3;
	}

	public void setCrossReferenceItemID(Object crossRefItemID) {
		// Passing null switches back to printing the whole program.
		this._crossRefItemID = crossRefItemID;
	}
}
