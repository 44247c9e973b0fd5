/*
 * Computes where each connector of a printed logic block sits, then draws those connectors on
 * either an SWT GC or an AWT Graphics2D. Each layout method writes x/y positions into
 * ConnectorDetails entries, in unscaled coordinates relative to the printable block rectangle.
 * Inputs go on the block's left edge and outputs on its right edge minus the 10-pixel connector
 * width. Vertical positions come from tag lines whose height is read from the shared print sizing
 * strategy. The PaintConnectors overloads later read those positions, scale them by zoom, add the
 * shift and draw shape, negation and decoration, so layout has to run before painting. Several
 * output layouts copy Y values from inputs, so the inputs of a block must be placed first.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop2MonitoringDPModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Stateless utility: every member is static, and the only shared state is the sizing strategy read
 * at class initialization.
 */
public class ConnectorPainter {

	/**
	 * Layout selectors for layoutInputBlockConnectors and layoutOutputBlockConnectors. Only the
	 * input variant handles values 5 to 10; the output variant treats them, and any other unknown
	 * value, as LAYOUT_FROM_TOP.
	 */
	public static final int LAYOUT_FROM_TOP = 1;
	public static final int LAYOUT_FROM_BOTTOM = 2;
	public static final int  LAYOUT_FROM_BOTTOM_OFFSET_1 = 3;
	public static final int LAYOUT_FROM_TOP_OFFSET_1 = 4;
	public static final int LAYOUT_FOR_ANALOG = 5;
	public static final int LAYOUT_FOR_ANALOG_WITH_RESET = 6;
	public static final int LAYOUT_DOUBLE_MODESWITCH = 7;
	public static final int LAYOUT_MSO_VIA_TOUCH = 8;
	public static final int LAYOUT_MSO_VIA_TOUCH_LOCK_WITH_NO_ACK = 9;
	public static final int LAYOUT_MSO_VIA_PUSH_BUTTON = 10;
	
	/**
	 * Resolved once, when the class is initialized, so the workspace manager must exist before
	 * this class is first used. Every layout reads the tag height from it, and that height is the
	 * pitch of the tag lines that connectors line up with.
	 */
	private static IWorkspaceSizingStrategy _sizing = MPNOZFrame.getWorkspaceManager().getPrintSizingStrategy();
	
