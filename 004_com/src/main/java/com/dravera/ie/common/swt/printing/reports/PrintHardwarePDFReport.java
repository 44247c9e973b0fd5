/*
 * Builds the hardware section of a PDF project report: a table of configured hardware modules,
 * followed by a captioned picture of the hardware rack. printReport records the start page,
 * creates an eight-column table with a repeating header row and fills it through
 * printHardwareConfigurationSection, which adds the table to the document.
 * printHardwareRackImageSection then draws the hardware pictures into one SWT image, converts it
 * through AWT into an iText image and adds it on the current page or a new one. The shared
 * _graphics object exists only while that image is built and is used just to measure font height.
 * The public helpers return IO ids, IO user texts and the page numbers that use each IO.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Document;
import java.io.IOException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.PNOZPrint2DUtils;
import com.dravera.ie.common.swt.printing.util.IPnozPDFPrintConstants;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.printing.HardwareReportHelper;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Reports itself as global, so it is printed without a page selection; every table row must add
 * its eight cells in the same order as the header array in printReport.
 */
public class PrintHardwarePDFReport extends APrintPDFReport implements IPnozPDFPrintConstants{
    
    /**
     * Graphics2D drawn on the PDF direct content and sized to the page; it is non-null only
     * between initGraphics and disposeGraphics, and getHardwareImageWithCaptions reads its font
     * metrics.
     */
    private Graphics2D _graphics;
    
    /**
     * The hardware configuration model.
     */
    private final HardwareConfiguration _lnkHardware;
    
    /**
     * Both strings are looked up once per report instance and fill the programmable column for
     * top-level rows and child rows alike.
     */
    private final String YES = MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_YES");
    private final String NO = MPNOZResourceManager.instance().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_NO");

    //------------------------------------------------------------------------
    
    /**
     * Creates a new hardware report.
     */
    public PrintHardwarePDFReport(IPilzResourceManager pilzResMgr, Document pdf,
            PdfWriter pdfWriter, Rectangle pageBounds, IPrintPDFController window) {
        
        //Initialise report
        this.initReport(window);
        
        // The final field keeps the hardware model of the project open at construction time, so a
        // report object built before a project change keeps reading the earlier configuration.
        _lnkHardware = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
    }

    //------------------------------------------------------------------------
    
    @Override
	public String getReportName(){
        // The report title comes from the report's own resource manager, not from
        // MPNOZResourceManager as the YES and NO texts do.
        return getResMgr().getResourceString("HARDWARE_SECTION_TITLE");
    }

    /**
     * This report doesn't depend on the selected page and can be printed at any time.
     * In this case, it doesn't need a selection.
     */
    @Override
    public boolean isGlobalReport(){
        return true;
    }
    
    private void initGraphics(PdfWriter pdfWriter,Rectangle bounds){
        // createGraphicsShapes gives a Graphics2D whose drawing goes into the PDF page content,
        // and text is drawn as shapes; its size comes from the page bounds passed in.
        _graphics = pdfWriter.getDirectContent().createGraphicsShapes(bounds.getWidth(),bounds.getHeight());
        
        //Graphics Settings
        RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Anti-aliasing and quality rendering are set before any use, so the font metrics measured
        // later come from these settings.
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this._graphics.setRenderingHints(renderingHints);
    }

    @Override
	public void disposeGraphics(){
        if(this._graphics == null){
            return;
        }
        
        _graphics.dispose();
        _graphics = null;
    }
    
