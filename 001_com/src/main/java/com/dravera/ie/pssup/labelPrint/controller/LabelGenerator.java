package com.dravera.ie.pssup.labelPrint.controller;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.firmware.versionChecker.ProgressDialogCancel;
import com.dravera.ie.pssup.labelPrint.model.HeadModuleLabel;
import com.dravera.ie.pssup.labelPrint.model.InputOutputModuleLabel;
import com.dravera.ie.pssup.labelPrint.model.LabelModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * This class will take the units that are selected and generate a PDF file
 * with the labels of all of them
 */
public class LabelGenerator {

	/**
	 * These four values are passed in as printOptions and reach LabelModule.paint unchanged.
	 * HeadModuleLabel compares printOption against 1 and 4, not against these constants.
	 */
	static final int STYLE_MODULE_BMK_ONLY = 10;
	static final int STYLE_MODULE_BMK_CLAMP_INFO = 20;
	static final int STYLE_IO_BMK_ONLY = 30;
	static final int STYLE_IO_BMK_CLAMP_INFO = 40;
	
	//Fixed number of labels per sheet. 
	static final int LABEL_PER_SHEET = 108;
		
	//fixed height of label cell
	public static final float CELL_HEIGHT = 28.35f;
	private boolean _licensed = false;	
	private ProgressDialogCancel _progress;
	
	/**
	 * The licensed flag is fixed per instance. When it is false, every page of the generated PDF
	 * gets an overlay text.
	 */
	public LabelGenerator(boolean licensed) { 
		_licensed = licensed;
	}
	
	/**
	 * Generate a PDF file of the given unit(s)
	 * 
	 * @param units
	 */
	public boolean generatePDF(ProgressDialogCancel progress, File location, Unit[] units, 
								int offsetCol, int offsetRow, int printOptions, 
								boolean includeClamps, boolean includeBorder) {
		// Nothing is reported to progress on a null units array. Otherwise progress must be
		// non-null, because it is used without a check below.
		if (units == null) 
			return false;
		else 
			_progress = progress;
		
		//Create ArrayList to store all the created labels
		//add all of the modules to it
		ArrayList<LabelModule> labelsArray = new ArrayList<LabelModule>();
		
		// Labels keep unit order, and within a unit the order produced by createLabels. That order
		// is the print order on the sheet.
		for (int i = 0; i < units.length; i++) {
			Unit unit = units[i];
			LabelModule[] labels = createLabels(unit);
			for (int x = 0; x < labels.length; x++){
				labelsArray.add(labels[x]);
			}
		}
		
		labelsArray.trimToSize();
		Object[] array = labelsArray.toArray();
		//Create an array of the correct size to hold the incoming modules
		//Cast each object back to a Label module
		LabelModule[] labs = new LabelModule[array.length];
		for (int i = 0; i < array.length; i++){
			LabelModule m = (LabelModule)array[i];
			labs[i] = m;
		}
		
		// Cancelling after label collection returns false before any file is opened or written.
		_progress.setValueDisplayThread(10);
		if (_progress.getCancelChecking())
			return false;
		
		//Send the list of labels to the createPDF method
		return createPDF(location, labs, offsetCol, offsetRow, 
				printOptions, includeClamps, includeBorder);	
	}
	
	//returns the labels for the passed in unit
	private LabelModule[] createLabels(Unit unit){
		
		Module head = unit.getHeadModule().getModule();
		Module[] modules = unit.getModule();
		
		// This pre-count must use the same skip rule as the loop below, or the labels array will
		// be too short or will have null tail entries.
		int ModulesWithoutLabelsCount = 0;
		/*
		 * Make sure that there is enough space in the array. 
		 * Count the modules that get no label
		 */
		
		for (int i = 0; i < modules.length; i++){
			if (modules[i].getDeviceId() == 99 || modules[i].getDeviceId() == 11
					|| modules[i].getIsEmbeddedModule()){
				ModulesWithoutLabelsCount++;
			}
		}
		
		// Example: a unit with 6 modules, 2 of them skipped, gives 6 + 1 - 2 = 5 slots. Slot 0 is
		// the head.
		LabelModule[] labels = new LabelModule[modules.length + 1 - ModulesWithoutLabelsCount];
		labels[0] = new HeadModuleLabel(unit, head);
		
		/*
		 * Check to see if the head is rugged
		 */
		boolean rugged = head.getRugged();
				
		/*
		 * Loop through and create all the Label objects 
		 */
		int x, y;
		// y is the next free slot. It starts at 1 because slot 0 already holds the head label.
		for (x = 0, y = 1; x < modules.length; x++){
			if (modules[x].getDeviceId() == 99 || modules[x].getDeviceId() == 11 ||
					modules[x].getIsEmbeddedModule()) {
				// This undoes the ++y below, so a skipped module does not consume a slot.
				y--;
				/* Modules without a label take no place in the array */
			} else if ( modules[x].getDeviceId()!= (short)6) { 
				labels[y] = new InputOutputModuleLabel(unit, modules[x], rugged);
			} else {				
				labels[y] = new HeadModuleLabel(unit, modules[x]);					
			}
			++y;
		}
		
		return labels;
	}	
	