	/**
	 * Middle blocks use the standard layout on both sides: the inline tag lines for up to five
	 * connectors, and an even spread over the block height for more.
	 */
	public static void layoutMiddleBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		
		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		layoutNormOutputConnectors(outputConnectorDetails, printableBlockDimension);
		
	}
	
	public static void layoutMotionControlBlockConnectors(ConnectorDetails[] inputConnectorDetails,
												ConnectorDetails[] outputConnectorDetails,
												Rectangle printableBlockDimension, AbstractBlockController controller) {
		
		layoutSpeedMonitorInputConnectors(inputConnectorDetails, printableBlockDimension, controller);
		layoutMotionControlOutputConnectors(outputConnectorDetails, printableBlockDimension);
		
	}

	private static void layoutSpeedMonitorInputConnectors(
			ConnectorDetails[] inputConnectorDetails,
			Rectangle printableBlockDimension, AbstractBlockController controller) {
		
		// The controller must be a SpeedMonitorBlockController; any other type throws ClassCastException
		// here.
		if (((SpeedMonitorBlockController) controller).isMs4pModule()){
			
			layoutSpeedMonitorMs4pInputs(inputConnectorDetails, printableBlockDimension, controller);
			return;
			
		}
		
		// Connectors are 10 pixels square. Subtracting half of that from a tag line's midpoint
		// centres the connector on the line.
		int connectorDim = 10;
		int numInputs = inputConnectorDetails.length;
		if(numInputs == 0) return;

		for (int i = 0; i < numInputs; i++){
			
			// Centre of tag line i. For example, with a tag height of 20 and i = 2, y = top + 40 +
			// 10 - 5 = top + 45.
			int y = printableBlockDimension.y + i * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			ConnectorDetails nextDetails = inputConnectorDetails[i];
			if(nextDetails != null){
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
			
		}
				
		if (((SpeedMonitorBlockController)controller).hasResetConnector()) {
			
			int y= printableBlockDimension.y + 10 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			// Overwrites the position the loop above already assigned to this entry.
			ConnectorDetails nextDetails = inputConnectorDetails[numInputs - 1];
			if(nextDetails != null){
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
			
		}		
		
	}

	private static void layoutSpeedMonitorMs4pInputs(
			ConnectorDetails[] inputConnectorDetails,
			Rectangle printableBlockDimension, AbstractBlockController controller) {
		
		int connectorDim = 10;
		int numInputs = inputConnectorDetails.length;
		if(numInputs == 0) return;

		// The loop count is fixed at four, not the array length. Together with the direct reads of
		// indexes 4 to 6 below, this expects at least seven entries whenever the array is
		// non-empty.
		for (int i = 0; i < 4; i++){
			
			int y = printableBlockDimension.y + i * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			ConnectorDetails nextDetails = inputConnectorDetails[i];
			if(nextDetails != null){
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
			
		}
		
		int y = printableBlockDimension.y + 5 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
		
		ConnectorDetails nextDetails = inputConnectorDetails[4];
		if(nextDetails != null){
			nextDetails.setX(printableBlockDimension.x);
			nextDetails.setY(y);			
		}
		
		y = printableBlockDimension.y + 6 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
		
		nextDetails = inputConnectorDetails[5];
		if(nextDetails != null){
			nextDetails.setX(printableBlockDimension.x);
			nextDetails.setY(y);			
		}

		y = printableBlockDimension.y + 8 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
		
		nextDetails = inputConnectorDetails[6];
		if(nextDetails != null){
			nextDetails.setX(printableBlockDimension.x);
			nextDetails.setY(y);			
		}

				
		if (((SpeedMonitorBlockController)controller).hasResetConnector()) {
			
			y= printableBlockDimension.y + 10 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			nextDetails = inputConnectorDetails[numInputs - 1];
			if(nextDetails != null){
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
			
		}		
		
	}

	/**
	 * Rotary cam blocks use standard inputs, with outputs stacked from the top on the right edge.
	 */
	public static void layoutRotaryCamBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension, double zoom) {
		
		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
		
	}

	/**
	 * PSEN blocks use the same combination as rotary cam blocks: standard inputs and outputs
	 * stacked from the top.
	 */
	public static void layoutPSENBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {

		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
		
	}

	public static void layoutDigitalCoderBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {

		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		layoutOutputsForDigitalCoderBlock(outputConnectorDetails, printableBlockDimension);		
	}

	public static void layoutDigitalDecoderBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {

		layoutInputsForDigitalDecoderBlock(inputConnectorDetails, printableBlockDimension);
		layoutNormOutputConnectors(outputConnectorDetails, printableBlockDimension);		
	}
	
	public static void layoutMutingBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension, double zoom) {

		int numInputs = inputConnectorDetails.length;
		if(( numInputs <= 5)&&( numInputs>0)){// for muting params with up to 5 inputs
			layoutInputsInlineWithInputTags(inputConnectorDetails, printableBlockDimension);
		}else{
			// The gap height is divided by numInputs - 1, and the connector size is taken off
			// before halving. Example: height 220, tag height 20, six inputs gives (200 / 5 - 10)
			// / 2 = 15. The y values then become 15, 55, 95 and so on, 40 apart.
			int padding = ((printableBlockDimension.height - _sizing.getTagHeight()) / (numInputs-1)) - 10;
			padding = padding / 2;
			for (int i = 0; i < numInputs; i++){
				ConnectorDetails nextDetails = inputConnectorDetails[i];
				if(nextDetails == null) continue;
				
				int y = (printableBlockDimension.y + ((2*i + 1) * padding)) + (i * 10);
				
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
	
			}
			ConnectorDetails nextDetails = inputConnectorDetails[numInputs - 1];
			int y = printableBlockDimension.y + 4 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - 5;
			nextDetails.setX(printableBlockDimension.x);
			nextDetails.setY(y);
		}				
		// Outputs always use the inline tag-line pattern here, whatever the number of inputs.
		layoutOutputsInlineWithInputTags(outputConnectorDetails, printableBlockDimension);	
	}
	
	/**
	 * The first switch places the inputs and the second chooses the output layout. Inputs must be
	 * placed first, because the mode-switch and MSO output layouts copy Y values from the inputs.
	 */
	public static void layoutInputBlockConnectors(int layoutType, ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
			
		// Unknown layout types fall back to stacking the inputs from the top.
		switch (layoutType) {
		case LAYOUT_FROM_TOP:
			
			layoutInputsFromTop(inputConnectorDetails, printableBlockDimension);
			break;
		case LAYOUT_FROM_BOTTOM:
			layoutInputsFromBottom(inputConnectorDetails, printableBlockDimension);
			break;
		case LAYOUT_FROM_BOTTOM_OFFSET_1:
			layoutInputsFromBottomOffset(inputConnectorDetails, printableBlockDimension, 1);
			break;
		case LAYOUT_FROM_TOP_OFFSET_1:
			layoutInputsFromTopOffset(inputConnectorDetails, printableBlockDimension, 1);
			break;
		case LAYOUT_FOR_ANALOG:
			layoutInputsForAnalog(inputConnectorDetails, printableBlockDimension, 1);
			break;
		case LAYOUT_FOR_ANALOG_WITH_RESET:
			layoutInputsForAnalogWithReset(inputConnectorDetails, printableBlockDimension);
			break;
		case LAYOUT_DOUBLE_MODESWITCH:
			layoutInputsForDoubleModeSwitchBlock(inputConnectorDetails, printableBlockDimension, 1);
			break;
		case LAYOUT_MSO_VIA_TOUCH:

			layoutInputsForMSOviaTouchPanel(inputConnectorDetails, printableBlockDimension, false);
			break;
			
		case LAYOUT_MSO_VIA_TOUCH_LOCK_WITH_NO_ACK:
			
			layoutInputsForMSOviaTouchPanel(inputConnectorDetails, printableBlockDimension, true);
			break;
			
		case LAYOUT_MSO_VIA_PUSH_BUTTON:

			layoutInputsForMSOviaPushButton(inputConnectorDetails, printableBlockDimension);
			break;
			
		default:
			layoutInputsFromTop(inputConnectorDetails, printableBlockDimension);
			break;
		}
		
		// Output layout choice. LAYOUT_MSO_VIA_TOUCH_LOCK_WITH_NO_ACK is not listed here, so it
		// gets standard outputs.
		switch (layoutType) {
		case LAYOUT_FOR_ANALOG:
		case LAYOUT_FOR_ANALOG_WITH_RESET:
			layoutAnalogOutputConnectors(outputConnectorDetails, printableBlockDimension, layoutType);
			break;
		case LAYOUT_DOUBLE_MODESWITCH:
		
			layoutOutputsForModeSwitchBlock(outputConnectorDetails, printableBlockDimension, inputConnectorDetails);
			break;
		case LAYOUT_MSO_VIA_TOUCH:
		case LAYOUT_MSO_VIA_PUSH_BUTTON:

			layoutOutputsForMSOViaTouchPanel(outputConnectorDetails, printableBlockDimension, inputConnectorDetails);
			break;
		
		default:
			layoutNormOutputConnectors(outputConnectorDetails, printableBlockDimension);
			break;
		}
		
	}

	/**
	 * MSO outputs start level with input 1 and step down by the gap between inputs 0 and 1. This
	 * requires at least two non-null inputs, placed beforehand.
	 */
	private static void layoutOutputsForMSOViaTouchPanel(
			ConnectorDetails[] outputConnectorDetails,
			Rectangle printableBlockDimension,
			ConnectorDetails[] inputConnectorDetails) {
		
		int numInputs = outputConnectorDetails.length;
	
		// Example: with a tag height of 20, the inputs placed from the top sit at 5 and 26. The
		// outputs then start at 26 and step by 21.
		int y = inputConnectorDetails[1].getY();
		int padding = inputConnectorDetails[1].getY() - inputConnectorDetails[0].getY();
	
		if(numInputs > 0){
			int x = printableBlockDimension.x + printableBlockDimension.width - 10;
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = outputConnectorDetails[i];
				if(nextDetails == null) continue;
				
				nextDetails.setX(x);
				nextDetails.setY(y);
				
				y += padding;
			}		
		}
	}

	/**
	 * Each output takes the Y of the input with the same index. The input array must therefore be
	 * at least as long as the output array, and those inputs must be non-null and already placed.
	 */
	private static void layoutOutputsForModeSwitchBlock(
			ConnectorDetails[] outputConnectorDetails,
			Rectangle printableBlockDimension,
			ConnectorDetails[] inputConnectorDetails) {
		
		int numInputs = outputConnectorDetails.length;
		
		if(numInputs > 0){
			int x = printableBlockDimension.x + printableBlockDimension.width - 10;
	
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = outputConnectorDetails[i];
				if(nextDetails == null) continue;
				int y = inputConnectorDetails[i].getY();
				nextDetails.setX(x);
				nextDetails.setY(y);
			}		
		}
	}

	/**
	 * Inputs are aligned to the bottom of a 5-line grid, or an 11-line grid when there are more
	 * than five. One line is left free below the last input, so the last input lands on line
	 * totLinesForBlock - 2.
	 */
	private static void layoutInputsForDoubleModeSwitchBlock(
			ConnectorDetails[] inputConnectorDetails,
			Rectangle printableBlockDimension, int i) {
		
		int totLinesForBlock = 5;
		if(inputConnectorDetails.length > 5)
			totLinesForBlock = 11;
		
		int numInputs = inputConnectorDetails.length;
		if(numInputs > 0){	
			int activeStartLine = totLinesForBlock - numInputs - 1;
			
			for(int j = 0 ; j < numInputs; j++){
				ConnectorDetails nextDetails = inputConnectorDetails[j];
				if(nextDetails == null) continue;
				
				int y = printableBlockDimension.y + (activeStartLine + j) * _sizing.getTagHeight();
				// The connector's top sits 7 pixels below the top of its tag line, instead of
				// using the centring formula used elsewhere.
				y+=7;
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);
				
			}						
		}
		
	}

	/**
	 * Output blocks always use standard inputs. The layout type only controls how the outputs are
	 * stacked on the right edge.
	 */
	public static void layoutOutputBlockConnectors(int layoutType,ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {

		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		
		switch (layoutType) {
		case LAYOUT_FROM_TOP:
			layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
			break;
		case LAYOUT_FROM_BOTTOM:
			layoutOutputsFromBottom(outputConnectorDetails, printableBlockDimension);
			break;
		case LAYOUT_FROM_BOTTOM_OFFSET_1:
			layoutOutputsFromBottomOffset(outputConnectorDetails, printableBlockDimension, 1);
			break;
		case LAYOUT_FROM_TOP_OFFSET_1:
			layoutOutputsFromTopOffset(outputConnectorDetails, printableBlockDimension, 1);
			break;
		default:
			layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
			break;
		}
		
	}
	
	/**
	 * Up to five inputs snap to the inline tag lines. More inputs are spread evenly, each centred
	 * in an equal share of the block height.
	 */
	private static void layoutNormInputConnectors(ConnectorDetails[] inputConnectorDetails,
												Rectangle printableBlockDimension) {
		
		int numInputs = inputConnectorDetails.length;
		if(numInputs > 0){
			
			if(numInputs <= 5){
				layoutInputsInlineWithInputTags(inputConnectorDetails, printableBlockDimension);
			}
			else {
				// The slot height is height / numInputs, and padding is half of what is left after
				// the 10-pixel connector. Example: height 240 and six inputs gives (40 - 10) / 2 =
				// 15. Each y is then 15 + 40 * i.
				int padding = ((printableBlockDimension.height / numInputs) - 10) / 2;
				for (int i = 0; i < numInputs; i++){
					ConnectorDetails nextDetails = inputConnectorDetails[i];
					if(nextDetails == null) continue;
					
					int y = (printableBlockDimension.y + ((2*i + 1) * padding)) + (i * 10);
					
					nextDetails.setX(printableBlockDimension.x);
					nextDetails.setY(y);			
		
				}				
			}
		}
	}
		
	private static void layoutInputsInlineWithInputTags(ConnectorDetails[] inputConnectorDetails, Rectangle printableBlockDimension) {
		int numInputs = inputConnectorDetails.length;
		
		int linesInIndex = 0;
		// decide which tag shall be used
		for (int i = 0; i < 5; i++){
			
			// there are different lines used from the tags
			if((numInputs == 4)&&(i == 2))continue;	
			if((numInputs == 3)&&( (i == 1)||(i == 3) ) )continue;
			if((numInputs == 2)&&( (i == 0)||(i == 2)||(i == 4)) )continue;
			if((numInputs == 1)&&( (i == 0)||(i == 1)||(i == 3)||(i == 4)) )continue;
			
			// An empty array fails here on the first pass, so callers must pass at least one
			// entry.
			ConnectorDetails nextDetails = inputConnectorDetails[linesInIndex];
			if(nextDetails != null){
				// Centre of tag line i. Example: tag height 20 and i = 3 gives top + 60 + 10 - 5 =
				// top + 65.
				int y = printableBlockDimension.y + (i * _sizing.getTagHeight()) + (_sizing.getTagHeight() / 2) - 5;
				
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
			linesInIndex++;
			
			if(linesInIndex > numInputs) return;
		}															
	}

	/**
	 * The same rules as layoutNormInputConnectors, but x is on the right edge, one connector width
	 * in from the border.
	 */
	private static void layoutNormOutputConnectors(ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		int numInputs = outputConnectorDetails.length;
		if(numInputs > 0){
			
			if(numInputs <= 5){
				layoutOutputsInlineWithInputTags(outputConnectorDetails, printableBlockDimension);
			}
			else {
				
				
				// The same spread formula as the inputs, so a block with equal input and output
				// counts has each output level with its input.
				int padding = ((printableBlockDimension.height / numInputs) - 10) / 2;
				for (int i = 0; i < numInputs; i++){
					ConnectorDetails nextDetails = outputConnectorDetails[i];
					if(nextDetails == null) continue;
					
					int y = (printableBlockDimension.y + ((2*i + 1) * padding)) + (i * 10);
					
					nextDetails.setX(printableBlockDimension.x + printableBlockDimension.width - 10);
					nextDetails.setY(y);			
		
				}				
			}
		}
	}
	
	/**
	 * The right-edge counterpart of layoutInputsInlineWithInputTags, using the same line selection
	 * for each count.
	 */
	private static void layoutOutputsInlineWithInputTags(ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		int numOutputs = outputConnectorDetails.length;
		
		int linesOutIndex = 0;
		int x = printableBlockDimension.x + printableBlockDimension.width - 10;

		for (int i = 0; i < 5; i++){
			if((numOutputs == 4)&&(i == 2))continue;
			
			// there are different lines used from the tags
			if((numOutputs == 3)&&( (i == 1)||(i == 3) ) )continue;
			if((numOutputs == 2)&&( (i == 0)||(i == 2)||(i == 4) ) )continue;
			if((numOutputs == 1)&&( (i == 0)||(i == 1)||(i == 3)||(i == 4) ) )continue;
			
			
			ConnectorDetails nextDetails = outputConnectorDetails[linesOutIndex];
			if(nextDetails != null){
										
				int y = printableBlockDimension.y + (i * _sizing.getTagHeight()) + (_sizing.getTagHeight() / 2) - 5;
				
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}

			linesOutIndex++;
			if(linesOutIndex  > numOutputs) return;
		}
	}
	
	private static void layoutAnalogOutputConnectors(
			ConnectorDetails[] outputConnectorDetails,
			Rectangle printableBlockDimension, double layoutType) {

		int numInputs = outputConnectorDetails.length;
		if(numInputs > 0){
			int x = printableBlockDimension.x + printableBlockDimension.width - 10;
			int connectorDim = 10;
					
			int y = printableBlockDimension.y + 0 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			ConnectorDetails nextDetails = outputConnectorDetails[0];
			if(nextDetails != null){
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}
			
			for(int i = 1 ; i < numInputs; i++){
		
				y = printableBlockDimension.y + (i+1) * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
				
				nextDetails = outputConnectorDetails[i];
				if(nextDetails != null){
					nextDetails.setX(x);
					nextDetails.setY(y);
				}
				
			}
		}
		
	}

	
	private static void layoutMotionControlOutputConnectors(
			ConnectorDetails[] outputConnectorDetails,
			Rectangle printableBlockDimension) {

		int numInputs = outputConnectorDetails.length;
		int connectorDim = 10;
		if(numInputs > 0){
			int x = printableBlockDimension.x + printableBlockDimension.width - 10;
			int y = printableBlockDimension.y + 0 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			ConnectorDetails nextDetails = outputConnectorDetails[0];
			if(nextDetails != null){
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}
			
			y = printableBlockDimension.y + 1 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			nextDetails = outputConnectorDetails[1];
			if(nextDetails != null){
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}
			
			y = printableBlockDimension.y + 5 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			nextDetails = outputConnectorDetails[2];
			if(nextDetails != null){
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}
			
			y = printableBlockDimension.y + 6 * _sizing.getTagHeight() + (_sizing.getTagHeight() / 2) - (connectorDim / 2);
			
			nextDetails = outputConnectorDetails[3];
			if(nextDetails != null){
				nextDetails.setX(x);
				nextDetails.setY(y);			
			}
		}
		
	}	

	/** 
	 * Layout connectors to go from top to the bottom with no offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 */
	private static void layoutInputsFromTop(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension){
		layoutInputsFromTopOffset(connectorDetails, printableBlockDimension, 0);
	}
		
		
	/** 
	 * Layout connectors to go from top to the bottom with an offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 * @param offset Skip this many lines before running out connectors.
	 */
	private static void layoutInputsFromTopOffset(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension, int offset){
	
		int numInputs = connectorDetails.length;
		if(numInputs > 0){
			int padding = (_sizing.getTagHeight() - 10) / 2;
			for (int i = 0; i < numInputs; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					int y = printableBlockDimension.y + ((2*(i + offset) + 1) * padding) + ((i + offset) * 11);
					
					nextDetails.setX(printableBlockDimension.x);
					nextDetails.setY(y);			
				}			

			}
		}
		
	}
	
	private static void layoutInputsForMSOviaTouchPanel(
			ConnectorDetails[] connectorDetails,
			Rectangle printableBlockDimension, boolean includesManualStartButton) {
		
		int numInputs = connectorDetails.length;
		
		if(numInputs == 0) return;
		
		ConnectorDetails toplayout[] = new ConnectorDetails[2];
		toplayout[0] = connectorDetails[0];
		toplayout[1] = connectorDetails[1];
		
		layoutInputsFromTop(toplayout, printableBlockDimension);
		
		if(numInputs > 2){
			int count = numInputs - 2;
			int padding = 9;
			if(includesManualStartButton) padding = 10;
			ConnectorDetails bottomLayout[] = new ConnectorDetails[count];
			// The remaining entries are copied into their own array, so the offset layout numbers
			// them from 0.
			for(int i = 0 ; i < count; i++)
				bottomLayout[i] = connectorDetails[i+2];
			layoutInputsFromTopOffset(bottomLayout, printableBlockDimension, padding);
		}
	}

	/**
	 * Push-button MSO blocks stack every input from the top. The empty check only saves a call,
	 * because the callee handles zero length itself.
	 */
	private static void layoutInputsForMSOviaPushButton(
			ConnectorDetails[] connectorDetails,
			Rectangle printableBlockDimension) {
		
		int numInputs = connectorDetails.length;
		
		if(numInputs == 0) return;
		
		layoutInputsFromTop(connectorDetails, printableBlockDimension);
	}

	/** 
	 * Layout connectors to go from bottom to the top with no offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 */
	private static void layoutInputsFromBottom(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension){
		layoutInputsFromBottomOffset(connectorDetails, printableBlockDimension, 0);
	}

	/** 
	 * Layout connectors to go from bottom to the top with an offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 * @param offset Skip this many lines before running out connectors.
	 */
	private static void layoutInputsFromBottomOffset(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension, int offset){
		
		// The grid has 5 lines, or 11 when there are more than five connectors. The block is
		// bottom-aligned, so the last connector lands on line totLinesForBlock - offset - 1.
		int totLinesForBlock = 5;
		if(connectorDetails.length > 5)
			totLinesForBlock = 11;
		
		int numInputs = connectorDetails.length;
		if(numInputs > 0){	
			int activeStartLine = totLinesForBlock - offset - numInputs;
			
			int padding = (_sizing.getTagHeight() - 10) / 2;
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					// The top of tag line (activeStartLine + i), plus padding to centre the
					// 10-pixel connector when tagHeight - 10 is even.
					int y = printableBlockDimension.y + ((activeStartLine + i) * _sizing.getTagHeight()) + padding;
					
					nextDetails.setX(printableBlockDimension.x);
					nextDetails.setY(y);			
				}			
			}						
		}
		
	}

	private static void layoutInputsForAnalog(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension, int offset){

		int totLinesForBlock = 11;
		
		int numInputs = connectorDetails.length;
		if(numInputs > 0){	
			int activeStartLine = totLinesForBlock - offset - numInputs;
			
			int padding = (_sizing.getTagHeight() - 10) / 2;
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					int y = printableBlockDimension.y + ((activeStartLine + i) * _sizing.getTagHeight()) + padding;
					
					nextDetails.setX(printableBlockDimension.x);
					nextDetails.setY(y);			
				}			
			}						
		}

		
	}

	private static void layoutInputsForAnalogWithReset(
			ConnectorDetails[] connectorDetails,
			Rectangle printableBlockDimension) {
		
		layoutInputsForAnalog(connectorDetails, printableBlockDimension, 0);
	}


	/** 
	 * Layout connectors to go from top to the bottom with no offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 */
	private static void layoutOutputsFromTop(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension){
		layoutOutputsFromTopOffset(connectorDetails, printableBlockDimension, 0);
	}	

	/** 
	 * Layout connectors to go from top to the bottom with an offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 * @param offset Skip this many lines before running out connectors.
	 */
	private static void layoutOutputsFromTopOffset(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension, int offset){
		
		int numInputs = connectorDetails.length;
		if(numInputs > 0){
			int padding = (_sizing.getTagHeight() - 10) / 2;
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					int y = printableBlockDimension.y + ((2*(i + offset) + 1) * padding) + ((i + offset) * 11);
					
					nextDetails.setX(printableBlockDimension.x + printableBlockDimension.width - 10);
					nextDetails.setY(y);			
				}			
			}
		}
		
	}
	
	private static void layoutOutputsForDigitalCoderBlock(
			ConnectorDetails[] connectorDetails,
			Rectangle printableBlockDimension) {

		int numInputs = connectorDetails.length;
		if(numInputs > 0){
			int padding = (_sizing.getTagHeight() - 10) / 2;
			
			for(int i = 0 ; i < numInputs - 1; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					int y = printableBlockDimension.y + ((2*i + 1) * padding) + (i * 11);
					
					nextDetails.setX(printableBlockDimension.x + printableBlockDimension.width - 10);
					nextDetails.setY(y);			
				}			
			}

			// the last connector is placed on line 9
			int offset = 0;
			// With offset 0, this index is simply the last entry.
			ConnectorDetails nextDetails =  connectorDetails[numInputs - offset -1];
			if(nextDetails != null){
				int y = printableBlockDimension.y + ((2*(9+offset) + 1) * padding) + ((9+offset) * 11);
				nextDetails.setX(printableBlockDimension.x + printableBlockDimension.width - 10);
				nextDetails.setY(y);			
			}
		}
		
	}
	
	private static void layoutInputsForDigitalDecoderBlock(
			ConnectorDetails[] connectorDetails,
			Rectangle printableBlockDimension) {

		int numInputs = connectorDetails.length;
		if(numInputs > 0){
			int padding = (_sizing.getTagHeight() - 10) / 2;
			
			for(int i = 0 ; i < numInputs - 1; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					int y = printableBlockDimension.y + ((2*i + 1) * padding) + (i * 11);
					
					nextDetails.setX(printableBlockDimension.x);
					nextDetails.setY(y);			
				}			
			}

			// the last connector is placed on line 9
			int offset = 0;
			ConnectorDetails nextDetails =  connectorDetails[numInputs - offset -1];
			if(nextDetails != null){
				int y = printableBlockDimension.y + ((2*(9+offset) + 1) * padding) + ((9+offset) * 11);
				nextDetails.setX(printableBlockDimension.x);
				nextDetails.setY(y);			
			}
		}
		
	}

	/** 
	 * Layout connectors to go from bottom to top with no offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 */
	private static void layoutOutputsFromBottom(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension){
		layoutOutputsFromBottomOffset(connectorDetails, printableBlockDimension, 0);
	}
			
	/** 
	 * Layout connectors to go from bottom to top with an offset.
	 * @param connectorDetails The array of connectors needing layout.
	 * @param printableBlockDimension Where the connectors need layout to.
	 * @param offset Skip this many lines before running out connectors.
	 */
	private static void layoutOutputsFromBottomOffset(ConnectorDetails[] connectorDetails, Rectangle printableBlockDimension, int offset){
						
		int numInputs = connectorDetails.length;
		if(numInputs > 0){
			int padding = (_sizing.getTagHeight() - 10) / 2;
			
			for(int i = 0 ; i < numInputs; i++){
				ConnectorDetails nextDetails = connectorDetails[i];
				if(nextDetails != null){
					// The Double round trip leaves the int tag height unchanged.
					int y = printableBlockDimension.y + (4-offset-i) * new Double(_sizing.getTagHeight()).intValue() + padding;
					
					nextDetails.setX(printableBlockDimension.x + printableBlockDimension.width - 10);
					nextDetails.setY(y);			
				}			
			}						
		}
		
	}
			
	/**
	 * Draws every non-null connector of the array onto an SWT GC. It reads the positions the
	 * layout methods stored, so layout has to run first.
	 */
	public static void PaintConnectors(GC gc, ConnectorDetails[] connectorDetailsArray, double zoom, int shiftX, int shiftY, boolean inputConnectors){

		for(ConnectorDetails nextConnectorDetail : connectorDetailsArray) {
			if(nextConnectorDetail == null) continue;
			
			drawConnector(gc, nextConnectorDetail, zoom, shiftX, shiftY, inputConnectors);			
		}
		
	}
	
	/**
	 * The AWT counterpart, used for Graphics2D targets. Null entries are skipped.
	 */
	public static void PaintConnectors(Graphics2D g2, ConnectorDetails[] connectorDetailsArray, double zoom, int shiftX, int shiftY, boolean inputConnectors){

		for(ConnectorDetails nextConnectorDetail : connectorDetailsArray) {
			if(nextConnectorDetail == null) continue;

			drawConnector(g2, nextConnectorDetail, zoom, shiftX, shiftY, inputConnectors);			
		}		
	}	

	/**
	 * Converts the stored position to device space with shift + round(value * zoom). The shape is
	 * drawn first, then any negation mark, then the decoration, so the marker ends up on top.
	 */
	private static void drawConnector(GC gc,
			ConnectorDetails nextConnectorDetail, double zoom, int shiftX,
			int shiftY, boolean inputConnectors) {

		
		// Rounding here differs from the AWT path, which floors. Example: x 7 at zoom 1.5 gives
		// 10.5, which this rounds to 11 and the AWT path floors to 10.
		int x = shiftX + (int)Math.round(nextConnectorDetail.getX() * zoom);
		int y = shiftY + (int)Math.round(nextConnectorDetail.getY() * zoom);
		
		// Shape 4 draws a clock. Shape 1, and any value this GC path has no drawing for, falls
		// back to a square.
		switch (nextConnectorDetail.getShape()) {
			case 1: // rectangle
				drawSquare(gc, nextConnectorDetail, x, y, zoom);
				break;
				
			case 4: // clock
				drawClockConnector(gc, nextConnectorDetail, x, y, zoom);
				break;
				
			default:
				drawSquare(gc, nextConnectorDetail, x, y, zoom);
				break;
		}
		
		// A negation circle takes precedence over the negation line. Input marks go left of the
		// connector, starting 2 pixels further out, and output marks go right of it.
		if(nextConnectorDetail.isNegated()){
			
			if(inputConnectors)
				drawInputNegationCircle(gc, x-2, y, zoom);
			else
				drawOutputNegationCircle(gc, x, y, zoom);
			
		}else{ // not negated
			
			if(nextConnectorDetail.isNegatedLineNeeded()){
				
				if(inputConnectors)
					drawInputNegationLine(gc, x-2, y, zoom);
				else
					drawOutputNegationLine(gc, x, y, zoom);
					
			}
						
		}		
				
		decorateConnector(gc, nextConnectorDetail, x, y, zoom);
	
				
	}

	/**
	 * The Graphics2D path floors x and truncates y, which gives the same result for non-negative
	 * values. No negation marks are drawn on this path.
	 */
	private static void drawConnector(Graphics2D g2, ConnectorDetails nextConnectorDetail, double zoom, int shiftX, int shiftY, boolean inputConnectors){
		
		int x = shiftX + (int)Math.floor(nextConnectorDetail.getX() * zoom);
		int y = shiftY + (int)(nextConnectorDetail.getY() * zoom) ;
		
		// Shapes 2 and 3 are only supported on this AWT path.
		switch (nextConnectorDetail.getShape()) {
			case 1: // rectangle
				drawSquare(g2, nextConnectorDetail, x, y, zoom);
				break;
				
			case 2: // polygon
				drawPoly(g2, nextConnectorDetail, x, y, zoom);
				break;
			
			case 3: // oval
				drawCircle(g2, nextConnectorDetail, x, y, zoom);
				break;
				
			case 4: // clock
				drawClockConnector(g2, nextConnectorDetail, x, y, zoom);
				break;
				
			default:
				drawSquare(g2, nextConnectorDetail, x, y, zoom);
				break;
		}

		decorateConnector(g2, nextConnectorDetail, x, y, zoom);
	}			
	
	/**
	 * Fills a square of side trunc(10 * zoom), at zoom 1.5 a side of 15. A dark gray outline is
	 * drawn one pixel further left.
	 */
	private static void drawSquare(GC gc, ConnectorDetails nextConnectorDetail, int x, int y, double zoom) {

		gc.setForeground(nextConnectorDetail.getColor());
		gc.setBackground(nextConnectorDetail.getColor());
		gc.fillRectangle(x, y, (int)(10 * zoom), (int)(10 * zoom));
		gc.setForeground(ColorFactory.DARK_GRAY());
		gc.drawRectangle(x - 1, y, (int)(10 * zoom), (int)(10 * zoom));			
	}
	
	/**
	 * A thin 0.4 stroke is used for the outline, and the caller's stroke is restored afterwards so
	 * later drawing is unaffected.
	 */
	private static void drawSquare(Graphics2D g2, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){
		
		Stroke originalStroke = g2.getStroke();
		g2.setColor(nextConnectorDetail.getAWTColor());
		g2.setStroke(new BasicStroke((float)0.4));		
		g2.setBackground(nextConnectorDetail.getAWTColor());
		g2.fillRect(x, y, (int)(10 * zoom), (int)(10 * zoom));
		g2.setColor(ColorFactory.DARK_GRAY_AWT());
		g2.drawRect(x, y, (int)(10 * zoom), (int)(10 * zoom));	
		
		g2.setStroke(originalStroke);
	}

	private static void drawCircle(Graphics2D g2, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){
		
		Stroke originalStroke = g2.getStroke();
		g2.setColor(nextConnectorDetail.getAWTColor());
		g2.setStroke(new BasicStroke((float)0.4));		
		g2.setBackground(nextConnectorDetail.getAWTColor());
		g2.fillOval(x, y, (int)(10 * zoom), (int)(10 * zoom));
		g2.setColor(ColorFactory.DARK_GRAY_AWT());
		g2.drawOval(x, y, (int)(10 * zoom), (int)(10 * zoom));	
		
		g2.setStroke(originalStroke);
	}

	/**
	 * A diamond centred 3 pixels right of and below (x, y), with a half-diagonal of trunc(6.666… *
	 * zoom). At zoom 1.5 that is 10, giving points 10 below, right, above and left of the centre.
	 */
	private static void drawPoly(Graphics2D g2, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){
		
		Stroke originalStroke = g2.getStroke();
		g2.setColor(nextConnectorDetail.getAWTColor());
		g2.setStroke(new BasicStroke((float)0.4));		
		g2.setBackground(nextConnectorDetail.getAWTColor());
		int xoffset = 3;
		int yoffset = 3;
		int dim = (int)(6.666666666666667 * zoom);
		Polygon p = new Polygon();
		p.addPoint(x + xoffset, y + yoffset + dim);
		p.addPoint(x + xoffset + dim, y + yoffset);
		p.addPoint(x + xoffset, y - dim + yoffset);
		p.addPoint(x + xoffset - dim , y + yoffset);
		g2.fillPolygon(p);
		g2.setColor(ColorFactory.DARK_GRAY_AWT());
		
		g2.drawPolygon(p);
		
		g2.setStroke(originalStroke);
	}

	/**
	 * When a clock image is wanted, the whole image is drawn scaled by zoom from (x, y). Otherwise
	 * a plain square stands in.
	 */
	private static void drawClockConnector(GC gc, ConnectorDetails nextConnectorDetail, int x, int y, double zoom) {
		
		if(nextConnectorDetail.isClockImageNeeded()){
							
			Image clockImage = nextConnectorDetail.getClockImage ();
			Rectangle bounds = clockImage.getBounds();
			gc.drawImage(clockImage, bounds.x, bounds.y, bounds.width, bounds.height, x, y, (int)(bounds.width*zoom), (int)(bounds.height*zoom));

		}else
			drawSquare(gc, nextConnectorDetail, x, y, zoom);
		
	}
	
	/**
	 * The destination box is widened by one zoomed pixel on the left and two image pixels on the
	 * right and bottom. Example: a 10-pixel image at zoom 1 spans x - 1 to x + 12.
	 */
	private static void drawClockConnector(Graphics2D g2, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){

		if(nextConnectorDetail.isClockImageNeeded()){
			
			BufferedImage clockImage= nextConnectorDetail.getAWTClockImage();
			g2.drawImage(clockImage,x-(int)(1*zoom),y,x+(int)((clockImage.getWidth()+2)*zoom),y+(int)((clockImage.getHeight()+2)*zoom),0,0,clockImage.getWidth(),clockImage.getHeight(),null);
			
		}else{
			
			drawSquare(g2, nextConnectorDetail, x, y, zoom);
						
		}
	}
	
	/**
	 * Circle diameter floor(6 * zoom), drawn entirely left of x and centred vertically on the
	 * connector. At zoom 1 it occupies x - 6 to x, top y + 5 - 3 = y + 2.
	 */
	private static void drawInputNegationCircle(GC gc, int x, int y, double zoom) {

		int diameter = (int)Math.floor(6 * zoom);
		
		gc.setBackground(ColorFactory.WHITE());
		gc.setForeground(ColorFactory.BLACK());
		gc.fillOval(x - diameter, y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);
		gc.drawOval(x - diameter, y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);

	}

	/**
	 * The AWT variant uses diameter ceil(5 * zoom). Its left edge is x - trunc(10 * zoom) + 2, so
	 * it sits a connector width to the left of x.
	 */
	public static void drawInputNegationCircle(Graphics2D g2, int x, int y, double zoom){
		
		Stroke originalStroke = g2.getStroke();
		g2.setStroke(new BasicStroke((float)0.4));
		
		int diameter = (int)Math.ceil(5 * zoom);
		
		g2.setColor(Color.WHITE);
		g2.fillOval(x - (int)(10*zoom)+2, y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);
		g2.setColor(Color.BLACK);
		g2.drawOval(x - (int)(10*zoom)+2, y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);	
		
		g2.setStroke(originalStroke);
	}
	
	/**
	 * A horizontal line of length floor(6 * zoom), ending at x, at the connector's mid-height.
	 */
	private static void drawInputNegationLine(GC gc, int x, int y, double zoom) {

		int diameter = (int)Math.floor(6 * zoom);
		
		gc.setBackground(ColorFactory.WHITE());
		gc.setForeground(ColorFactory.BLACK());
		gc.drawLine(x - diameter, y + (int)Math.floor(10 * zoom) / 2, x, y + (int)Math.floor(10 * zoom) / 2);

	}	
	
	/**
	 * Starts at the connector's right edge, x + trunc(10 * zoom), and is centred vertically like
	 * the input circle.
	 */
	private static void drawOutputNegationCircle(GC gc, int x, int y, double zoom) {
		int diameter = (int)Math.floor(6 * zoom);
		
		gc.setBackground(ColorFactory.WHITE());
		gc.setForeground(ColorFactory.BLACK());
		gc.fillOval(x + (int)(10 * zoom), y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);
		gc.drawOval(x + (int)(10 * zoom), y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);
		
	}	

	public static void drawOutputNegationCircle(Graphics2D g2, int x, int y, double zoom){
		
		Stroke originalStroke = g2.getStroke();
		g2.setStroke(new BasicStroke((float)0.4));
		
		int diameter = (int)Math.ceil(5 * zoom);
		
		g2.setColor(Color.WHITE);
		g2.fillOval(x + (int)(10 * zoom), y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);
		g2.setColor(Color.BLACK);
		g2.drawOval(x + (int)(10 * zoom), y + (int)(10 * zoom) / 2 - (diameter / 2), diameter, diameter);	
		
		g2.setStroke(originalStroke);
	}	
	
	/**
	 * A horizontal line from the connector's right edge outward, floor(6 * zoom) long, at
	 * mid-height.
	 */
	private static void drawOutputNegationLine(GC gc, int x, int y, double zoom) {
		int diameter = (int)Math.floor(6 * zoom);
		
		gc.setBackground(ColorFactory.WHITE());
		gc.setForeground(ColorFactory.BLACK());
		gc.drawLine(x + (int)(10*zoom), y + (int)Math.floor(10 * zoom) / 2, x + (int)(10*zoom) + diameter, y + (int)Math.floor(10 * zoom) / 2);		
	}	

	/**
	 * A connector image, when present, replaces the text and symbol decoration. Otherwise the
	 * decoration string, and then the arrow symbol if one is set, are drawn in white over the
	 * connector.
	 */
	private static void decorateConnector(GC gc, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){

		// check for image painting
		
		if(nextConnectorDetail.getConnectorImage () != null){
			
			Image markerImage = nextConnectorDetail.getConnectorImage ();
			
			if(!nextConnectorDetail.isEnabled()){
				
				// Disabled connectors get a grayed copy. The copy is owned here and disposed after
				// drawing, and the connector's own image is left alone.
				markerImage = new Image(Display.getDefault(), markerImage, SWT.IMAGE_GRAY);				
			}
			
				
			Rectangle bounds = markerImage.getBounds();
			
			Rectangle destRectangle = new Rectangle(x, y, (int) (10 * zoom), (int) (10 * zoom));		
	
			// The whole source image is scaled into the trunc(10 * zoom) square of the connector.
			gc.drawImage(markerImage, 0, 0, bounds.width, bounds.height, x, y, destRectangle.width, destRectangle.height);

			if(!nextConnectorDetail.isEnabled())
				markerImage.dispose();
			
		}else{
			int xMark = x + (int)(2 * zoom);
			int yMark = y;
			if(nextConnectorDetail.getDecorationString() != null){
				
				// The current font is saved so it can be put back. The mark font is bold, sized
				// trunc(5 * zoom).
				Font mailFont = gc.getFont();
				Font markFont = new Font(null, "Andale Mono", new Double(5 * zoom).intValue(),1);
				gc.setFont(markFont);
				gc.setForeground(ColorFactory.WHITE());
				gc.drawString(nextConnectorDetail.getDecorationString(), xMark, yMark);			
				gc.setForeground(ColorFactory.DARK_GRAY());
				// This disposes the mark font, which is still the GC's current font at this point.
				// The saved font is then restored.
				gc.getFont().dispose();
				gc.setFont(mailFont);
				markFont.dispose();
								
			}
			
			// -1 means no decoration symbol
			if(nextConnectorDetail.getDecorationSymbol() != -1){
				gc.setForeground(ColorFactory.WHITE());
				
				switch (nextConnectorDetail.getDecorationSymbol()) {
				case 0:
					drawRightArrow(gc, x, y, zoom);					
					break;

				case 1:
					drawLeftArrow(gc, x, y, zoom);
					break;
					
				case 2:
					drawUpArrow(gc, x, y, zoom);
					break;

				default:
					break;
				}
				
				// Dark gray is restored as foreground after the white symbol.
				gc.setForeground(ColorFactory.DARK_GRAY());
			}
		}		
	}
		
	/**
	 * The AWT version of decorateConnector. Its text is sized and shifted according to page
	 * orientation and whether the tool language needs wide characters.
	 */
	private static void decorateConnector(Graphics2D g2, ConnectorDetails nextConnectorDetail, int x, int y, double zoom){
				
		// check for image painting
		
		if(nextConnectorDetail.getConnectorImage () != null){
						
			BufferedImage markerImage = nextConnectorDetail.getConnectorAWTImage();
			
			// A gray copy is made only for disabled connectors whose image is not already
			// byte-gray, which avoids converting it again.
			if((!nextConnectorDetail.isEnabled())&&(markerImage.getType() != BufferedImage.TYPE_BYTE_GRAY)){
				
				BufferedImage grayImage = new BufferedImage(markerImage.getWidth(), markerImage.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
				
				// Drawing the colour image into a TYPE_BYTE_GRAY buffer converts its pixels to
				// gray.
				grayImage.getGraphics().drawImage(markerImage, 0, 0, null);
				markerImage = grayImage;
			}
			
			Rectangle destRectangle = new Rectangle(x, y, (int) (10 * zoom), (int) (10 * zoom));		
	
			// Scales the full source image into the trunc(10 * zoom) connector square.
			g2.drawImage(markerImage, x, y, x+destRectangle.width, y+ destRectangle.height, 0, 0, markerImage.getWidth(), markerImage.getHeight(), null);

			
		}else{
			int xMark = x + (int)(2 * zoom);
			int yMark = y;
			if(nextConnectorDetail.getDecorationString() != null){
				
				// The base font size is trunc(6 * zoom). drawString positions text by its
				// baseline, so yMark is shifted down below.
				int fontSize = new Double(6 * zoom).intValue();
				java.awt.Font originalFont = g2.getFont();
				java.awt.Font markFont = new java.awt.Font("Andale Mono",java.awt.Font.BOLD, fontSize);
				
				// Landscape pages keep a bold font and move the baseline 3 pixels down for wide
				// characters (with the size raised by 2) or 4 pixels otherwise.
				if(IPrintPDFController.SingleTon.getInstance().isPageOrientationLandscape()){
	       			if(ToolLanguageManager.getInstance().areWideCharactersrequired()){
	    				fontSize+=2;
	    				markFont = new java.awt.Font("Andale Mono",java.awt.Font.BOLD, fontSize);
	       				yMark += 3;
	       			}
	       			else
	       				yMark += 4;
	       		}else{
       				// Portrait pages use a plain font 2 points larger. The baseline moves 2 pixels
       				// down for wide characters, or 3 otherwise.
       				if(ToolLanguageManager.getInstance().areWideCharactersrequired()){
	    				fontSize+=2;
	    				markFont = new java.awt.Font("Andale Mono",java.awt.Font.PLAIN, fontSize);
		       			yMark += 2;
       				}
       				else{
	    				fontSize+=2;
	    				markFont = new java.awt.Font("Andale Mono",java.awt.Font.PLAIN, fontSize);
	       				yMark += 3;
	       				
	       				// In the portrait, non-wide case, text longer than one character starts 1
	       				// pixel further left so it fits the box.
	       				if (nextConnectorDetail.getDecorationString().length() > 1) {
							xMark = xMark - 1;
						}
       				}
	       		}
				g2.setFont(markFont);
				g2.setColor(Color.WHITE);
				g2.drawString(nextConnectorDetail.getDecorationString(), xMark, yMark);			
				g2.setColor(Color.DARK_GRAY);
				g2.setFont(originalFont);
							
			}
			
			// -1 means no decoration symbol
			if(nextConnectorDetail.getDecorationSymbol() != -1){
				g2.setColor(Color.WHITE);
				
				// Symbol 0 is a right arrow, 1 a left arrow and 2 an up arrow. Any other value
				// draws nothing, but the colour is still reset afterwards.
				switch (nextConnectorDetail.getDecorationSymbol()) {
				case 0:
					drawRightArrow(g2, x, y,zoom);					
					break;

				case 1:
					drawLeftArrow(g2, x, y,zoom);
					break;
					
				case 2:
					drawUpArrow(g2, x, y,zoom);
					break;

				default:
					break;
				}
				
				g2.setColor(Color.DARK_GRAY);
			}
		}
				
	}

		
	/**
	 * Coordinates are on a 10 by 10 grid scaled by zoom. The shaft runs from (1, 4) to (8, 4), and
	 * the two head strokes meet it at the tip from (5, 1) and (5, 7).
	 */
	private static void drawRightArrow(GC gc, int x, int y, double zoom) {
		
		gc.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		gc.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		gc.drawLine(x +(int)(5*zoom), y + (int)(7 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		
	}
	
	private static void drawRightArrow(Graphics2D g2, int x, int y,double zoom) {
		
		g2.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		g2.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		g2.drawLine(x +(int)(5*zoom), y + (int)(7 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		
	}

	/**
	 * The shaft matches the right arrow, but the head strokes start from (1, 4) and go out to (5,
	 * 1) and (5, 7).
	 */
	private static void drawLeftArrow(GC gc, int x, int y,double zoom) {
		
		gc.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		gc.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(5*zoom), y + (int)(1 *zoom));
		gc.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(5*zoom), y + (int)(7 *zoom));
		
	}

	private static void drawLeftArrow(Graphics2D g2, int x, int y,double zoom) {
		
		g2.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(8*zoom), y + (int)(4 *zoom));
		g2.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(5*zoom), y + (int)(1 *zoom));
		g2.drawLine(x +(int)(1*zoom), y + (int)(4 *zoom), x + (int)(5*zoom), y + (int)(7 *zoom));
		
	}

	/**
	 * A vertical shaft from (5, 1) to (5, 9), with head strokes from the top point out to (2, 6)
	 * and (8, 6).
	 */
	private static void drawUpArrow(GC gc, int x, int y,double zoom) {
		
		gc.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(5*zoom), y + (int)(9 *zoom));
		gc.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(2*zoom), y + (int)(6 *zoom));
		gc.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(8*zoom), y + (int)(6 *zoom));
		
	}
	
	private static void drawUpArrow(Graphics2D g2, int x, int y,double zoom) {
		
		g2.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(5*zoom), y + (int)(9 *zoom));
		g2.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(2*zoom), y + (int)(6 *zoom));
		g2.drawLine(x +(int)(5*zoom), y + (int)(1 *zoom), x + (int)(8*zoom), y + (int)(6 *zoom));
		
	}
	
	/**
	 * Burner blocks use standard inputs. Output i is placed level with input i + 3, so the inputs
	 * must number at least three more than the outputs, and every output and its matched input
	 * must be non-null.
	 */
	public static void layoutBurnerConnectors(	ConnectorDetails[] inputConnectorDetails,
												ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {

		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		
		int x = printableBlockDimension.x + printableBlockDimension.width - 10;
		
		for (int i = 0; i < outputConnectorDetails.length; i++) {
			
			ConnectorDetails outputConnector = outputConnectorDetails[i];
			ConnectorDetails inputConnector = inputConnectorDetails[i+3];
		
			outputConnector.setX(x);
			outputConnector.setY(inputConnector.getY());
		}
		
	}

	public static void layoutFwdBkwdCounterConnectors(	ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		int x = printableBlockDimension.x;
		if(inputConnectorDetails.length == 2){
			
			int y = printableBlockDimension.y + (1 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (3 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
		
		}
		else if(inputConnectorDetails.length == 3){
			
			int y = printableBlockDimension.y + (1 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (3 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);

			nextDetails = inputConnectorDetails[2];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
			
		}
		if(outputConnectorDetails.length == 2){
			x = printableBlockDimension.x + printableBlockDimension.width - 10;

			// Outputs
			ConnectorDetails nextDetails = outputConnectorDetails[0];
			int y = printableBlockDimension.y + (1 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = outputConnectorDetails[1];
			y = printableBlockDimension.y + (3 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
		}
	}

	public static void layoutCounterBlockConnectors(	ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		int x = printableBlockDimension.x;
		if(inputConnectorDetails.length == 1){
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);			
		}else if(inputConnectorDetails.length == 2){
			
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
			
		}
		if(outputConnectorDetails.length == 1){
			x = printableBlockDimension.x + printableBlockDimension.width - 10;

			// Outputs
			ConnectorDetails nextDetails = outputConnectorDetails[0];
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);			
		}
	}

	public static void layoutResetBlockConnectors(	ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		int x = printableBlockDimension.x;
		if(inputConnectorDetails.length == 2){
			
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
			
		}
		if(outputConnectorDetails.length == 1){
			x = printableBlockDimension.x + printableBlockDimension.width - 10;

			// Outputs
			ConnectorDetails nextDetails = outputConnectorDetails[0];
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);			
		}
	}

	public static void layoutCascadingOutputBlockSmartModulesConnectors(ConnectorDetails[] inputConnectorDetails,
												ConnectorDetails[] outputConnectorDetails,Rectangle printableBlockDimension) {
		if(inputConnectorDetails.length == 1){
			int x = printableBlockDimension.x;
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);			
		}else if(inputConnectorDetails.length == 2){
			
			int x = printableBlockDimension.x;
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
			
		}

		int padding = (_sizing.getTagHeight() - 10) / 2;

		// Outputs
		ConnectorDetails nextDetails = outputConnectorDetails[0];
		int x = printableBlockDimension.x + printableBlockDimension.width - 10;
		int y = printableBlockDimension.y + 3 * new Double(_sizing.getTagHeight()).intValue() + padding;
		nextDetails.setX(x);
		nextDetails.setY(y);
	}

	public static void layoutCollectivePvisBlockConnectors(ConnectorDetails[] inputConnectorDetails,
																ConnectorDetails[] outputConnectorDetails,
																Rectangle printableBlockDimension) {
	int x = printableBlockDimension.x;

	if(inputConnectorDetails.length == 1){
		int y = printableBlockDimension.y + (7 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
		ConnectorDetails nextDetails = inputConnectorDetails[0];
		nextDetails.setX(x);
		nextDetails.setY(y);			
	}
	
	if(outputConnectorDetails.length == 1){
		x = printableBlockDimension.x + printableBlockDimension.width - 10;

		// Outputs
		ConnectorDetails nextDetails = outputConnectorDetails[0];
		int y = printableBlockDimension.y + (5 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
		nextDetails.setX(x);
		nextDetails.setY(y);			
	}
}
	public static void layoutMotionMonitorDPBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension,AbstractBlockController controller) {

	int x = printableBlockDimension.x;
	
	if (inputConnectorDetails.length == 2) {
		int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
		ConnectorDetails nextDetails = inputConnectorDetails[0];
		nextDetails.setX(x);
		nextDetails.setY(y);
		nextDetails = inputConnectorDetails[1];
		y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
		nextDetails.setX(x);
		nextDetails.setY(y);
		
		
	}

	if (outputConnectorDetails.length == 1) {

		x = printableBlockDimension.x + printableBlockDimension.width - 10;

		// Outputs
		ConnectorDetails nextDetails = outputConnectorDetails[0];

		int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
		nextDetails.setX(x);
		nextDetails.setY(y);
	}
}

	/**
	 * Inputs are bottom-aligned on the 5-line or 11-line grid, and outputs are stacked from the
	 * top.
	 */
	public static void layoutSafeSpeedMonitorDP(ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails,
														Rectangle printableBlockDimension,
														AbstractBlockController controller) {

		layoutInputsFromBottom(inputConnectorDetails, printableBlockDimension);
		layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
		
	}

	/**
	 * Both sides use the symmetric inline tag-line pattern, so each side needs one to five
	 * entries.
	 */
	public static void layoutSafeOperatingStopMonitorDP(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension,AbstractBlockController controller) {

		layoutInputsInlineWithInputTags(inputConnectorDetails, printableBlockDimension);
		layoutOutputsInlineWithInputTags(outputConnectorDetails, printableBlockDimension);
		
		
	}

	public static void layoutSafeStop1MonitoringBlock(	ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails,
														Rectangle printableBlockDimension,
														SafeStop1MonitoringDPModel monitor) {

		int x = printableBlockDimension.x;

		if(inputConnectorDetails.length == 2){

			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);

			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
		}
		layoutOutputsInlineWithInputTags(outputConnectorDetails, printableBlockDimension);
		
	}

	public static void layoutSafeStop2MonitoringBlock(ConnectorDetails[] inputConnectorDetails,
														ConnectorDetails[] outputConnectorDetails,
														Rectangle printableBlockDimension,
														SafeStop2MonitoringDPModel monitor) {

		int x = printableBlockDimension.x;
		
		if(inputConnectorDetails.length == 2){
			
			int y = printableBlockDimension.y + (2 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			ConnectorDetails nextDetails = inputConnectorDetails[0];
			nextDetails.setX(x);
			nextDetails.setY(y);
			
			nextDetails = inputConnectorDetails[1];
			y = printableBlockDimension.y + (4 * _sizing.getTagHeight() + ((_sizing.getTagHeight()) / 2) - 5);
			nextDetails.setX(x);
			nextDetails.setY(y);
		}
		
		layoutOutputsFromTop(outputConnectorDetails, printableBlockDimension);
		
		
	}

	/**
	 * Inputs are bottom-aligned only when the block has a reset. Without one, the input positions
	 * are left as they are. Outputs use the inline tag-line pattern.
	 */
	public static void layoutSafeSpeedRangeMonitoringBlock(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension,SafeSpeedRangeMonitoringDP block) {
		
		if(block.hasReset())
			layoutInputsFromBottom(inputConnectorDetails, printableBlockDimension);
		layoutOutputsInlineWithInputTags(outputConnectorDetails, printableBlockDimension);
		
	}

	/**
	 * Inputs follow the standard rules. Outputs are spread over the full height even when there
	 * are five or fewer. Example: height 100 with two outputs gives a slot of 50, padding 20, and
	 * y values of 20 and 70.
	 */
	public static void layoutClosedMacroBlockConnectors(ConnectorDetails[] inputConnectorDetails,
			ConnectorDetails[] outputConnectorDetails, Rectangle printableBlockDimension) {
		
		layoutNormInputConnectors(inputConnectorDetails, printableBlockDimension);
		int numOutputs = outputConnectorDetails.length;
		if(numOutputs > 0){
		
			int padding = ((printableBlockDimension.height / numOutputs) - 10) / 2;
			for (int i = 0; i < numOutputs; i++) {
				ConnectorDetails nextDetails = outputConnectorDetails[i];
				if (nextDetails == null)
					continue;
	
				int y = (printableBlockDimension.y + ((2 * i + 1) * padding))
						+ (i * 10);
	
				nextDetails.setX(printableBlockDimension.x+ printableBlockDimension.width - 10);
				nextDetails.setY(y);
	
			}
		}
		
	}
}
