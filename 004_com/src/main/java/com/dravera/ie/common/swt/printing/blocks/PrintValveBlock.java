package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 
 * Print block for the Valve Block.
 *
 */
public class PrintValveBlock extends PrintOutputBlock {

	/**
	 * Constructor.
	 * 
	 * @param controller The block controller.
	 * @param bounds The bounds within which the block must be drawn.
	 * @param zoom The zoom factor.
	 * @param tickKnob The tick knob compensation factor.
	 * @param verticalScrollOffset The vertical scroll offset.
	 */
	public PrintValveBlock(AbstractBlockController controller, Rectangle bounds, double zoom, int tickKnob, int verticalScrollOffset) {
		super(controller, bounds, zoom, tickKnob, verticalScrollOffset);
	}

    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintOutputBlock#decorateConnectors(com.dravera.ie.common.swt.printing.blocks.ConnectorDetails[], com.dravera.ie.common.swt.printing.blocks.ConnectorDetails[])
     */
    public void decorateConnectors(ConnectorDetails inputDetails[], ConnectorDetails outputDetails[]) {
        // The parent runs first, so the label and state code set below replace its values on every
        // input.
        super.decorateConnectors(inputDetails, outputDetails);

        PressValveFunctionBlock valveFBModel = (PressValveFunctionBlock)getController();
        int type = valveFBModel.getType();
        
        for(int i = 0; i < inputDetails.length; i++) {
            // Label and state code depend only on the valve type and the input index.
            inputDetails[i].setDecorationString(PressBlockSymbols.getValveLabel(type, i));
            inputDetails[i].setDecorationSymbol(PressBlockSymbols.getValveStateCode(type, i));
            
            Image[] valveIcons = PressBlockSymbols.getValveIcons(type, i);
            BufferedImage[] bufferedValveIcons = PressBlockSymbols.getValveBufferedIcons(type, i);
   

            // When icons exist, index 1 is used for a free input and index 0 otherwise. The
            // buffered icon array must have the same layout, because it is not checked for null.
            if(valveIcons != null) {
	           
            	if(getController().isInputFree((byte)i)){
	                inputDetails[i].setConnectorImage(valveIcons[1]);
	                inputDetails[i].setConnectorAWTImage(bufferedValveIcons[1]);
            	}
            	else {
	                inputDetails[i].setConnectorImage(valveIcons[0]);
	                inputDetails[i].setConnectorAWTImage(bufferedValveIcons[0]);
            	}
            }
        }
        
    }
}