	/**
	 * Create PDF file for the given labels 
	 * 
	 * @param location
	 * @param labelModules
	 * @return true if the pdf has been created successfully 
	 */
	private boolean createPDF(File location, LabelModule[] labelModules, 
								int offsetCol, int offsetRow, int printOptions,
								final boolean includeClamps, final boolean includeBorders) {
		
		// The document is closed after the try in both the success and the failure case.
		boolean success = true;
		//creating document object 		
		Document doc = new Document( PageSize.A4, 
					86f,  						//left margin
					56.2f, 						//right margin
					42f,  				//top
					34f);  				//bottom margin
		
		try {
			
			//specify pdf writer
			PdfWriter pw = PdfWriter.getInstance(doc, new FileOutputStream(location));
			// Disabling print scaling keeps the cell geometry aligned with the physical label
			// sheet.
			pw.setViewerPreferences( PdfWriter.PrintScalingNone );
			//open document
			doc.open();
			_progress.setValueDisplayThread(15);
			//setting up table
			int numberOfLabels = labelModules.length;
			// The returned count is the number of extra pages. The loop runs from -1, so it
			// produces pages + 1 pages in total.
			int pages = calculateNumberOfPages(numberOfLabels, offsetRow, offsetCol);
			// This spreads 75 progress points over all pages. Example: pages = 2 gives 75 / 3 = 25
			// per page, so progress goes from 15 up to 90.
			final int increment = (75/(pages+1));
			int y = 0; 
			
			//loop to create new pages if need be
			for (int z = -1; z < pages; z++){
				PdfPTable table = new PdfPTable(4);
				table.setWidthPercentage(100);
				
				// Both values start at 1 (1-based). Only the first page (z == -1) can move them.
				int startRow, startCol = 0;
				startRow = 1;
				startCol = 1;
				
				//page one of the sheet so fill with offset space
				if (z == -1){
					if (offsetRow!=0)
						startRow = offsetRow; //number of labels to skip in row 
					if (offsetCol!=0)
						startCol = offsetCol; //number of labels to skip in col
					fillOffsetSpace(table, offsetCol, offsetRow);
				}
			
				//fill the rows with the labels, starting after the offset
				for (int i = startRow; i < 28; i++){
					int x =1;
					if (i == startRow)
						x = startCol;
					
					for (; x < 4 + 1; x++){
						//Fill in the labels
						if (y < numberOfLabels) {
							table.addCell(labelModules[y].paint(printOptions, includeClamps, includeBorders));	
							y++;
						} else {
							//Fill in the end of row with blank cells
							fillEndOfRowSpace(y, offsetCol, table);
							//kill the loop because there is no more labels to print
							x = 100;
							// Setting both counters past their bounds ends the row loop and the
							// column loop once the labels run out.
							i = 100;
						}																			
					}
				}
				//Add the table
				doc.add(table);
				
				// The overlay is written to the direct content, so it is drawn independently of
				// the table flow.
				if (!_licensed){
					PdfContentByte under = pw.getDirectContent();
				    under.beginText();
				    BaseFont bf = BaseFont.createFont( BaseFont.HELVETICA_BOLD, BaseFont.CP1252, BaseFont.NOT_EMBEDDED );
				    under.setFontAndSize(bf, 110);
				    under.setCMYKColorFill(75, 75, 75, 55);
				    under.setTextMatrix( 0, 1, -1, 0, 100, 200 ); //set the matrix as a combination of rotation and additional shifts
				    String unlicenced = PilzResourceManager.instance().getResourceString("LABEL_PRINT_DOCUMENT_UNLICENSED_STRING");
					under.showTextAligned(Element.ALIGN_LEFT, unlicenced, 400, 800, 270);
					under.showTextAligned(Element.ALIGN_LEFT, unlicenced, 250, 800, 270);
					under.showTextAligned(Element.ALIGN_LEFT, unlicenced, 100, 800, 270);
				    under.endText();
				}
				
				//Move to new page
				doc.newPage();
				// The progress update is posted to the UI thread with asyncExec. The value is read
				// there when the runnable runs, not when the page is finished.
				_progress.getShell().getDisplay().asyncExec(new Runnable(){

					@Override
					public void run() {
						// advance the progress by one page
						System.out.println("Value is " + (_progress.getValue() + increment));
						_progress.setValue(_progress.getValue() + increment);
					}
					
				});
				// Cancel is checked once per page. A break still falls through to doc.close(), so
				// the pages written so far are kept.
				if (_progress.getCancelChecking()){
					break;
				}
			}

		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(),
					"createPDF", StackTraceUtil.getStackTrace(e));
			System.out.println("Exception creating the PDF " + e.getMessage());
			e.printStackTrace();
			success = false;
		} 		
		
