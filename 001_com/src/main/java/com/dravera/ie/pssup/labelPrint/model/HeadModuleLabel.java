package com.dravera.ie.pssup.labelPrint.model;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.labelPrint.controller.LabelGenerator;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ShortBase;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;

/**
 * A head-style label is used both for the unit head and for modules with device id 6.
 */
public class HeadModuleLabel extends LabelModule {

	/**
	 * Create a module label for the passed in Unit, Module
	 * 
	 * @param unit
	 * @param module
	 */
	public HeadModuleLabel(Unit unit, Module module){
		_unit = unit;
		_module = module;
	}
	
	/** 
	 * Paints the label and returns it to the table
	 */
	@Override
	public PdfPCell paint(int printOption, boolean includeClamps, boolean includeBorder) throws DocumentException {
		
		//Create new table
		try {
			
			boolean isEthernetConnection = false;
			
			/*check to see if the module is am ethernet basetype				
			 * 	553, 552, 550, and 518
			 */
			
			if (_module.getDeviceId() ==518 || _module.getDeviceId() == 550
					|| _module.getDeviceId() == 553 || _module.getDeviceId() == 552){
				// Only these four device ids take the Ethernet branch in createBase. All other ids
				// get the USB/clamp layout.
				isEthernetConnection = true;
			} else {
				isEthernetConnection = false;
			}
			
			int fontSize;
			
			PdfPTable table;
			if (printOption == 1){
				fontSize = 16;
				table = new PdfPTable(2);
				// Both layouts have the same total width, 110.25 (11 + 99.25 = 9.5 + 47.75 + 53).
				// The inner table therefore fits the same outer cell.
				float [] columnWidths = {(float)11, (float) 99.25};
				table.setTotalWidth(columnWidths);
			} else {
				fontSize = 8;
				table = new PdfPTable(3); // 3 columns per label
				float [] columnWidths = {(float)9.5, (float) 47.75, (float)53};
				table.setTotalWidth(columnWidths);
			}
			
			table.setLockedWidth(true);
			
			String partNumber = _module.getPartNumber() + ""; 
			
			//if the module is rugged and the rugged version is available use the technical order for rugged. 
			if (_module.getRugged() && _module.getAvailableAsRugged())
				partNumber = _module.getPartNumberCoated() + "";
			
			/*
			 * 550 is half byte different part number
			 */
			if (_module.getDeviceId() == 550 && 
					_unit.getIsHalfByteProcessImage()){
				// Device 550 on a unit with a half-byte process image overrides both the normal
				// and the rugged part number.
				partNumber = "312043";
			}
			
			//Get the BMK name
			String headBMK = _module.getModuleBMK();
			String slotNumber = "";
			if (_module.getDeviceId() == (short) 6){
				//Calculate the slot number from the unit's modules
				slotNumber = _module.getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + " (" +
						"WR" + _module.getWirelessRemoteID() + ")";
			}
			/*
			 * The module BMK name is a default name so append the location to it
			 */
			if (_module.getModuleBMK().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("LABEL_PRINT_BMK_DEFAULT_PREFIX"))){
				// The slot suffix is appended only while the BMK still equals the default prefix.
				// User-named BMKs are printed unchanged.
				headBMK = headBMK + slotNumber;
			}
			
			PdfPCell partNo = null;
			
			if (_module.getSlot() == -3){
				//create a cell for the Management module label
				partNo = new PdfPCell(new Paragraph(slotNumber + 
						"\n" + partNumber, FontFactory.getFont(FontFactory.HELVETICA, BaseFont.CP1252, false, 3)));
				partNo.setPadding((float).5);
			} else {
				//create a cell for the part number
				partNo = new PdfPCell(new Paragraph("" + partNumber, FontFactory.getFont(FontFactory.HELVETICA, BaseFont.CP1252, false, 3)));
			}
			
			//Edit the part number	
			partNo.setHorizontalAlignment(Element.ALIGN_CENTER);
			// iText accepts cell rotation only in multiples of 90. The part number runs vertically
			// along the label edge.
			partNo.setRotation(90);	
			partNo.setPaddingBottom((float) 1.5);
			
			//set some basic table properties			
			partNo.setBorder(PdfPCell.NO_BORDER);
			partNo.setFixedHeight(LabelGenerator.CELL_HEIGHT);
			table.addCell(partNo);
			
			//Create a cell for the BMK
			PdfPCell bmkCell = new PdfPCell(new Paragraph(headBMK, FontFactory.getFont(FontFactory.HELVETICA,
					BaseFont.CP1252, false, fontSize)));
			bmkCell.setBorder(PdfPCell.NO_BORDER);
			bmkCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(bmkCell);		
			
			//Create terminals
			PdfPCell terminals = new PdfPCell();
			terminals.setBorder(PdfPCell.NO_BORDER);
			terminals.setFixedHeight(LabelGenerator.CELL_HEIGHT);
			terminals.setRotation(90);
			terminals.setPadding((float)1.0);
			
			// The terminal column is added only for option 4. For any other option that is not 1,
			// the 3-column table receives two cells.
			if (printOption == 4) {
				// This looks up the catalogue module by device id. A missing entry makes module
				// null, and the resulting exception ends up in the catch, which returns null.
				Module module = PSSU.getInstance().getLabelModulesById().get(new Short(_module.getDeviceId()));
				
				PdfPTable innerTerminalTable = createBase(printOption, includeClamps, module.
										getTerminalInfo().getTerminalWithCrail().getShortBase(), isEthernetConnection);
				terminals.addElement(innerTerminalTable);
				table.addCell(terminals);
			}			
			
			//Set cell properties
			PdfPCell cell = new PdfPCell();	
			if (! includeBorder)
			 cell.setBorder(PdfPCell.NO_BORDER);
			cell.setFixedHeight(LabelGenerator.CELL_HEIGHT);	
			cell.setPadding((float)0.5);
			cell.setPaddingBottom((float)2.0);
			cell.setPaddingTop((float)2.0);
			cell.setPaddingLeft((float)3.0);
			//set the table to the cell
			cell.addElement(table);
		
			//return the cell to be placed in the main table
			return cell;
		} catch (Exception e){
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), 
					"paint - Error reading the Catalogue", StackTraceUtil.getStackTrace(e));
			System.out.println("Error reading the catalogue");
			e.printStackTrace();
			// The caller adds the returned cell directly into the sheet table.
			return null;
		}
		
	}
	
	/**
	 * 
	 * @param printOption
	 * @param includeClamp
	 * @param baseInfo
	 * @param isEthernet
	 * @return a pdfptable to be placed in the terminal cell
	 */
	private PdfPTable createBase (int printOption, boolean includeClamp, ShortBase baseInfo, boolean isEthernet) {
		
		//Smaller font when the clamp numbers are included
		int fontSize;
		// Clamp numbers add a line to each cell, so the font shrinks to fit.
		if (includeClamp)
			fontSize = 3;
		else
			fontSize = 4;			
		
		Font font = FontFactory.getFont(FontFactory.HELVETICA, BaseFont.CP1252, false, fontSize);	
		PdfPTable innerTerminalTable = new PdfPTable(1);
		innerTerminalTable.setHorizontalAlignment(Element.ALIGN_CENTER);
		innerTerminalTable.setWidthPercentage(100);
		// The last row is stretched so that the column fills the fixed cell height.
		innerTerminalTable.setExtendLastRow(true);
		
		//split the available height across the clamps
		float height = (35/(float)baseInfo.getClampCount());
		String connectionType = "";
		if (isEthernet) 
			connectionType = "Ethernet";
		else
			connectionType = "USB";
		
		PdfPCell p = new PdfPCell(new Paragraph(connectionType, font));
		p.setHorizontalAlignment(Element.ALIGN_CENTER);
		p.setMinimumHeight(height);		
		innerTerminalTable.addCell(p);
			
		// Ethernet bases show a fixed two-cell text instead of one cell per clamp.
		if (! isEthernet){
			for (int i = 0; i < baseInfo.getClampCount(); i++){	
				
				if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase("GRND")) {
					PdfPCell cell = generateGroundCell(font, includeClamp, baseInfo.getClamp(i).getClampNumber(), false);
					innerTerminalTable.addCell(cell);					
				} else if (baseInfo.getClamp(i).getTerminalInfo().equalsIgnoreCase("CGRND")) {
					PdfPCell cell = generateGroundCell(font, includeClamp, baseInfo.getClamp(i).getClampNumber(), true);
					innerTerminalTable.addCell(cell);					
				} else if (includeClamp) {
					p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getClampNumber() + 
							"\n" + baseInfo.getClamp(i).getTerminalInfo(), font));
					p.setHorizontalAlignment(Element.ALIGN_CENTER);
					p.setMinimumHeight(height);
					
					innerTerminalTable.addCell(p);					
				} else {
					p = new PdfPCell(new Paragraph(baseInfo.getClamp(i).getTerminalInfo(),
							font));
					p.setHorizontalAlignment(Element.ALIGN_CENTER);
					p.setMinimumHeight(height);
					
					innerTerminalTable.addCell(p);	
				}
			}
		} else {
			p = new PdfPCell(new Paragraph("MAC\nADD", font));
			p.setHorizontalAlignment(Element.ALIGN_CENTER);
			p.setMinimumHeight(height);
			innerTerminalTable.addCell(p);	
			
			p = new PdfPCell(new Paragraph("0002\n4840\n2850", font));
			p.setHorizontalAlignment(Element.ALIGN_CENTER);
			p.setMinimumHeight(height);
			
			innerTerminalTable.addCell(p);
		}
				
		return innerTerminalTable;
	}
	
	private PdfPCell generateGroundCell(Font font, boolean includeClamp, String clamp, boolean cgrnd){
		try {

			Image img1;
			if (cgrnd) {
				// The path is relative to the process working directory and uses Windows
				// separators.
				img1 = Image.getInstance("bin\\images\\CGroundSymbol.jpg");
			} else {
				img1 = Image.getInstance("bin\\images\\GroundSymbol.jpg");
			}
			// Rotating the image matches the 90-degree rotation of the enclosing terminal cell.
			img1.rotate();
			PdfPCell cell = new PdfPCell();
			cell.setPadding((float) .5);
			if (includeClamp)
				cell.addElement(new Paragraph(clamp, font));
			
			cell.addElement(img1);
			return cell;
		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "GernerateGroundCell", 
					StackTraceUtil.getStackTrace(e));
			System.out.println(e.getMessage());
			// Without the image the terminal text is printed instead.
			PdfPCell cell = new PdfPCell(new Paragraph((includeClamp ? clamp + "\n" : "") + 
					(cgrnd ? "CGRND" : "GRND"), font));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			return cell;
		}
	}
}
