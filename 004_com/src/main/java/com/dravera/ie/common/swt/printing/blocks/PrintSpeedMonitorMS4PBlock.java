/*
 * Prints the MS4P variant of a speed monitor block. It builds, colours, lays out and labels the
 * input and output connectors, then paints sensor labels, an optional inactivation note and a
 * closing line. The controller's sensor type and startup mode decide how many connectors are
 * drawn: getNumGUIInputs and getNumGUIOutputs add extra connectors to the controller's own counts,
 * and getTableIndexForGUIInputIndex maps each drawn input back to a controller input.
 * createConnectors uses these counts and the mapping, runs layoutConnectors and then
 * decorateConnectors, which labels fixed positions and so needs at least seven inputs and four
 * outputs. paintExtras takes its print coordinates from the workspace's print sizing strategy and
 * restores the font and colour it changes.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.StringTokenizer;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 
 * Print block for the MS4P Speed Monitor.
 *
 */
public class PrintSpeedMonitorMS4PBlock extends PrintSpeedMonitorBlock {

	/**
	 * Constructor.
	 * 
	 * @param controller The block controller.
	 * @param bounds The bounds within which the block must be drawn.
	 * @param zoom The zoom factor.
	 * @param tickKnob The tick knob compensation factor.
	 * @param verticalScrollOffset The vertical scroll offset.
	 */
	public PrintSpeedMonitorMS4PBlock(AbstractBlockController controller, Rectangle bounds, double zoom, int tickKnob, int verticalScrollOffset) {
		super(controller, bounds, zoom, tickKnob, verticalScrollOffset);
	}