		//closing Document
		doc.close();

		return success;
	}
	
	/**
	 * Calculates the number of pages given the number of labels
	 * 
	 * @param numberOfLabels
	 * @param startRow
	 * @param startCol
	 * @return the number of additional pages needed
	 */
	private int calculateNumberOfPages(int numberOfLabels, int startRow, int startCol){
		// This line only prints diagnostic output. The page count is computed below.
		System.out.println("Sheets " + (numberOfLabels / LABEL_PER_SHEET));		
		int unusableLabels = 0;
		
		// Row and column are 1-based. A zero row means there are no skipped full rows.
		if (startRow!=0){
			// 4 is the number of columns a sheet has
			unusableLabels = ((startRow - 1) * 4) + (startCol - 1);
		} else {
			unusableLabels += (startCol - 1); 
		}
		// Integer division gives extra pages. Example: startRow 3, startCol 2 skips (2 * 4) + 1 =
		// 9 cells, so 100 labels plus 9 = 109, and (109 - 1) / 108 = 1 extra page.
		int pages = (numberOfLabels + unusableLabels - 1) / LABEL_PER_SHEET;
		
		
		return pages;
	}
	
	/**
	 * Fills in the offset space in front of the labels 
	 * by specifying cell with no border 
	 * 
	 * @param table - current itextpdf table
	 * @param startCol
	 * @param startRow
	 */
	private void fillOffsetSpace(PdfPTable table, int startCol, int startRow){
		PdfPCell cell = new PdfPCell();
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setFixedHeight(CELL_HEIGHT);
		//a zero row offset means the labels start in the first row
		if (startRow == 0)
			startRow = 1;
		//loop to and Fill in the offset space with blank cells
		for (int i = 0; i < startRow; i++){
			// Every row before the last offset row gets 4 blanks. The last offset row gets
			// startCol - 1 blanks. Example: row 3, col 2 gives 4 + 4 + 1 = 9 blanks, matching
			// calculateNumberOfPages.
			int x = 1, terminate = 4 + 1;
			if (i+1 == startRow)
				terminate = startCol;
			
			while (x < terminate) {
				table.addCell(cell);
				x++;
			}
		}
	}
	
	/**
	 * Fills in the end space of the last page with blank cells
	 * 
	 * @param y - number of labels printed
	 * @param startCol
	 * @param table
	 */
	private void fillEndOfRowSpace(int y, int startCol, PdfPTable table){

		if (startCol != 0)
			startCol = startCol - 1;
		
		//Fill in the lower row of blank cells
		int rowFillerAmount = (y + startCol) % 4;
		//if there is any extras fill in the last row 
		if (rowFillerAmount != 0){
			PdfPCell cell = new PdfPCell();
			cell.setBorder(PdfPCell.NO_BORDER);
			
			//Put the blank cells in table				
			int counter = 4 - rowFillerAmount;
			for (int j = 0; j < counter; j++) {
				table.addCell(cell);
			}
		}
	}
}