    @Override
	public void printReport() throws IOException {
        
        //Remember the page on which this report starts
        this.setStartingPage(getPDFWriter().getCurrentPageNumber());
        
        //First of all, print the hardware configuration section
        final float[] scaledColumnsWidth = new float[] {0.5f, 3f, 1f, 2f, 2f , 1f, 1f, 3f};
        // The weights are relative: they sum to 13.5, so the ID column gets 0.5/13.5, about 3.7 %
        // of the full page width, and the name and location columns about 22 % each.
        final PdfPTable hardwareConfigurationTable = new PdfPTable(scaledColumnsWidth);
        hardwareConfigurationTable.setWidthPercentage(100f);
        // The first row is a header row, so iText repeats it at the top of each page when the
        // table runs over several pages.
        hardwareConfigurationTable.setHeaderRows(1);
        
        // The header order is ID, name, version, user name, programmable, inputs, outputs and
        // location description; addNextCell calls in both row methods follow this order.
        final String[] headers = new String[]{
        		getResMgr().getResourceString("HARDWARE_COLUMN_ID"), 
        		getResMgr().getResourceString("HARDWARE_COLUMN_NAME"),
        		getResMgr().getResourceString("PNOZReportPage_Version"),
        		getResMgr().getResourceString("HARDWARE_COLUMN_USER_NAME"),
        		getResMgr().getResourceString("GRP_MISC_HARDWARE_COLUMN_PROGRAMMABLE"),
        		getResMgr().getResourceString("HARDWARE_COLUMN_INPUTS"),
        		getResMgr().getResourceString("HARDWARE_COLUMN_OUTPUTS"),
        		getResMgr().getResourceString("HARDWARE_COLUMN_LOCATION_DESCRIPTION")
        };
        
        PDFReportHelper.printTableHeaders(hardwareConfigurationTable, headers, false);
        // The section method adds the table to the document itself, so the rack image that follows
        // is placed below it.
        printHardwareConfigurationSection(hardwareConfigurationTable);
        
        final PdfPTable imageTable = new PdfPTable(scaledColumnsWidth);
        imageTable.setWidthPercentage(100f);
        
        //Print the Rack Image
        printHardwareRackImageSection(hardwareConfigurationTable);
        
        // The last page is read after the rack image is added, so the recorded page range covers
        // both the table and the picture.
        setLastPage(getPDFWriter().getCurrentPageNumber());
    }
    
    /**
     * Returns a collection of pages for each io from io_list
     * @param io_list the IO ids
     * @return for each IO, the page numbers of the blocks using it
     */
    public List<List<String>> getIOPageNumbers(List<String> io_list) {
    	// The result runs parallel to io_list: entry i holds the pages for io_list.get(i), an IO
    	// that no block uses gets an empty list, and there is one string per block, so a page
    	// repeats when several blocks on it use the same IO.
    	List<List<String>> io_pages = new ArrayList<>();
    	LogicProgramManager blockInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram().getBlockInterface();
    	PageDataModel pdm = new PageDataModel(
    			MPNOZFrame.getInstance().getMiddleInterface().getProject().getMainProgram());
    	
    	int size = io_list.size();
    	// All IOs are looked up in one call; the map is keyed by IO id, and each block's x and y
    	// position is turned into a page number through the PageDataModel.
    	Map<String, List<TableBlock2>> all_blocks = blockInterface.getAllBlocksContainingIOsFromIOList(io_list);
    	
    	
    	for (int i = 0; i < size; i++) {
    		int pres_cnt = 0;
    		String io = io_list.get(i);
    		List<String> pages = new ArrayList<>(); 
    		if (all_blocks.containsKey(io)) {
    			List<TableBlock2> blocks = all_blocks.get(io);
    			int block_cnt = blocks.size();
    			for (int j = 0; j < block_cnt; j++) {
    				TableBlock2 bl = blocks.get(j);
    				pages.add(String.valueOf(pdm.getPageNumber(bl.getX(), bl.getY()))); 
				}
    		}
    		io_pages.add(pages);
		}
    	return io_pages;
    }
    
    /**
     * Get user texts for MPNOZ IO
     * @param io_list the IO ids
     * @return the short user text of each IO, empty if there is none
     */
    public List<String> getIOUserTexts(List<String> io_list) {
    	// The result runs parallel to io_list, and a null user text becomes an empty string, so
    	// callers can index it without null checks.
    	List<String> user_texts = new ArrayList<String>();
    	
    	int size = io_list.size();
    	for (int i = 0; i < size; i++){
    		String ut = null;
    		ut = _lnkHardware.getShortIOUserTextForIO(io_list.get(i));
    		user_texts.add((ut!=null) ? ut : "");
    	}
    	
    	return user_texts;
    	
    }
    
    /**
     * Get all io equipment ids
     * @param type - true for inputs, false for outputs
     * @return the input ids without the base module's RLOs, or the output ids
     */
    public List<String> getIOids(boolean type) {
    	// For inputs, removeAll drops every id that is also one of the base module's RLOs from the
    	// list that getAllInputsInProject returned before it is handed back; outputs are returned
    	// without filtering.
    	if (type)
    	{
    		List<String> inputs = _lnkHardware.getAllInputsInProject();
    		List<String> RLOs = _lnkHardware.getBaseModule().getRLOs();
    		inputs.removeAll(RLOs);
    		return inputs;
    	}
    	else
    	{
    		return _lnkHardware.getAllOutputsInProject();
    	}
    } 
    