	/**
	 * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#createConnectors()
	 */
    protected void createConnectors() {
        SpeedMonitorBlockController speedMonitorBlock = (SpeedMonitorBlockController)getController();
        // One fewer input slot is allocated when the controller has no reset connector. For
        // example, eight drawn inputs without a reset connector give an array of seven.
        ConnectorDetails[] inputs = new ConnectorDetails[getNumInputs() - (speedMonitorBlock.hasResetConnector()?0:1)];
        ConnectorDetails[] outputs = new ConnectorDetails[getNumOutputs()];

        for(int inIdx = 0; inIdx < inputs.length; inIdx++) {
            // Positions whose table index is -1 are left null. Each mapped input gets details and
            // is coloured as used or unavailable by the controller's availability check.
            if(inputExistsInTable((byte)inIdx)) {
                inputs[inIdx] = new ConnectorDetails(true);
	            if(isInputAvailable((byte)inIdx)) {
		            inputs[inIdx].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
		            inputs[inIdx].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
	            }else {
		            inputs[inIdx].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
		            inputs[inIdx].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
	            }
            }
        }
        // Position 6 is marked virtual after the loop, so the array needs at least seven slots and
        // slot 6 must have been filled by the loop.
        inputs[6].setColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR());
        inputs[6].setAWTColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR_AWT());
        inputs[6].setVirtual(true);

        // Unlike the inputs, every output slot is filled; availability only chooses its colour.
        for(int i = 0; i < outputs.length; i++) {
            outputs[i] = new ConnectorDetails(false);
            if(isOutputAvailable((byte)i)) {
	            outputs[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
	            outputs[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            }else {
	            outputs[i].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
	            outputs[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
        }

        setInputConnectorDetails(inputs);
        setOutputConnectorDetails(outputs);

        // A new Rectangle built from getBounds() is passed, so the layout step works on its own
        // Rectangle and not on the one getBounds() returned.
        layoutConnectors(inputs, outputs, 
                         new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height));
        // Decoration runs after layout and labels connectors by fixed array position.
        decorateConnectors(inputs, outputs);
    }
    
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#getNumInputs()
     */
    protected int getNumInputs() {
    	// Inputs are counted as drawn connectors, including the extra ones, and not as controller
    	// inputs.
    	return getNumGUIInputs();
    }
    
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#getNumOutputs()
     */
    protected int getNumOutputs() {
    	return getNumGUIOutputs();
    }
    
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#isInputAvailable(byte)
     */
    public boolean isInputAvailable(byte index) {
        return getController().isInputAvailable(index);
    }

    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#inputExistsInTable(byte)
     */
    public boolean inputExistsInTable(byte index) {
        // A drawn input exists only when it maps to a controller input; the automatic-reset
        // position maps to -1.
        return getTableIndexForGUIInputIndex(index) != -1;
    }
    
    /**
     * Maps a table input index to the index of the drawn connector.
     */
    public byte getGUIIndexForTableInputIndex(byte index) {
        // With a non-automatic startup, the controller's last input moves to the last drawn
        // position and higher table indexes shift down by one. With automatic reset, every index
        // maps to itself. Example: 5 controller inputs and 7 drawn, not automatic: table 4 gives
        // 6, and table 6 gives 5.
        SpeedMonitorBlockController sme = (SpeedMonitorBlockController) getController();
        byte result = index;
        boolean isAutomatic = sme.isStartupTypeAutomaticReset();
        int numInputs = getController().getNumInputs();
        if(index == numInputs - 1 && !isAutomatic)
            result = (byte)(getNumGUIInputs() - 1);
        else
        if(index >= numInputs && !isAutomatic)
            result = (byte)(index - 1);
        
        return result;
    }
    
    /**
     * Maps the index of a drawn connector to the table input index, or -1 if it has none.
     */
    public byte getTableIndexForGUIInputIndex(byte index) {
        SpeedMonitorBlockController sme = (SpeedMonitorBlockController) getController();

        byte result = index;
        
        // Only the last drawn position is remapped. With automatic reset it has no controller
        // input (-1); otherwise it is the controller's last input. Example: 5 controller inputs,
        // sensor type 1, not automatic gives 7 drawn inputs, so position 6 maps to 4 and every
        // other position maps to itself.
        if(index == getNumGUIInputs() - 1) {
            if(!sme.isStartupTypeAutomaticReset()) {
                result = (byte)(getController().getNumInputs() - 1);
            }
            else {
                result = -1;
            }
        }
        
        return result;
    }
    
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#getNumGUIInputs()
     */
    public int getNumGUIInputs() {

    	byte sensorType;
        int numInputs = 0;

        numInputs = getController().getNumInputs();

        SpeedMonitorBlockController sme = (SpeedMonitorBlockController) getController();
        sensorType = sme.getSensorType();

        // Sensor type 0 adds one extra drawn input and any other type adds two, and automatic
        // reset adds one more. Example: 5 controller inputs, sensor type 1, automatic reset: 5 + 2
        // + 1 = 8.
        byte extraReset = 2;
        if(sensorType == 0) {
            extraReset = 1;
        }
        
        numInputs += extraReset;
        
        if(sme.isStartupTypeAutomaticReset())
            numInputs++;
        
        return numInputs;
    }
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#getNumGUIOutputs()
     */
    public int getNumGUIOutputs() {
        
    	int addonOutputs = 0;

        int numOutputs = getController().getNumOutputs();
        
        byte sensorType = getSensorType();
        
        // Only sensor type 1 adds two drawn outputs; for example, 2 controller outputs become 4.
        // Other types draw exactly the controller's outputs.
        if(sensorType == 1) {
            addonOutputs = 2;
            numOutputs += addonOutputs;
        }
        
        return numOutputs;
    }
    
    /**
     * @return The sensorType.
     */
    public byte getSensorType() {
        return ((SpeedMonitorBlockController)getController()).getSensorType();
    }

    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#decorateConnectors(com.dravera.ie.common.swt.printing.blocks.ConnectorDetails[], com.dravera.ie.common.swt.printing.blocks.ConnectorDetails[])
     */
	public void decorateConnectors(ConnectorDetails[] inputDetails, ConnectorDetails[] outputDetails) {
		
		// Inputs 0 to 3 get the text 1, 2, 4 and 8, so these four slots must be non-null.
		inputDetails[0].setDecorationString("1");
		inputDetails[1].setDecorationString("2");
		inputDetails[2].setDecorationString("4");
		inputDetails[3].setDecorationString("8");
		
        // The virtual colour is set again here, so position 6 gets it whenever decoration runs.
        inputDetails[6].setColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR());
        inputDetails[6].setAWTColor(ColorFactory.COLOUR_VIRTUAL_CONNECTOR_AWT());

		// Outputs 0 and 1 get text and outputs 2 and 3 get symbol codes 0 and 1. Together with the
		// input labels, this means any sensor type other than 1 needs the controller itself to
		// supply four outputs.
		outputDetails[0].setDecorationString("0");
		outputDetails[1].setDecorationString("<");
		outputDetails[2].setDecorationSymbol(0);
		outputDetails[3].setDecorationSymbol(1);
	}
	
    /**
     * @see com.dravera.ie.common.swt.printing.blocks.PrintSpeedMonitorBlock#paintExtras(Graphics2D, double, int, int)
     */
    protected void paintExtras(Graphics2D g, double zoomFactor, int tickKnobCompensationFactor, int verticalScrollOffset) {

    	// The block origin is scaled by the zoom factor and then offset. Example: x 100, zoom 1.5
    	// and tick knob 10 give 10 + 150 = 160.
    	int xHybridZoom = tickKnobCompensationFactor + (int)(getBounds().x * zoomFactor);
    	int yHybridZoom = verticalScrollOffset + (int)(getBounds().y * zoomFactor);

        SpeedMonitorBlockController sme = (SpeedMonitorBlockController)getController(); 
        IWorkspaceSizingStrategy sizer = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();

		String inputString = null;
		String secondInputString = null;
		
		int width = (int) (getBounds().width * zoomFactor); 
		int height = 0;
		
        int startTypeX = -1;
        int inactivationY = 0;
        int highSpeedY = 0; 
        
		byte sensorType = getSensorType();
		
		// Get the text strings
		if(sensorType == 0) 
			inputString = MPNOZResourceManager.instance().getResourceString("ENCODER_INPUT");
		else
        if(sensorType == 1) {
        	inputString = MPNOZResourceManager.instance().getResourceString("PROXY_INPUT_ONE");
        	secondInputString = MPNOZResourceManager.instance().getResourceString("PROXY_INPUT_TWO");
        }
        else
        if(sensorType == 2) {
        	inputString = MPNOZResourceManager.instance().getResourceString("ENCODER_INPUT");
        	secondInputString = MPNOZResourceManager.instance().getResourceString("ENCODER_PROXY");
        }
        
        // The font and colour are saved so they can be restored after drawing with the 6-point
        // label font and black.
        Color oldColor = g.getColor();
        Font oldFont = g.getFont();

        Font labelFont = new Font("Arial Unicode MS", Font.PLAIN, 6);

        g.setFont(labelFont);

        Point prox1Loc = sizer.getInitiatorSensorInput1DescCoords();
        Point prox2Loc = sizer.getInitiatorSensorInput2DescCoords();
        Point encLoc = sizer.getEncoderSensorDescCoords();

        g.setColor(Color.BLACK);
		if(inputString != null) {
	        boolean isProx = (getSensorType() == 1);
	        boolean isEnc = (getSensorType() == 2);
	        
	        int labelX;
	        int labelY;

	        // The proximity and combined types place the first label at the first initiator
	        // coordinates, and type 0 places it at the encoder coordinates, 2 pixels to the right.
	        if(isProx || isEnc) {
	            labelX = xHybridZoom + (int)(prox1Loc.x * zoomFactor) + 2;
	            labelY = yHybridZoom + (int)(prox1Loc.y * zoomFactor);
	        } else {
	            labelX = xHybridZoom + (int)(encLoc.x * zoomFactor) + 2;
	            labelY = yHybridZoom + (int)(encLoc.y * zoomFactor);
	        }

	        // The label baseline moves down 10 units scaled by zoom; at zoom 1.5 that is 15
	        // pixels.
	        labelY += (int)(zoomFactor * 10);

	        // Strings longer than 13 characters are wrapped greedily at spaces. Example: "abc
	        // defgh ijklmn" gives line1 "abc defgh" (3 + 5 fits) and stops at "ijklmn" because 6 +
	        // 9 = 15. The length check does not count the joining space, so line1 can reach 14
	        // characters.
	        if(inputString.length() > 13) {
	            StringBuffer buffer = new StringBuffer();
	            String line1 = null;
	            String line2 = null;
	            StringTokenizer strtok = new StringTokenizer(inputString, " ");
	            
	            boolean buildLine1 = true;
	            while(strtok.hasMoreTokens() && buildLine1) {
	                String item = strtok.nextToken();
	                if(item.length() + buffer.length() <= 13) {
	                    if(buffer != null && buffer.length() != 0 && buffer.charAt(0) != ' '){
	                        buffer.append(" ");
	                    }
	                    buffer.append(item);
	                }
	                else
	                    buildLine1 = false;
	            }
	            line1 = buffer.toString();
	            // The second line is the rest of the string after line1's length, trimmed of the
	            // leading space.
	            line2 = inputString.substring(buffer.length(), inputString.length()).trim();
	            g.drawString(line1, labelX -2, labelY -2);
	            g.drawString(line2, labelX, labelY + 6);
	        }
	        else {
	            g.drawString(inputString, labelX -2, labelY);
	        }
		}	

		// The second label sits at the second initiator coordinates, 5 pixels below the scaled
		// 10-unit offset, and a wrapped second line goes 10 pixels lower. It uses the same
		// 13-character greedy wrap as the first label.
		if(secondInputString != null) {	
			if(secondInputString.length() > 13) {	
				StringBuffer buffer = new StringBuffer();
				String line1 = null;
				String line2 = null;			
				StringTokenizer strtok = new StringTokenizer(secondInputString, " ");
						
				boolean buildLine1 = true;
				while(strtok.hasMoreTokens() && buildLine1) {
					String item = strtok.nextToken();
					if(item.length() + buffer.length() <= 13) {
						if(buffer != null && buffer.length() != 0 && buffer.charAt(0) != ' '){
							buffer.append(" ");
						}
						buffer.append(item);
					}
					else
						buildLine1 = false;
				}
				line1 = buffer.toString();
				line2 = secondInputString.substring(buffer.length(), secondInputString.length()).trim();
			    g.drawString(line1, xHybridZoom + (int)(prox2Loc.x * zoomFactor) - 2, 
					         yHybridZoom + (int)(prox2Loc.y * zoomFactor) + (int)(zoomFactor * 10) + 5);
			    g.drawString(line2, xHybridZoom + (int)(prox2Loc.x * zoomFactor) - 2, 
					         yHybridZoom + (int)(prox2Loc.y * zoomFactor) + (int)(zoomFactor * 10) + 15);
		    }
		    else {
		        g.drawString(secondInputString, xHybridZoom + (int)(prox2Loc.x * zoomFactor) - 1, 
                	      	 yHybridZoom + (int)(prox2Loc.y * zoomFactor) + (int)(zoomFactor * 10) + 5);
		    }
		}	

		// Draw inactivation text if needed
		String inactivationString = MPNOZResourceManager.instance().getResourceString("INACTIVATION");
		
		// The inactivation text is drawn only when the controller has the inactivation check
		// selected. Its x is 12 units scaled by zoom, and its y is the MS4P-specific coordinate
		// from the sizing strategy, scaled and raised 8 pixels.
		if(sme.isInactivationCheckSelected()) {
		    int inactivationX = (int)(12.0 * zoomFactor);
		    g.setColor(Color.BLACK);
		    
	        int inactivationYCord = (int)(sizer.getSpeedMonitorInactivationYCoordMs4p() * zoomFactor); 
	        
		    // Inactivation text for MS4P Speed monitor
		    g.drawString(inactivationString, xHybridZoom + inactivationX, yHybridZoom + inactivationYCord - 8);
		}
			
		// The font is restored here, but the colour is kept until the closing line has been drawn
		// in dark gray.
		g.setFont(oldFont);
	        
        boolean isProx = (getSensorType() == 1);
        boolean isEnc = (getSensorType() == 2);

		// Put the finishing line at the bottom of the gfx
		height = (int)(sizer.getTagHeight() * zoomFactor * 8.0);

        g.setColor(ColorFactory.DARK_GRAY_AWT());
        g.drawLine(xHybridZoom, height + yHybridZoom, xHybridZoom + width, height + yHybridZoom);
        g.setColor(oldColor);
	}
}
