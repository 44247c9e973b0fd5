/*
 * Prints a light-curtain block as a middle block that always reports a reset. It replaces the base
 * connector decorations with press-block labels, symbols and icons that are chosen by connector
 * index.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 
 * Used to print Lightcurtain block on Print sheet.
 */
public class PrintLightCurtainBlock extends PrintMiddleBlock {
	public PrintLightCurtainBlock(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset) 
	{
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset);
	}
	
	/**
	 * Returns true whatever the controller's settings are.
	 */
	@Override
	public boolean hasReset() 
	{
		return true;
	}
	
	@Override
	public void decorateConnectors(ConnectorDetails[] someInDets,
									ConnectorDetails[] someOutDets)
	{
		// The base decorations are applied first and then overwritten below, so these labels take
		// precedence.
		super.decorateConnectors(someInDets, someOutDets);
		
		// add input decorations
	    for (int i = 0; i < someInDets.length; i++) {
	        // Input i receives the label and state code that belong to position i.
	        someInDets[i].setDecorationString(PressBlockSymbols.getLabel(i));
	        someInDets[i].setDecorationSymbol(PressBlockSymbols.getStateCode(i));
	
	        Image[] img = PressBlockSymbols.getIcons(i);
	        BufferedImage[] awtimg = PressBlockSymbols.getBufferedIcons(i);
	        // When an icon pair exists, index 1 is used for a free input and index 0 for a
	        // connected one, in both the SWT and the AWT arrays.
	        if (img != null) {
	            if (getController().isInputFree((byte)i)) {
	            	someInDets[i].setConnectorImage(img[1]);
	            	someInDets[i].setConnectorAWTImage(awtimg[1]);
	            } else {
	            	someInDets[i].setConnectorImage(img[0]);
	            	someInDets[i].setConnectorAWTImage(awtimg[0]);
	            }
	        }
	    }
	
	    // Outputs get only a caption and a default code by index, with no icons.
	    for (int i = 0; i < someOutDets.length; i++) {
	        someOutDets[i].setDecorationString(PressBlockSymbols.getCaption(i));
	        someOutDets[i].setDecorationSymbol(PressBlockSymbols.getDefaultCode(i));
	    }
	}
}