    /**
     * Any string that Integer.parseInt rejects, such as an empty string or "1a", gives false, as
     * do negative numbers; "0" and "12" give true.
     */
    private boolean isGreaterOrEqualThanZero(String eq_id) {
    	int id = 0;
    	try {
			id = Integer.parseInt(eq_id);
		} catch (NumberFormatException e) {
			return false;
		}
    	return (id >= 0);
    }
    
    /**
     * Null or blank names give false; otherwise the trimmed text is parsed, so " 0" and "00" both
     * count as the base module's id.
     */
    private boolean isBaseModule(String name) {
    	if (name != null && !name.trim().isEmpty()) {
    		int id = Integer.parseInt(name.trim());
        	return (id == 0);
    	}
    	return false;
    }

    private void printHardwareConfigurationSection(PdfPTable table){
        //Start adding contents
        
    	List<IConfiguredHardwareTreeNode> hwList = HardwareReportHelper.getHardwareList();
    	// Connected devices are removed from the top-level list, so each one is printed once,
    	// indented under the base module row and not as a separate top-level row.
    	List<IConfiguredHardwareTreeNode> connectedDevices = HardwareReportHelper.getConnectedDevicesList();
    	hwList.removeAll(connectedDevices);
    	
        String id;
        String type;
        String version;
        String name;
        String identity;
        String ioList;
        String properties;
        String location;
        
        int nCount = hwList.size();
        boolean isRightAligned = false;
        String spaceSpecified = null;
        
        String[] rowData;
        IConfiguredHardwareTreeNode hwNode;
        for(int i = 0; i < nCount; i++){
        	
        	hwNode = hwList.get(i);
        	
            // rowData must hold at least five entries here: id, type, version, name and identity.
            rowData = hwNode.getHWRowData();
            
            id = hwNode.getHWRowData()[0];
            type = rowData[1];
            version = rowData[2];
            name = rowData[3];
            identity = rowData[4];
            
            if (isProgrammable(hwNode))
            		properties = YES;
            else
            		properties = NO;
            
            // Top-level rows fill the inputs and outputs columns with the expanded input and
            // output counts; the variable named location holds the outputs value, and identity
            // goes into the last column.
            ioList = String.valueOf(hwNode.getExpandedInputs());
            location = String.valueOf(hwNode.getExpandedOutputs());
            
            // IDs that are >= 0 get a leading space
            if (isGreaterOrEqualThanZero(id)) {
            	spaceSpecified = " ";
            } else {
            	spaceSpecified = "";
            }
            
            
            // The eight calls add one cell per header column; a row with fewer or more cells would
            // shift every following row out of its columns.
            PDFReportHelper.addNextCell(table, spaceSpecified + id, 0, isRightAligned);
                        
            PDFReportHelper.addNextCell(table, type, 0, isRightAligned);
        	PDFReportHelper.addNextCell(table, version, 0, isRightAligned);

            PDFReportHelper.addNextCell(table, name, 0, isRightAligned);

			PDFReportHelper.addNextCell(table, properties, 0, isRightAligned);
			PDFReportHelper.addNextCell(table, ioList, 0, isRightAligned);
			PDFReportHelper.addNextCell(table, location, 0, isRightAligned);
			PDFReportHelper.addNextCell(table, identity, 0, isRightAligned);
            
            // The connected devices are printed below the base module
            if (isBaseModule(id) && !connectedDevices.isEmpty()) {
                for (IConfiguredHardwareTreeNode moduleNode : connectedDevices) {
                	addHardwareChild(moduleNode, table, false);
                	
                }
            }
            
            // Children are printed after any connected devices and only one level deep, because
            // addHardwareChild adds a single row and does not visit that node's own children.
            if(hwNode.hasChildren()){
            	
            	List<IConfiguredHardwareTreeNode> children =  hwNode.getChildren();
            	
            	int childCount = children.size();
            	
            	for(int j = 0; j < childCount; j++){
            		addHardwareChild(children.get(j), table, false);
            	}
            }
        }
        //Retrieve the pdf object and add the table to the document
        Document pdf = getPDF();
        // The table is added only once, after all rows are in place, so getTotalHeight in the rack
        // image section sees the full table.
        pdf.add(table);
    }
    
