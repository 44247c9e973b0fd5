/*
 * Renders an actuator output block in the workspace and describes it in a tooltip, reading every
 * value from the ActuatorOutputBlock controller. formatToolTipText assembles one line per property
 * from resource strings, adds optional lines for dual-pole and falling-delay settings, and adds
 * equipment ID and location only when a user preference allows it. configureOutputs places output
 * tags into tag columns 0 to 3 of the block's row according to block type and double-out.
 * updateOutputTags later walks those same columns to paint powerflow borders, so both methods must
 * agree on the column layout.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class GUIActuatorBlock extends GUIBlockType implements IGUIOutputType {

	/**
	 * @see GUIBlockType#getTypeCode()
	 */
	@Override
	public int getTypeCode() {
		// Fixed code for this block type; it is unrelated to the value 1 that setConnectorsLayout
		// passes to the layout.
		return 2;	
	}

	/**
	 *  @see GUIBlockType#formatToolTipText()
	 */
	@Override
	public String formatToolTipText() {
		IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();
		// Each of these four strings is overwritten by one branch of the if/else chains below, so
		// the empty start values never reach the tooltip.
		String safetyText = "";
		String feedbackText = "";
		String moduleIDText = "";
		String outputTypeText = "";
		ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
		String message = controller.getBlock().getPhysicalBlockName();
		if (controller.isSafe()) {
			safetyText = resourceMgr.getResourceString("Safety");
		} else {
			safetyText = resourceMgr.getResourceString("Auxiliary");
		}
		if (controller.withFeedback()) {
			feedbackText = resourceMgr.getResourceString("Feedback");
		} else {
			feedbackText = resourceMgr.getResourceString("No_Feedback");
		}

		// Double-out is checked first, so a controller that is also single SIL3 still reports the
		// double-out text.
		if (controller.isDoubleOut()) {
			outputTypeText = resourceMgr.getResourceString("Double_Out");
		} else if (controller.isSingleSil3PleKat4()) {
			outputTypeText = resourceMgr.getResourceString("SINGLE_SIL3_OUTPUT");
		} else {
			outputTypeText = resourceMgr.getResourceString("Out");
		}
		
		// The module ID is shown only when the module has status and a diagnostic ID other than
		// -1; otherwise the resource text for not available is used.
		if (getController().isModuleWithStatus() && getController().getDiagnosticModuleID() != -1)
		{
			moduleIDText = getController().getModuleIDDisplayStr();
		}
		else
		{
			moduleIDText =  MPNOZResourceManager.instance().getResourceString("NA");
		}
			
		// Get the position on the grid in the form X,Y
		String xPosStr = Integer.toString(controller.getBlockX());
		// Convert from 0 based to start at 1.
		int yPos = getController().getGuiY() + 1;
		// Only y is shifted to start at 1; x comes from getBlockX unchanged, so blockX 3 with guiY
		// 0 gives "3,1".
		String yPosStr = new Integer(yPos).toString();
		StringBuilder gridPosition = new StringBuilder(xPosStr);
		gridPosition.append("," + yPosStr);
		
		// Get the EquipmentID and the Location Description
		String equipmentID =  controller.getEquipmentId();
		String locationDescription = controller.getLocationDescription();
		
		// Format the toolTip message and concatenate the additional info
		StringBuilder toolTip = new StringBuilder(MessageFormat.format(
				resourceMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleIDText));
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(resourceMgr.getResourceString("OUTPUT_TYPE_FOR_DECRIPTION"), message));
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(resourceMgr.getResourceString("SAFETY_FOR_DESCRIPTION"), safetyText));
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(resourceMgr.getResourceString("FEEDBACK_LOOP_FOR_DESCRIPTION"), feedbackText));
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(resourceMgr.getResourceString("OUTPUT_FOR_DECRIPTION"), outputTypeText));
		// Each optional line appends its own leading newline, so the tooltip never ends with a
		// blank line whichever options are present.
		if (controller._isMBXDualPole())
		{	
			toolTip.append("\n");
			String wireBreakEnabledString= resourceMgr.getResourceString(controller.getWireBreakDetectionChosen() ? "TRUE" : "FALSE");
			toolTip.append(MessageFormat.format(resourceMgr.getResourceString("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_TOOLTIP_TEXT"), wireBreakEnabledString));
		}
		if (controller._isFallingDelayTimeUsed())
		{	
			toolTip.append("\n");
			String fallingDelayTimeSelected = String.valueOf(controller.getFallingDelayTime());
			toolTip.append(MessageFormat.format(resourceMgr.getResourceString("GRP_MOTION-MONITORING-STEP-5_FALLING_DELAY_TIME_TOOL_TIP"), fallingDelayTimeSelected));
		}
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(resourceMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPosition.toString()));
		// The preference to show the complete tooltip info
		String val = PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");
		// parseBoolean gives false for null or any text other than "true" in any case, so a
		// missing preference hides equipment ID and location.
		Boolean displayequipIDandLoc = Boolean.valueOf(Boolean.parseBoolean(val));
		if (displayequipIDandLoc) {
			toolTip.append("\n");
			toolTip.append(MessageFormat.format(resourceMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),equipmentID));
			toolTip.append("\n");
			toolTip.append(MessageFormat.format(resourceMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),locationDescription));
		}
		return toolTip.toString();
	}
	
	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#drawImageIcons(GC, GUIBlock, double)
	 */
	@Override
	public void	drawImageIcons(GC gc, GUIBlock block, double scaleFactor) {
		IconManager iconManager = IconManager.getInstance();
		Image image = null;
		ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
		
		IWorkspaceSizingStrategy sizeStrategy =  IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
		
		// Draw the main image of the output block
		block.drawMainIcon(gc, controller.getMainImage());
		
		// Draw the feedback Image if appropriate
		 Point dataCoords = sizeStrategy.getFeedbackLoopIconCoords();
		// The feedback icon is drawn only for blocks with feedback, stretched from its full bounds
		// to a 32 by 32 square at the sizing-strategy coordinates, both scaled; at scale 1.5 it
		// covers 48 by 48 pixels.
		if (controller.withFeedback()) {
			image = iconManager.getImageIcon(controller.getFeedbackImage());
			image.setBackground(block.getBackground());
			gc.drawImage(image, image.getBounds().x, image.getBounds().y, image.getBounds().width,
					image.getBounds().height, (int) (dataCoords.x * scaleFactor), (int) (dataCoords.y * scaleFactor), 
					(int) (32 * scaleFactor), (int) (32 * scaleFactor));
		}
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.interfaces.IGUIOutputBlock#getOutputConnectorStartIndex()
	 */
	@Override
	public int getOutputConnectorStartIndex() {
		return(0);
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.interfaces.IGUIOutputBlock#getNumGUIOutputs()
	 */
	@Override
	public int getNumGUIOutputs() {
		// Two outputs per output for relays and bipolars
		ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
		// Relay and bipolar blocks show two tag columns per output, so 2 controller outputs give 4
		// GUI outputs. getNumPowerflowOutputs below returns the plain count, so powerflow arrays
		// carry one entry per controller output.
		int numOutputs = getController().getNumOutputs();
		if (controller.getBlockType() == SafetyBlockType.RELAY || controller.getBlockType() == SafetyBlockType.BIPOLAR) {
			numOutputs = numOutputs * 2;	
		}
		return(numOutputs);
	}
	/**
	 * @see com.dravera.ie.mpnoz.gui.interfaces.IGUIOutputBlock#getNumPowerflowOutputs()
	 */
	@Override
	public int getNumPowerflowOutputs() {
		return getController().getNumOutputs();
	}
	/**
	 * @see com.dravera.ie.mpnoz.gui.interfaces.IGUIOutputBlock#updateOutputTags()
	 */
	@Override
	public void updateOutputTags(byte[] powerflow, PNOZmultiWorkspace workspace, GUIOutputBlock outputBlock) {
		// Column where the search for the next used tag starts, carried over from one powerflow
		// entry to the next.
		int					si = 0;
		
		// Draw the actuator outputs
		int row = outputBlock.getGridY();
		ActuatorOutputBlock	actuator = (ActuatorOutputBlock)getController();
		
		// For each powerflow entry the row's four tag columns are scanned from si. A double-out
		// block paints the first used tag and its right neighbour, then jumps si two columns on
		// and stops. With tags in columns 0 to 3, entry 0 paints 0 and 1 and sets si to 2, and
		// entry 1 paints 2 and 3. Without double-out there is no break, so a single pass paints
		// every used tag from si to column 3 with the current entry.
		for (byte i=0; i<powerflow.length; i++) {
			for (int j=si; j<4; j++) {
				OutputTag ot = workspace.getOuputTagAt(row, j);
				
				if (ot.isUsed()) {
					ot.drawPowerflowBorder(powerflow[i]);
					
					if (actuator.isDoubleOut()) {
						ot = workspace.getOuputTagAt(row, j+1);
						ot.drawPowerflowBorder(powerflow[i]);
						/* Increment by one extra to leave a gap in the pos array */
						si = j+2;
						break;
					}
					
					si = j;
				}
			}
		}
	}
	
	/**
	 * @see com.dravera.ie.mpnoz.gui.interfaces.IGUIOutputBlock#configureOutputs(GUIOutputBlock)
	 */
	@Override
	public void configureOutputs(GUIOutputBlock outputBlock) {
		ActuatorOutputBlock	actuator = (ActuatorOutputBlock)getController();
		String name = null;
		
		// The column layout here is what updateOutputTags expects. A semiconductor double-out puts
		// its two outputs in columns 0 and 1. Any other double-out gives each output two adjacent
		// columns, 0-1 and 2-3. A single output takes column 0 alone for semiconductor or
		// auxiliary, and columns 0 and 1 otherwise.
		if (actuator.isDoubleOut()) {
			if (actuator.getBlockType() == SafetyBlockType.SEMICONDUCTOR) {
				outputBlock.addOutputTag(actuator.getOutput((byte)0), 0);
				outputBlock.addOutputTag(actuator.getOutput((byte)1), 1);
				
			} else {
				name = actuator.getOutput((byte)0);
				outputBlock.addOutputTag(name, 0);
				outputBlock.addOutputTag(name, 1);
				
				name = actuator.getOutput((byte)1);
				outputBlock.addOutputTag(name, 2);
				outputBlock.addOutputTag(name, 3);
			}
		} else {
			name = actuator.getOutput((byte)0);
			
			if (actuator.getBlockType() == SafetyBlockType.SEMICONDUCTOR || actuator.getBlockType() == SafetyBlockType.AUXILIARY) {
				outputBlock.addOutputTag(name, 0);
				
			} else {
				outputBlock.addOutputTag(name, 0);
				outputBlock.addOutputTag(name, 1);
			}
		}
	}

	@Override
	public void	decorateConnectors(InputConnectorSet inputConnectors,
			OutputConnectorSet outputConnectors) {
		// Actuator blocks don't have any input or output decoration.
	}					

	/**
	 * Actuator Blocks cannot be a part of a macro.
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#supportsOpenMacro()
	 */
	@Override
	public boolean supportsOpenMacro() {
		// Both macro queries delegate to NoSupportMacroType, so the answer for open and closed
		// macros stays defined in one place.
		return new NoSupportMacroType().supportsMacro();
	}

	/**
	 * Actuator Blocks cannot be a part of a macro.
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#supportsClosedMacro()
	 */
	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}
	/**
	 * Sets the non default values for the block type being represented by this class.
	 * 
	 * @param layout
	 *            the layout to set up.
	 */
	@Override
	public void	setConnectorsLayout(ConnectionsLayout layout) {
		layout.setBlockType(1);
	}
}
