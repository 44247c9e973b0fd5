/*
 * Defines a logic-row block type tied to a destination connection point. It is drawn with the
 * controller's main image and has one hover tooltip, on output connector 0. Its tooltip shows the
 * logical name, the output count, the grid position and, optionally, the equipment ID and
 * location. Its popup menu adds a cross-reference action for the connection point's ID. The
 * input-type methods report no input text, no connector images, and a start index of 0.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DestinationConnectionPointBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

public class GUIOutputLabel extends GUIBlockType implements IGUIInputType, IGUILogicType {

	@Override
	public int getTypeCode() {
		return 7;
	}

	/**
	 * The count is appended directly after the resource label with no separator.
	 */
	public String getNumOutputsAsString() {
		StringBuilder outNb = new StringBuilder();
		outNb.append(MPNOZResourceManager.instance().getResourceString("OUTPUTS_LABEL"));
		outNb.append(getNumGUIOutputs());
		
		return outNb.toString();
	}

	/**
	 * Formats the tooltip text.
	 * 
	 * @return The formatted tooltip text
	 */
	@Override
	public String formatToolTipText() {
		// Get the tooltip text elements
		String logicalName = getLogicalName();
		String typeText = "";
		String gridPos = null;

		typeText = getNumOutputsAsString();

		// Get information about the block
		String blockType  = " " + logicalName;

		// Create the grid position as a string
		DestinationConnectionPointBlock controller = (DestinationConnectionPointBlock) getController();
		// As in other block types, the grid text is block X, a comma, then GUI Y plus one.
		String tmpStr = Integer.toString(controller.getBlockX());
		StringBuilder gridPos1 = new StringBuilder(tmpStr);
		tmpStr = new Integer(this.getController().getGuiY() + 1).toString();
		gridPos1.append("," + tmpStr);
		gridPos = gridPos1.toString();

		IPilzResourceManager rsrcMgr = MPNOZResourceManager.instance();
		StringBuilder sb = new StringBuilder(rsrcMgr.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
		sb.append("\n");
		sb.append(MessageFormat.format(rsrcMgr.getResourceString("TYPE_FOR_DECRIPTION"), blockType));

		sb.append("\n");
		sb.append(typeText);

		sb.append("\n");
		sb.append(MessageFormat.format(rsrcMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos));
		
		// add equipment id and location information to tooltip
		Boolean displayEquipIdAndLocation = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"));
		if (displayEquipIdAndLocation) {
			String equipIdStr = controller.getEquipmentId();
			String locationStr = controller.getLocationDescription();
			sb.append("\n");
			Object[] params = new Object[] { equipIdStr };
			sb.append(MessageFormat.format(rsrcMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), params));
			sb.append("\n");
			params = new Object[] { locationStr };
			sb.append(MessageFormat.format(rsrcMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), params));
			
		}

		// Set the formatted tooltip text
		return sb.toString();
	}

	@Override
	public boolean isVirtualIO(byte index) {
		return false;
	}
	
	@Override
	public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
		// Only the first output connector gets a tooltip, so the set must have at least one
		// connector.
		outputConnectors.getConnectorAt(0).addConnectorMouseHoverListener(getTooltipTextForOutput(), true);
	}
	
	private String getTooltipTextForOutput() {
		return MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_LABEL_OUTPUT");
	}


	@Override
	public boolean inputExistsInTable(byte relPhysInput) {
		return true;
	}

	@Override
	public int getNumPowerflowInputs() {
		// The number of power-flow inputs follows the controller's input count, not a fixed
		// number.
		return this.getController().getNumInputs();
	}
	
	@Override
	public void initWithDataFromBlock(GUIInputBlock block) {
	}
	
	
	@Override
	public Image initConnector(int index) {
		return null;
	}
	
	@Override
	public boolean usesFinalInputConnector() {
		return false;
	}
	
	@Override
	public int getInputConnectorStartIndex() {
		return 0;
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		block.drawMainIcon(gc, this.getController().getMainImage());
	}
	
	@Override
	public String getInputText(byte physInput) {
		return null;
	}
	
	@Override
	public int getMaxInputTagsToDisplay() {
		// Up to five input tags may be shown for this type.
		return 5;
	}
	
	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}
	
	/**
	 * Populate the passed-in popup menu with menu items appropriate for this
	 * type of block, adding a cross reference action for the connection point.
	 */
	@Override
	public void populatePopupMenu(IMenuManager manager, AWorkspaceManager workspaceManager) {
		super.populatePopupMenu(manager, workspaceManager);
		DestinationConnectionPointBlock destination = (DestinationConnectionPointBlock) this.getController();
		int connectionPointId = destination.getConnectionPointId();
		
		// The action refers to this connection point in the project's current program, so
		// following it opens that point's cross references.
		CrossReferenceAction follow = new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.CONNECTION_POINT, 
				new Integer(connectionPointId), workspaceManager.getProjectInterface().getCurrentProgram());
		manager.add(follow);
		
	}
}