    private void addHardwareChild(IConfiguredHardwareTreeNode node, PdfPTable table, boolean isRightAligned) {
    	
    	 // Six spaces before the ID indent child rows below their parent, against a single space
    	 // for top-level rows with an id of zero or above.
    	 String spaceBefore = "      ";
    	
    	 
    	 String id;
         String type;
         String version;
         String name;
         String properties;
         String identity;
         String ioList;
         String location;
         
         if (isProgrammable(node))
     		properties = YES;
         else
     		properties = NO;
         
         // Child rows read the inputs and outputs columns from rowData entries 5 and 6, so a
         // child's rowData must hold at least seven entries.
         String[] rowData = node.getHWRowData();
         
         id = rowData[0];
         type = rowData[1];
         version = rowData[2];
         name = rowData[3];
         identity = rowData[4];
         ioList = rowData[5];
         location = rowData[6];
         
         PDFReportHelper.addNextCell(table, spaceBefore + id, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, type, 0, isRightAligned);
   		 PDFReportHelper.addNextCell(table, version, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, name, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, properties, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, ioList, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, location, 0, isRightAligned);
         PDFReportHelper.addNextCell(table, identity, 0, isRightAligned);
    }
    
    private boolean isProgrammable(IConfiguredHardwareTreeNode hwNode) {
    	
    	// A module counts as programmable if it is the base module, a motion monitor module or an
    	// analogue module, or if it has that product code while the main program's table manager
    	// supports MBX or device programs.
    	boolean isBaseModule = hwNode.getModuleData().isBaseModule();
    	boolean isAddon = hwNode.getModuleData().isMBXMotionMonitorModule();
    	
    	boolean isAddonMIA = (hwNode.getModuleData().getProductCode() == 772144 && 
    			MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().supportsMBXOrDevicePrograms());
    	
    	boolean isAnlMod = hwNode.getModuleData().isMBXAnalogueModule();
    	
    	return (isBaseModule || isAddon || isAddonMIA || isAnlMod);
    }

    private void printHardwareRackImageSection(PdfPTable table) throws IOException {
        
        //The graphics must be initialised before the image is rendered
        this.initGraphics(getPDFWriter(),this.getPageBounds());
        
        //Get the image with equipment ID: String
        Image equipmentIdAndHwImage = getFormattedHWImageWithEquipmentIDStrings();
        // The graphics are needed only to measure caption font height, so they are released as
        // soon as the image is built.
        this.disposeGraphics();
        
        float neededHeightTable = table.getTotalHeight();
        
        float heightOfPage = getPageBounds().getHeight();
	// Example: with a page height of 842 and a table height of 700, heightLeft is 142 and the
	// ratio is about 0.17, below 0.3, so a new page starts and the image is fitted into 70 % of
	// the page width and 589.4 points of height; with a table height of 200, heightLeft is 642 and
	// the image, unless taller than 963, is fitted into 449.4 points.
	float heightLeft = heightOfPage - neededHeightTable;

	// Both conditions are always evaluated ('|' instead of '||')
	if (  (heightLeft/heightOfPage < 0.3) | (equipmentIdAndHwImage.getHeight() > heightLeft*1.5) ) {
	    getPDF().newPage();
            equipmentIdAndHwImage.scaleToFit(getPageBounds().getWidth()*0.7f,heightOfPage*0.7f);
	} else {
            equipmentIdAndHwImage.scaleToFit(getPageBounds().getWidth()*0.7f,heightLeft*0.7f);
	}
        
        // A borderless one-column table holds the image; passing false to PdfPCell keeps the size
        // set by scaleToFit and does not stretch the image to the cell.
        PdfPTable imageTable = new PdfPTable(1);
        float[] scaledColumnsWidth = new float[] {table.getWidthPercentage()};
	imageTable.setWidths(scaledColumnsWidth);
        PdfPCell imageCell = new PdfPCell(equipmentIdAndHwImage, false);
	imageCell.setBorder(Rectangle.NO_BORDER);
	imageTable.addCell(imageCell);
        getPDF().add(imageTable);
    }
    
