/*
 * Builds the print view of a pit-mode touch input block, whose input count grows with the
 * controller's own inputs. createConnectors marks every input as a connected shape-3 connector,
 * then adjusts the Acknowledge and Lock slots and greys outputs whose operating mode is off.
 * getInputType picks the layout from which of Acknowledge and Lock are enabled, and
 * ConnectorPainter places the connectors with it. drawSpecificInfoText first draws the inherited
 * text, then adds the Acknowledge and Lock labels.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.BitSet;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class PrintPitModeTouchBlock extends APrintInputBlock {

	public PrintPitModeTouchBlock(PitModeTouchBlock controller, Rectangle clientArea, double ratio, int startX, int startY,
			ProgramInterface programInterface) {
		super(controller, clientArea, ratio, startX, startY, programInterface);
	}
	
	protected int getNumInputs() {
		// The block adds two connectors to the controller's own input count; createConnectors
		// sizes its array from this value.
		return 2 + getController().getNumInputs();
	}

	protected int getInputType() {
		PitModeTouchBlock controller = (PitModeTouchBlock)getController();
		// Layout 9 is used only when Lock is enabled and Acknowledge is not; every other
		// combination, including neither enabled, uses layout 8.
		if (!controller.isAcknowledgeEnabled() && controller.isLockEnabled()){
			return 9;
		}
		else
			return 8;
	}

	protected void createConnectors() {
		this._inDets = new ConnectorDetails[getNumInputs()];
		
		PitModeTouchBlock controller = (PitModeTouchBlock)getController();
		
		// Every input, including the ones handled below, starts as connected with shape 3, so a
		// standard input needs no further change.
		for (int i = 0; i < this._inDets.length; i++) {
			this._inDets[i] = new ConnectorDetails(true);
			this._inDets[i].setColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
	        this._inDets[i].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED_AWT());
			this._inDets[i].setShape(3);
		}
		
		// Optional inputs start at slot 2. Acknowledge takes it when enabled and moves Lock to
		// slot 3; otherwise Lock uses slot 2.
		int i = 2;
		if (controller.isAcknowledgeEnabled()){
			String ackInput = controller.getAckInput();
			// A result other than -1 means the input is driven by a test pulse: shape 4 plus a
			// clock image. A non-standard input switches to shape 1, and a standard one keeps
			// shape 3.
			if (controller.getTestPulseController().getClockInterface().getTestPulseForInput(ackInput) != -1) {
				this._inDets[i].setShape(4);
				this._inDets[i].setClockImageNeeded(true, getTestPulseForClockInput(ackInput));
			}
			else if (!controller.getBlock().getBlockManager().getTableManager().isStandardInput(ackInput, true)){
				this._inDets[i].setShape(1);
			}
			i++;
		}
		if (controller.isLockEnabled()){
			String lockInput = controller.getLockInput();
			if (controller.getTestPulseController().getClockInterface().getTestPulseForInput(lockInput) != -1) {
				this._inDets[i].setShape(4);
				this._inDets[i].setClockImageNeeded(true, getTestPulseForClockInput(lockInput));
			}
			else if (!controller.getBlock().getBlockManager().getTableManager().isStandardInput(lockInput, true)){
				this._inDets[i].setShape(1);
			}
		}
		
		this._outDets = new ConnectorDetails[getController().getNumOutputs()];
		BitSet bitSet = controller.getOperatingModes();
		// Output j is greyed when operating-mode bit j is clear; set bits keep the used colour.
		for (int j = 0; j < this._outDets.length; j++) {
			this._outDets[j] = new ConnectorDetails(false);
			this._outDets[j].setColor(ColorFactory.COLOUR_USED_CONNECTOR());
            this._outDets[j].setAWTColor(ColorFactory.COLOUR_USED_CONNECTOR_AWT());
            if(!bitSet.get(j)){
            	this._outDets[j].setAWTColor(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR_AWT());
            }
		}

		Rectangle bounds = new Rectangle(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
		ConnectorPainter.layoutInputBlockConnectors(getInputType(), this._inDets, this._outDets, bounds);
		decorateConnectors(this._inDets, this._outDets);
	}
	
	public void drawSpecificInfoText(Graphics2D g2, double ratio, int startX, int startY) {
		// Inherited text is drawn before the labels; labels are added only when at least one of
		// the two features is enabled.
		super.drawSpecificInfoText(g2, ratio, startX,  startY);
		PitModeTouchBlock controller = (PitModeTouchBlock)getController();
		if (controller.isAcknowledgeEnabled() || controller.isLockEnabled()){
			Font origFont = g2.getFont();
	        String pfont = "Andale Mono";
	        // Labels here use size 10 scaled by ratio, smaller than the flex block's 12.
	        Font font2 = new Font(pfont, 0, (int)(10 * ratio));
	        g2.setFont(font2);
	        IPilzResourceManager rm = MPNOZResourceManager.instance();
	        String ackLabelString = rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK");
	        String lockLabelString = rm.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK");
	        IWorkspaceSizingStrategy sizingStrategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getPrintSizingStrategy();
	        Point dataCoords = sizingStrategy.getLogicBlockDataCoords();
	        int gap = 10;
	        int xPos[] = new int[2];
	        g2.getFontMetrics(font2);
	        FontMetrics fm = g2.getFontMetrics(font2);
	        // Each label is centred on the quarter-width point of the block, as bounds.x + width/4
	        // minus half its width, scaled by ratio and offset by startX.
	        xPos[0] = startX + ((int)((getBounds().x + getBounds().width/4 - fm.stringWidth(ackLabelString)/2)*ratio));
        	xPos[1] = startX + ((int)((getBounds().x + getBounds().width/4 - fm.stringWidth(lockLabelString)/2)*ratio));
        	int yInc2 = sizingStrategy.getYIncrementPrintBlock();
        	double yInc2_warnings = 19.0*yInc2;
        	double yInc2_restartLock = 21.5*yInc2;
        	int yIncrement = 0;
        	if (controller.isAcknowledgeEnabled()){
	        	// Acknowledge sits 19 sizing steps and Lock 21.5 steps below the data origin, each
	        	// pushed down a further gap scaled by ratio; with step 20 and ratio 1 the two
	        	// labels are 50 units apart.
	        	yIncrement = startY + (int)((getBounds().y + gap + dataCoords.y + yInc2_warnings)*ratio);
	        	g2.drawString(ackLabelString, xPos[0], yIncrement + (int)(gap*ratio));
	        }
	        if (controller.isLockEnabled()){
	        	yIncrement = startY + (int)((getBounds().y + gap + dataCoords.y + yInc2_restartLock)*ratio);
	        	g2.drawString(lockLabelString, xPos[1], yIncrement + (int)(gap*ratio));
	        }
	        // The original font is restored only inside this branch, since the font is changed
	        // only when a label is drawn.
	        g2.setFont(origFont);
		}
	}
	
}
