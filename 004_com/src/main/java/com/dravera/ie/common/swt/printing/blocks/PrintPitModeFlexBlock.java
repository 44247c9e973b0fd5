/*
 * Builds the print view of a pit-mode flex input block: createConnectors fills a fixed set of
 * eleven input connectors and the output connectors from the controller's settings, then hands
 * them to ConnectorPainter for layout and decoration. drawSpecificInfoText then writes the
 * Acknowledge and Lock labels beside their connectors. Both methods read the same controller flags
 * (isAcknowledgeEnabled, isLockEnabled), so the labels appear only for inputs that
 * createConnectors has drawn as active. The layout type returned by getInputType decides where
 * ConnectorPainter places those eleven inputs.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.BitSet;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class PrintPitModeFlexBlock extends APrintInputBlock {

	public PrintPitModeFlexBlock(PitModeFlexBlock controller, Rectangle clientArea, double ratio, int startX, int startY, ProgramInterface programInterface) {
		super(controller, clientArea, ratio, startX, startY, programInterface);
	}

	/**
	 * Fixed at eleven: two leading inputs, seven MSO slots (2..8), then Acknowledge at 9 and Lock
	 * at 10; createConnectors relies on exactly this size.
	 */
	protected int getNumInputs() {
		return 11;
	}

	/**
	 * Layout selector handed to ConnectorPainter.layoutInputBlockConnectors; it must match the
	 * eleven-slot arrangement built below.
	 */
	protected int getInputType() {
		return 10;
	}

	protected void createConnectors() {
		this._inDets = new ConnectorDetails[11];

		PitModeFlexBlock controller = (PitModeFlexBlock) getController();
		
		// Slot 0 is always drawn connected with shape 3, slot 1 connected with shape 1, whatever
		// the controller's settings.
		this._inDets[0] = new ConnectorDetails(true);
		this._inDets[0].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
        this._inDets[0].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		this._inDets[0].setShape(3);
		
		this._inDets[1] = new ConnectorDetails(true);
		this._inDets[1].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
        this._inDets[1].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
		this._inDets[1].setShape(1);
		
		BitSet msoInputsBitSet = controller.getMSOInputsBitSet();
		//mso inputs
		int index = 2;
		// Bit i of the MSO set drives slot i+1, so bits 1..7 fill slots 2..8; bit 0 is not read
		// here. A set bit gives a connected colour, a clear bit the unavailable colour, and every
		// slot keeps shape 1.
		for (int i = 1; i < 8; i++) {
			if (msoInputsBitSet.get(i)){
				this._inDets[index] = new ConnectorDetails(true);
				this._inDets[index].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
		        this._inDets[index].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
				this._inDets[index].setShape(1);
			}
			else{
				this._inDets[index] = new ConnectorDetails(true);
				this._inDets[index].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
		        this._inDets[index].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
				this._inDets[index].setShape(1);
			}
			index++;
		}
		
		//Acknowledge input in both connector states, and display the clock if present
		if (controller.isAcknowledgeEnabled()){
			String ackInput = controller.getAckInput();
			this._inDets[9] = new ConnectorDetails(true);
			// A result other than -1 means the acknowledge input is fed by a test pulse, so it
			// gets shape 4 and a clock image; this branch sets only shape and image, no colour.
			if (controller.getTestPulseController().getClockInterface().getTestPulseForInput(ackInput) != -1) {
				this._inDets[9].setShape(4);
				this._inDets[9].setClockImageNeeded(true, getTestPulseForClockInput(ackInput));
			}
			// normal input connection
			else if (controller.getBlock().getBlockManager().getTableManager().isStandardInput(ackInput, true)){
				this._inDets[9].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
		        this._inDets[9].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
				this._inDets[9].setShape(3);
			}
			else{
				this._inDets[9].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
				this._inDets[9].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
				this._inDets[9].setShape(1);
			}
		}
		//unavailable
		else{
			this._inDets[9] = new ConnectorDetails(true);
			this._inDets[9].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
			this._inDets[9].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
			this._inDets[9].setShape(1);
		}
		
		//Lock input in both connector states, and display the clock if present
		if (controller.isLockEnabled()){
			this._inDets[10] = new ConnectorDetails(true);
			String lockInput = controller.getLockInput();
			
			if (controller.getTestPulseController().getClockInterface().getTestPulseForInput(lockInput) != -1) {
				this._inDets[10].setShape(4);
				this._inDets[10].setClockImageNeeded(true, getTestPulseForClockInput(lockInput));
			}
			// normal input connection
			else if (controller.getBlock().getBlockManager().getTableManager().isStandardInput(lockInput, true)){
				this._inDets[10].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
		        this._inDets[10].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
				this._inDets[10].setShape(3);
			}
			else{
				this._inDets[10].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
				this._inDets[10].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
				this._inDets[10].setShape(1);
			}
		}
		//unavailable
		else{
			this._inDets[10] = new ConnectorDetails(true);
			this._inDets[10].setColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
			this._inDets[10].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
			this._inDets[10].setShape(1);
		}
		
		// Output count comes from the controller, not from a fixed number; every output starts in
		// the used colour and is greyed only if judged unavailable below.
		this._outDets = new ConnectorDetails[getController().getNumOutputs()];
		for (int i = 0; i < this._outDets.length; i++) {
			this._outDets[i] = new ConnectorDetails(false);
			this._outDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
            this._outDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            // Output i is available if MSO bit i is set. When the service-mode-on-pit-fusion input
            // is selected, the output whose 1-based number equals that pin is also kept, e.g. pin
            // "3" keeps output index 2. A non-numeric pin string makes Integer.valueOf throw
            // NumberFormatException.
            boolean get = msoInputsBitSet.get(i);
            if (!get && controller.isServiceModeOnPitFusionInputSelected()){
            	//read serviceModeOnPitFusionInput
        		String serviceModeOnPitFusionInputPin = controller.getServiceModeOnPitFusionInput();
        		if ((i + 1) ==  Integer.valueOf(serviceModeOnPitFusionInputPin).intValue()){
        			get = true;
        		}
        	}
            if (!get) {
                this._outDets[i].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
		}

		// A fresh Rectangle is passed, so the layout works on its own instance rather than on the
		// one getBounds() returned.
		Rectangle bounds = new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
		// Layout must run after both arrays are fully filled, and decoration after layout, because
		// decorateConnectors works on the placed connectors.
		ConnectorPainter.layoutInputBlockConnectors(getInputType(), this._inDets, this._outDets, bounds);
		decorateConnectors(this._inDets, this._outDets);
	}
	
	//display Acknowledge and Lock label's at the connectors
	public void drawSpecificInfoText(Graphics2D g2, double ratio, int startX, int startY) {
        
        // Without a controller there are no flags to read, so nothing is drawn and the font is
        // left untouched.
        if (getController() == null) {
            return;
        }
        Font origFont = g2.getFont();
        String pfont = "Andale Mono";
        // Style 0 is Font.PLAIN; the size is 12 scaled by ratio and truncated, e.g. ratio 0.75
        // gives 9.
        Font font2 = new Font(pfont, 0, (int)(12 * ratio));
        g2.setFont(font2);
        IWorkspaceSizingStrategy sizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
        Point dataCoords = sizingStrategy.getLogicBlockDataCoords();
        int yIncrement = 0;
        int yInc = 10;
        g2.getFontMetrics(font2);
        FontMetrics fm = g2.getFontMetrics(font2);
        PitModeFlexBlock controller = (PitModeFlexBlock)getController();
        sizingStrategy.getYIncrementPrintBlock();
        if (controller.isAcknowledgeEnabled() || controller.isLockEnabled()){
        	IPilzResourceManager rm = MPNOZResourceManager.instance();
            String ackLabelString = rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK");
            String lockLabelString = rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK");
            int xPos[] = new int[2];
            // Each label is centred on the point a quarter of the block's width from its left
            // edge: bounds.x + width/4 minus half the label width, scaled by ratio and shifted by
            // startX.
            xPos[0] = startX + ((int)((getBounds().x + getBounds().width/4 - fm.stringWidth(ackLabelString)/2)*ratio));
        	xPos[1] = startX + ((int)((getBounds().x + getBounds().width/4 - fm.stringWidth(lockLabelString)/2)*ratio));
        	int gap = 10;
        	int yInc2 = sizingStrategy.getYIncrementPrintBlock();
        	// Vertical offsets are multiples of the print sizing step: 19 steps for Acknowledge,
        	// 21.5 for Lock. With step 20, ratio 1, bounds.y 100 and dataCoords.y 30, Acknowledge
        	// sits at startY+520+10 and Lock at startY+560+10.
        	double yInc2_warnings = 19.0*yInc2;
        	double yInc2_restartLock = 21.5*yInc2;
        	
            if (controller.isAcknowledgeEnabled()){
            	yIncrement = startY + (int)((getBounds().y + yInc + dataCoords.y +yInc2_warnings)*ratio);
            	g2.drawString(ackLabelString, xPos[0], yIncrement + (int)(gap*ratio));
            }
            
            if (controller.isLockEnabled()){
            	yIncrement = startY + (int)((getBounds().y + yInc + dataCoords.y +yInc2_restartLock)*ratio);
            	g2.drawString(lockLabelString, xPos[1], yIncrement + (int)(gap*ratio));
            }
        }
        // Restoring the caller's font keeps later drawing on the same Graphics2D unaffected by the
        // label font.
        g2.setFont(origFont);
    
	}

	
}