    /**
     * Builds the captioned rack image through getHardwareImageWithCaptions and converts it into an
     * iText image; the printed size is set afterwards by scaleToFit in
     * printHardwareRackImageSection.
     */
    public Image getFormattedHWImageWithEquipmentIDStrings() throws IOException {
        
        java.awt.Image awtImage = getHardwareImageWithCaptions();
        Image iTextImage = null;
        
        float width = awtImage.getWidth(null);
        float height = awtImage.getHeight(null);
        float previousWidth = width;
        float previousHeight = height;
        
        int widthMax = ((int) getPageBounds().getWidth()) - 40;
        int heightMax = ((int) getPageBounds().getHeight());
        
        //Check if the current width is over the maximum width limit
        //If yes, the widths must be adjusted to meet the limit
        if(width > widthMax){
            while(width > widthMax){
                previousWidth = width;
                previousHeight = height;
                width = Math.round((previousWidth / 5f) * 4f);
                height = Math.round((previousHeight / 5f) * 4f);
            }
        }
        
        if(height > heightMax){
            while(height > heightMax){
                previousHeight = height;
                height = Math.round((previousHeight / 5f) * 4f);
                previousWidth = width;
                width = Math.round((previousWidth / 5f) * 4f);
            }
        }
        // The iText image is made directly from the AWT image, so its natural size is the pixel
        // size of the composed SWT image.
        iTextImage = Image.getInstance(awtImage, null);
        return iTextImage;
    }
    
    /**
     * Composes all hardware pictures with their user names as captions onto one white SWT image
     * and returns it as an AWT image.
     */
    public java.awt.Image getHardwareImageWithCaptions(){
        java.awt.Image awt_image = null;

        double zoom = 1.0;
        // Images
        final org.eclipse.swt.graphics.Image[] images = HardwareReportHelper.getHardwareImages();
        final String[] captions = HardwareReportHelper.getHardwareUserNames();
        int spaceBetweenImages = (int) Math.round(10 * zoom);

        // Graphics are created on demand when this method is called outside
        // printHardwareRackImageSection, which otherwise initialises them first.
        if(this._graphics == null){
            this.initGraphics(getPDFWriter(),this.getPageBounds());
        }
        FontRenderContext frc = this._graphics.getFontRenderContext();
        Font font = this._graphics.getFont();
        Rectangle2D sizeTest = font.getStringBounds("WW", frc);
        // The height of "WW" in the current font sets the caption allowance: for a height of 12,
        // 15 * 12 = 180 is passed on, along with 10 pixels between images at zoom 1.0.
        int height = (int) Math.round(sizeTest.getHeight());
        Point preferredSize = PNOZPrint2DUtils.determineImageBoundsForHWReportImageWithCaptions(
                images, 15 * height, spaceBetweenImages, zoom);

        // Whole image
        int x1 = preferredSize.x;
        int y1 = preferredSize.y;
        org.eclipse.swt.graphics.Image large_image = 
                new org.eclipse.swt.graphics.Image(Display.getDefault(), x1, y1);
        GC graphics_context = new GC(large_image);
        graphics_context.setBackground(ColorFactory.WHITE());
        graphics_context.fillRectangle(large_image.getBounds());

        // Draw main image
        PNOZPrint2DUtils.drawImagesWithCaptionsOnLargeSWTImage(
                graphics_context, images, captions, spaceBetweenImages, 0, 0, zoom);

        // Convert to an AWT image
        awt_image = PDFReportHelper.convertToAWT(large_image.getImageData());
        
        // The image data is converted before disposal; the composed image, the GC and every source
        // image from getHardwareImages are then disposed, so their slots in the array are set to
        // null.
        dispose(large_image, images, graphics_context);
        return awt_image;
    }
    
    private void dispose(org.eclipse.swt.graphics.Image resultImage,
            final org.eclipse.swt.graphics.Image[] images, GC gc) {

        if (resultImage != null) {
            resultImage.dispose();
            resultImage = null;
        }

        if (gc != null) {
            gc.dispose();
            gc = null;
        }

        if ((images == null) || (images.length == 0)) {
            return;
        }

        int imgCount = images.length;
        for (int i = 0; i < imgCount; i++) {

            // Null entries in the array are skipped, so a partly filled array can be released
            // without a NullPointerException.
            if (images[i] == null) {
                continue;
            }

            images[i].dispose();
            images[i] = null;
        }
    }

    @Override
    public int getReportType() {
        return 2;
    }
}
