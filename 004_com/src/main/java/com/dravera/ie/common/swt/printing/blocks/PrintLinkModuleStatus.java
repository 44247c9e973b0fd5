/*
 * Prints a module status block with one input connector and input type 3. For link blocks it also
 * writes the cable length of the selected BMK inside the block. It swaps in a font of 12*zoom from
 * a family chosen by the tool language and restores the previous font afterwards. When the length
 * equals the resource-built text for 1000, it is split across two lines; any other length is drawn
 * on one line.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.text.MessageFormat;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Class used to print link module status block on print sheet.
 */
public class PrintLinkModuleStatus extends APrintInputBlock {

	public PrintLinkModuleStatus(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset,
			ProgramInterface aFrame) {
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset, aFrame);
	}
	
	@Override
	public void drawSpecificInfoText(Graphics2D aGraphics, double aZoom, int anXOffset, int anYOffset) {	
		ModuleStatusBlock cntrl = (ModuleStatusBlock)getController();
		// draw cable length on link block
		if (cntrl.isLinkBlock()){
			// The length is looked up for the BMK currently selected on this block.
			String length = cntrl.getCableLengthForBmk(cntrl.getSelectedBMKFromBlock());
			IWorkspaceSizingStrategy printSizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
			Point logicLabelDataCoords = printSizingStrategy.getLogicBlockDataCoords();
			 	
			//set modified font to fit length information into block
			Font cablelengthfont = aGraphics.getFont();
			// Japanese uses MS Gothic, other CJK languages use SimSun, and all others use Arial
			// Unicode MS; the size is truncated, so zoom 0.75 gives 9.
			Font newfont = new Font("Arial Unicode MS",Font.PLAIN, new Double(12*aZoom).intValue());
			if (ToolLanguageManager.getInstance().isCJK()) {
				if(ToolLanguageManager.getInstance().isJapanese())
					newfont = new Font("MS Gothic",Font.PLAIN, new Double(12*aZoom).intValue());
				else
					newfont = new Font("SimSun",Font.PLAIN, new Double(12*aZoom).intValue());
			}
			// The caller's font is kept in cablelengthfont and is set back once drawing is done,
			// so later drawing is unaffected.
			aGraphics.setFont(newfont);
			
			//current increment will be added to initial y-position.
			int currIncrement = printSizingStrategy.getYIncrementPrintBlock();
			
			//set x and y position to draw text		
			int x =  anXOffset + (int) ((getBounds().x + logicLabelDataCoords.x - 5) * aZoom);
			// y and y1 are baselines 10*zoom apart: with bounds.y 100, data y 20, increment 15 and
			// zoom 1, the base is 132, so y is 142 and y1 is 152.
			int y =  anYOffset + (int) ((getBounds().y + logicLabelDataCoords.y + currIncrement - 3) * aZoom)  + (int)(10 * aZoom);
			int y1 = anYOffset + (int) ((getBounds().y + logicLabelDataCoords.y + currIncrement - 3) * aZoom)  + (int)(20 * aZoom);
			
			//prepare cable length information
			MessageFormat fmt = new MessageFormat(MPNOZResourceManager.instance()
					.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE1"));
			// The expected text is formatted through the localisation manager with no decimal
			// places, so the comparison below matches the locale's number format.
			Object[] args = new Object[] {							
					LocalisationManager
					.getInstance().formatValueWithDecimalPlaces(100.0, 0,0) };
		 	String shortCableLengthLine1 = fmt.format(args);
			
			MessageFormat fmt1 = new MessageFormat(MPNOZResourceManager.instance()
					.getResourceString("CONNECTION_MODULE_STATUS_BLOCK_CABLE_LENGTH_1000_LINE2"));
			Object[] args1 = new Object[] {							
					LocalisationManager
					.getInstance().formatValueWithDecimalPlaces(1000.0, 0,0) };
		 	String shortCableLengthLine2 = fmt1.format(args1);
				
			//show this length information in two lines
			if (length.equalsIgnoreCase(shortCableLengthLine1 + " " + shortCableLengthLine2)){
				aGraphics.drawString(shortCableLengthLine1, anXOffset + (int) ((getBounds().x + logicLabelDataCoords.x - 2) * aZoom) , y);
				aGraphics.drawString(shortCableLengthLine2, anXOffset + (int) ((getBounds().x ) * aZoom),y1);
			} else 
				aGraphics.drawString(length, x, y);
				
			//reset font
			aGraphics.setFont(cablelengthfont);
		
		}
	
	}
	
	/**
	 * A single input connector is created for this block.
	 */
	@Override
	protected int getNumInputs() {
		return 1;
	}
	
	@Override
	protected int getInputType() {
		return 3;
	}
}
