package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import java.io.IOException;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.printing.HardwareReportHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Prints the very first page including a title and a general index of all reports printed.
 */
public class PrintCoverPagePDFReport extends APrintPDFReport {
	/**
	 * Number of pages taken by the cover page report
	 */
	private int NUMBER_PAGES_COVER = 0;

	/**
	 * Defines the number of items in the cover index  page, after which the table 
	 * has been split in two pages.
	 */
	private final int INDEX_TO_SPLIT_TABLE = 29; 
			
	private int _portraitTableWidth;
	private int _landscapeTableWidth;

	/**
	 * Constructor method. The passed controller determines the data to be printed out.
	 * It also informs about other settings like general paper orientation (Portrait vs
	 * landscape), etc.
	 * 
	 * @param printPDFController
	 */
	public PrintCoverPagePDFReport(IPrintPDFController printPDFController) {
		super();
		initReport(printPDFController);
	}
	@Override
	public void initReport(IPrintPDFController printPDFController) {
		super.initReport(printPDFController);

		// Define table size of the index page, according to the paper orientation
		_portraitTableWidth = (int) (getPageBounds().getWidth() / 10f * 8f);
		// The index table width is 8/10 of the page width in portrait and 5/10 in landscape. For
		// example, a 600-point page gives 480 and 300.
		_landscapeTableWidth = (int) (getPageBounds().getWidth() / 10f * 5f);
	}
	
	@Override
	public String getReportName() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public boolean isGlobalReport() {
		return true;
	}

	@Override
	public int getReportType() {
		// Type 0 marks the cover report. The index tables skip every report of this type, so the
		// cover page never lists itself.
		return 0;
	}

	@Override
	public void printReport() throws IOException {

		// --- set Starting page of this report ---
		setStartingPage(getPDFWriter().getCurrentPageNumber());
		
		// ************************* Print Main Cover Page ****************************
		
		// -- print page 1 --
		printCoverPage_Title();

		// -- print page 2 --
		getPDF().newPage();
		// The page count has to be set before the index is printed, because printIndexTable adds
		// NUMBER_PAGES_COVER to every listed starting page. The +1 is the title page. For example,
		// a one-page overview plus a one-page index give 2 + 1 = 3.
		NUMBER_PAGES_COVER = getPagesPrintCoverPage_Overview_and_Index()+1;
		printCoverPage_Overview_and_Index();
	
		// --- set last page of this report ---
		setLastPage(getPDFWriter().getCurrentPageNumber());
	
		// *****************************************************************************
	}	

	/**
	 * Prints the custom cover logo from getController().getCoverImagePath(), or the
	 * application icon by default, in the top left corner of the cover page.
	 */
	private void printCoverPageImage() throws IOException {

		String path = null;
		Image jpg1 = null;
		
		// Check for custom logo
		if (getController().isPrintCustomCoverLogo()) {
			path = getController().getCoverImagePath();
			// A null or empty path falls back to the bundled application icon, as does a disabled
			// custom logo.
			if ((path == null)) {
				// When the CoverImagePath is still not assigned, ...
				// ... take the application icon as a default picture
				path = ClassLoader.getSystemResource("images/Application_Icon_80x80.jpg").toString(); //$NON-NLS-1$
			} else if (path != null && path.length()==0) {
				// when the CoverImagePath has been assigned to an empty string, ...
				// ... take the application icon as a default picture
				path = ClassLoader.getSystemResource("images/Application_Icon_80x80.jpg").toString(); //$NON-NLS-1$
			}	
			
		} else {
			path = ClassLoader.getSystemResource("images/Application_Icon_80x80.jpg").toString(); //$NON-NLS-1$
		}

		// Create jpg-image
		jpg1 = Image.getInstance(path);

		int xPosition = 20;
		int yPosition = 645; // position from the bottom
		if (getController().isPageOrientationLandscape()) {
			yPosition = 420;
		}

		// iText measures absolute image positions from the lower-left page corner. So 645 sits
		// near the top of a portrait page, and the lower 420 keeps the logo on the shorter
		// landscape page.
		jpg1.setAbsolutePosition(xPosition, yPosition);
		// The logo is always drawn at 80 x 80 points, whatever the source image size.
		jpg1.scaleAbsolute(80, 80);
		jpg1.setAlignment(Image.ALIGN_CENTER);
		jpg1.setBorder(Image.BOX);

		getPDF().add(jpg1);

	}

	private void printCoverPage_Overview_and_Index() throws IOException {
				
		// -------------- overview and base information --------- LEFT side
		getPDF().add(printOverview());

		// <<<------------------------------------- Index ----------------------------------------------->>>
		
		// new page
		getPDF().newPage();
		
		/*
		 * check wether all programs will fit on one (cover-)page, otherwise
		 * split this page in two (and print only half of the programs)
		 */
		int printUpTo = getController().getReports().size()-1;
		boolean bFirstPart = true; // print first half of the programs only
		// The single-page branch is taken while the last index is at most INDEX_TO_SPLIT_TABLE,
		// which means up to 30 reports.
		if (printUpTo <= INDEX_TO_SPLIT_TABLE) {
			// use just one page
			getPDF().add(printIndexTitle());
			getPDF().add(printIndexTable(INDEX_TO_SPLIT_TABLE + 1, bFirstPart));

		} else {

			// use two pages
			getPDF().add(printIndexTitle());
			getPDF().add(printIndexTable(INDEX_TO_SPLIT_TABLE, bFirstPart));
			
			// new page
			getPDF().newPage();
			bFirstPart = false; // print second half of the programs
			getPDF().add(printIndexTitle());
			getPDF().add(printIndexTable(INDEX_TO_SPLIT_TABLE, bFirstPart));
		
		}
	
	}
	

	private Paragraph printIndexTitle() {
		// <<<------------------------------------- Index TITLE ----------------------------------------------->>>
		Paragraph pIndexHead = new Paragraph();
		pIndexHead.setFont(PDFReportHelper.getPDFHeaderTextFont());
		pIndexHead.getFont().setSize(12);
		pIndexHead.add("2. " + getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_INDEX"));
		pIndexHead.add(Chunk.NEWLINE);

		return pIndexHead;
	}

	
	/**
	 * Create in index table all rows for each report.
	 * 
	 * When there are more than {@link PrintCoverPagePDFReport#INDEX_TO_SPLIT_TABLE} items
	 * then just print only first or second half. 
	 * 
	 * @param splitIndex at which index split
	 * @param showFirstPart if <code>true</code> show first part of the programs, 
	 * otherwise show second part.
	 * 
	 * @return PdfTable containing the formatted index titles for each report
	 */
	private PdfPTable printIndexTable(final int splitIndex, boolean showFirstPart) {
		final int NUMBER_ROWS = 2;
		float[] customerColumnWidths = {9,1};
		boolean rowHighLight = false;
		int tblIdx = 1;
		int pageWidth = 75;

		PdfPTable table = new PdfPTable(customerColumnWidths);
		table.setWidthPercentage(pageWidth);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		// With keep-together off, a long index breaks across pages instead of being moved whole to
		// the next page.
		table.setKeepTogether(false);
		// The first two rows repeat at the top of every page the table runs onto.
		table.setHeaderRows(NUMBER_ROWS);
		Font textFont = PDFReportHelper.getPDFHeaderTextFont();
		
		List reports = getController().getReports();
		PDFReportHelper.printTableHeaders(table, new String[]{getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_REPORT_NAME"), //$NON-NLS-1$
				getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PAGE")}, false); //$NON-NLS-1$
		PDFReportHelper.addCustomFontCell(table, " ", textFont, tblIdx * NUMBER_ROWS, rowHighLight);

		textFont.setStyle(Font.NORMAL);
		
		// Report all items
		int printUpTo = getController().getReports().size()-1;
		
		// The first part covers list indices 0 to splitIndex-1, which is 0 to 28 with the value
		// 29. The second part runs from splitIndex to the end of the list.
		if (showFirstPart) {
			// print half
			
			for (int eachReport = 0; eachReport < splitIndex; eachReport++) {
	
				// check if object is valid
				if (eachReport > printUpTo) {
					// Indices past the end of the list are skipped, so a list shorter than
					// splitIndex needs no separate bound.
					continue;
				}
	
				// Do not print the cover page report itself
				if (((IPrintPDFReport)reports.get(eachReport)).getReportType() == 0) {
					// no report
					continue;
				}
	
				// If printable object is local and not global, then the report name has to be left-indented
				String spaces = ""; //$NON-NLS-1$
				// Non-global reports get a "    -" prefix so they appear indented in the index.
				if (!((IPrintPDFReport)reports.get(eachReport)).isGlobalReport()) {
					spaces = "    -"; //$NON-NLS-1$
				}
				
				// ----- name of the printable object ----- 
				String _name = spaces + ((IPrintPDFReport)reports.get(eachReport)).getReportName();
				// The listed page is the report's recorded starting page plus the cover pages. For
				// example, starting page 5 with NUMBER_PAGES_COVER 3 is printed as 8.
				int _pdfPageNumberName = ((IPrintPDFReport)reports.get(eachReport)).getStartingPage() + NUMBER_PAGES_COVER;
				
				PDFReportHelper.addNextCell(table, _name, Element.ALIGN_LEFT, rowHighLight);
				PDFReportHelper.addNextCell(table, String.valueOf(_pdfPageNumberName), Element.ALIGN_LEFT, rowHighLight);
			}
		} else {
			// print other half 
			
			for (int eachReport = splitIndex; eachReport < reports.size(); eachReport++) {
	
				// check if object is valid
				if (eachReport > printUpTo) {
					continue;
				}
	
				// Do not print the cover page report itself
				if (((IPrintPDFReport)reports.get(eachReport)).getReportType() == 0) {
					// no report
					continue;
				}
	
				// If printable object is local and not global, then the report name has to be left-indented
				String spaces = ""; //$NON-NLS-1$
				if (!((IPrintPDFReport)reports.get(eachReport)).isGlobalReport()) {
					spaces = "    -"; //$NON-NLS-1$
				}
				
				// ----- name of the printable object ----- 
				String _name = spaces + ((IPrintPDFReport)reports.get(eachReport)).getReportName();
				int _pdfPageNumberName = ((IPrintPDFReport)reports.get(eachReport)).getStartingPage() + NUMBER_PAGES_COVER;
				
				PDFReportHelper.addNextCell(table, _name, Element.ALIGN_LEFT, rowHighLight);
				PDFReportHelper.addNextCell(table, String.valueOf(_pdfPageNumberName), Element.ALIGN_LEFT, rowHighLight);
			}
			
		}
		
		int tableSize = 4;
		// set the width of the table to two columns
		table.setTotalWidth((int) (getPageBounds().getWidth() / 10f * tableSize));

		return table;
	}

	/**
	 * Creates the overview paragraph with heading, explanatory text and the hardware image.
	 */
	private Paragraph printOverview() throws IOException {

		float imageEnlargmentFactor = 20;
		
		// Overview headline
		String name = "1. "+ getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_OVERVIEW_HEADING");		
		Paragraph pOverviewHead = new Paragraph();
		pOverviewHead.setFont(PDFReportHelper.getPDFHeaderTextFont());
		pOverviewHead.getFont().setSize(12);
		pOverviewHead.add(name);

		// Explanatory Text
		String text = getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_OVERVIEW_TEXT");
		Paragraph pOverviewText = new Paragraph();
		pOverviewText.setFont(PDFReportHelper.getPDFTextFont());
		pOverviewText.getFont().setSize(10);
		pOverviewText.add(text);

		// insert the headers and text into a paragraph ...
		Paragraph parOverview = new Paragraph();
		parOverview.add(pOverviewHead);
		parOverview.add(Chunk.NEWLINE);
		parOverview.add(pOverviewText);
		parOverview.add(Chunk.NEWLINE);

		// create the PDF hardware image
		Image image = generatePDFHardwareImage(imageEnlargmentFactor);
		parOverview.add(image);
		parOverview.add(Chunk.NEWLINE);
		
		return parOverview;
	}

	/**
	 * Generate the PDF image of all configured devices
	 * 
	 * @param imageEnlargmentFactor enlargment percentage
	 */
	private com.lowagie.text.Image generatePDFHardwareImage(float imageEnlargmentFactor) throws IOException {
		// Create the hardware image ...
		int NUMBER_COLUMNS_PER_ROW = 10;

		List hwObjects = HardwareReportHelper.getHardwareList();

		// The same column count of 10 goes to the bounds calculation and to the drawing, so the
		// drawn devices fit the image.
		Point iDim = PNOZPrint2DUtils.determineImageBoundsForHWRackImageDisplay(hwObjects, 0, 
				NUMBER_COLUMNS_PER_ROW, 1.0);
		int drawImageWidth = iDim.x;
		int drawImageHeight = iDim.y;
		org.eclipse.swt.graphics.Image _imgHW = new org.eclipse.swt.graphics.Image(Display.getDefault(), drawImageWidth, drawImageHeight);
		GC gcDrawHWImage = new GC(_imgHW);

		// The whole image is filled white first, so every area not covered by a device has a white
		// background.
		gcDrawHWImage.setBackground(ColorFactory.WHITE());
		gcDrawHWImage.fillRectangle(_imgHW.getBounds());
		PNOZGUIUtil.drawHWImagesOnGCImageWithoutCaptions(gcDrawHWImage, hwObjects, 
				NUMBER_COLUMNS_PER_ROW, 0, 0);
		// The GC is released once drawing is done and before the pixel data is read. SWT graphics
		// objects hold operating-system resources until they are disposed.
		gcDrawHWImage.dispose();

		BufferedImage awtImage = PDFReportHelper.convertToAWT(_imgHW.getImageData());
		// The AWT copy holds the pixel data, so the SWT image can be released here.
		_imgHW.dispose();

		Image image = Image.getInstance(awtImage, null);
		// scalePercent(20) shrinks the image to 20 % of its pixel size. For example, a 1000 x 300
		// pixel rack image becomes 200 x 60 points.
		image.scalePercent(imageEnlargmentFactor);

		awtImage = null;
		
		return image;
	}

	/**
	 * Calculates the number of pages required by the cover application index page with overview
	 */
	private int getPagesPrintCoverPage_Overview_and_Index() {
		// This is a dry run. It lays out the same overview and index into an in-memory A4 document
		// of the same orientation, then counts the pages by reading that document back. Its steps
		// have to match printCoverPage_Overview_and_Index, or the page numbers in the index no
		// longer match the real layout.
		Document pdfLocal;
		
		if (getController().isPageOrientationLandscape()) {
			pdfLocal = new Document(PageSize.A4.rotate());
		} else {
			pdfLocal = new Document(PageSize.A4);
		}

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PdfWriter.getInstance(pdfLocal, baos);

			// print only page 2 (of the cover pages)
			pdfLocal.open();

			// -------------- overview and base information --------- LEFT side
			pdfLocal.add(printOverview());
			
			// <<<------------------------------------- Index ----------------------------------------------->>>
			
			// new page
			pdfLocal.newPage();
			
			/*  check whether all programs will fit on one (cover-)page, otherwise
			 *  split this page in two (and print only half of the programs)
			 */
			int printUpTo = getController().getReports().size()-1;
			boolean bFirstPart = true; // print one half of the programs only
			
			if (printUpTo <= INDEX_TO_SPLIT_TABLE) {
				// use just one page
				pdfLocal.add(printIndexTitle());
				pdfLocal.add(printIndexTable(INDEX_TO_SPLIT_TABLE + 1, bFirstPart));
				
			} else {
	
				// use two pages
				pdfLocal.add(printIndexTitle());
				pdfLocal.add(printIndexTable(INDEX_TO_SPLIT_TABLE, bFirstPart));
				
				// new page
				pdfLocal.newPage();
				bFirstPart = false; // print second half of the programs
				
				pdfLocal.add(printIndexTitle());
				pdfLocal.add(printIndexTable(INDEX_TO_SPLIT_TABLE, bFirstPart));
			
			}
			
			pdfLocal.close();
			baos.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			PdfReader pdfLocalReader = new PdfReader(bais);
			int numberPages = pdfLocalReader.getNumberOfPages();
			
			return numberPages;
			
		} catch (Throwable e) {
			 // rethrow passes any failure on unchanged, including checked exceptions, without
			 // wrapping or declaring it.
			 throw rethrow(e);
		}
	}

	/**
	 * Prints the big top title with the project heading and the name of the project.
	 * It also prints the company address at the bottom of the corresponding page 
	 */
	private void printCoverPage_Title() throws IOException {
	
		// print out local image in the top header corner of the first displayed page
		printCoverPageImage();		
				
		// Display Title (project_name, drive_name, ...)
		// big Text (just the heading is required for this cover page
		Paragraph coverTitlePar = new Paragraph();
		
		int lineBreaks = 20-5;
		// The 15 blank lines push the title below the logo, because the absolutely positioned logo
		// takes no room in the text flow.
		for (int each = 0; each < lineBreaks; each++) {
			coverTitlePar.add(Chunk.NEWLINE);
		}

		// project
		Chunk chPageHeading = new Chunk(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PROJECT_NAME"), new Font(PDFReportHelper.getPDFCoverTitlesFont()));
		coverTitlePar.add(chPageHeading);
				
		coverTitlePar.add(Chunk.NEWLINE);
		coverTitlePar.add(Chunk.NEWLINE);

		// name of the project
		String shortProjectName = MiddlewareHolder.getMiddleware().getProject().getShortProjectName();
		// The project name's extension is adjusted according to isMB1FamilyProject before it is
		// printed.
		shortProjectName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(getController().isMB1FamilyProject(), 
				shortProjectName);
		Chunk chTitleHeading = new Chunk(shortProjectName, new Font(PDFReportHelper.getPDFCoverTitlesFont()));
		coverTitlePar.add(chTitleHeading);
		coverTitlePar.setAlignment(Element.ALIGN_CENTER);
		
		// write paragraph on page 1
		getPDF().add(coverTitlePar);
	
		// write address at the bottom of this page
		printPilzAddress();
	}

	/**
	 * This method write the Company address at the bottom of the page
	 */
	private void printPilzAddress() {

		float[] stwColWidthsTabSection = {1};
		boolean rowHighLight = false;
		
		int pageWidth = 60;

		PdfPTable table = new PdfPTable(stwColWidthsTabSection);
		table.setWidthPercentage(pageWidth);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setKeepTogether(true);
		
		// --- FILL the DATA ---
		PDFReportHelper.addNextCell(table, getResMgr().getResourceString("PILZ_COMPANY_NAME"), Element.ALIGN_LEFT, rowHighLight); //$NON-NLS-1$
		PDFReportHelper.addNextCell(table, getResMgr().getResourceString("PILZ_ADDRESS_LINE1"), Element.ALIGN_LEFT, rowHighLight); //$NON-NLS-1$
		PDFReportHelper.addNextCell(table, getResMgr().getResourceString("PILZ_ADDRESS_LINE2"), Element.ALIGN_LEFT, rowHighLight); //$NON-NLS-1$
		PDFReportHelper.addNextCell(table, getResMgr().getResourceString("PILZ_ADDRESS_LINE3"), Element.ALIGN_LEFT, rowHighLight); //$NON-NLS-1$

		StringBuilder telephone = new StringBuilder();
		StringBuilder fax = new StringBuilder();
		StringBuilder email = new StringBuilder();
		StringBuilder web = new StringBuilder();
		// Each contact line joins two resource strings with a single space.
		telephone.append(getResMgr().getResourceString("PILZ_TEL"));
		telephone.append(" "); //$NON-NLS-1$
		telephone.append(getResMgr().getResourceString("Tel")); //$NON-NLS-1$
		fax.append(getResMgr().getResourceString("PILZ_FAX"));
		fax.append(" "); //$NON-NLS-1$
		fax.append(getResMgr().getResourceString("Fax")); //$NON-NLS-1$
		email.append(getResMgr().getResourceString("PILZ_EMAIL"));
		email.append(" "); //$NON-NLS-1$
		email.append(getResMgr().getResourceString("EMail")); //$NON-NLS-1$
		web.append(getResMgr().getResourceString("PILZ_WEB"));
		web.append(" "); //$NON-NLS-1$
		web.append(getResMgr().getResourceString("Web")); //$NON-NLS-1$
		
		PDFReportHelper.addNextCell(table, telephone.toString(), Element.ALIGN_LEFT, rowHighLight);
		PDFReportHelper.addNextCell(table, fax.toString(), Element.ALIGN_LEFT, rowHighLight);
		PDFReportHelper.addNextCell(table, email.toString(), Element.ALIGN_LEFT, rowHighLight);
		PDFReportHelper.addNextCell(table, web.toString(), Element.ALIGN_LEFT, rowHighLight);
		int startRow = 0;
		int endRow = -1;
		int tableSize = 4;
		int totalWidthNew = (int) (getPageBounds().getWidth() / 10f * tableSize);
		int bottomOffset = 160;
		int xPosition = 20;
		int yPosition = (int) (getPageBounds().getBottom()) + bottomOffset;

				
		// writeSelectedRows needs a total width. Here it is 4/10 of the page width, for example
		// 240 points on a 600-point page.
		table.setTotalWidth(totalWidthNew);
		// An endRow of -1 writes all rows. writeSelectedRows draws at a fixed spot on the direct
		// content, outside the text flow, with yPosition as the table's top edge. The address
		// therefore starts 160 points above the bottom of the page bounds and grows downward.
		table.writeSelectedRows(startRow, endRow, xPosition, yPosition, getPDFWriter().getDirectContent());
		
	}

	/**
	 * Rethrows the given throwable without having to declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable leaves this
		// method as it is. The RuntimeException return type only lets callers write "throw
		// rethrow(e)", which makes the compiler treat the call as ending the method.
		throw (T) thrown;
	}

}
