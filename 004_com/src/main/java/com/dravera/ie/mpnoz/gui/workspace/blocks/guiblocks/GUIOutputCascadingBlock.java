/*
 * Describes an output block type with two outputs and no input decoration, placed in the last two
 * of four output tag slots. configureOutputs creates one tag per output, labelled with the
 * controller's IO text. updateOutputTags later pairs power-flow values with the used tags in that
 * row, in slot order. The tooltip gathers the module ID, a cascading note, the element type and
 * the grid position. When the matching option is on, it also adds the equipment ID and the
 * location.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.model.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.GC;

/**
 * Defines Output cascading aspects
 */

public class GUIOutputCascadingBlock extends GUIBlockType implements IGUICascadingBlock, IGUIOutputType {

	@Override
	public int getTypeCode() {
		return 3;
	}

	@Override
	public java.lang.String getElementType() {
		return MPNOZResourceManager.instance().getResourceString("Output_type");
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		block.drawMainIcon(gc, this.getController().getMainImage());
	}
	
	@Override
	public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
	}
		
	/**
	 * Formats the tooltip text.
	 * 
	 * @return The formatted tooltip text
	 */
	@Override
	public String formatToolTipText() {

		IPilzResourceManager rsrcMgr = MPNOZResourceManager.instance();
		String formattedToolTipText = null;

		// Create the grid position as a string
		CascadingOutputBlock outputBlock = (CascadingOutputBlock) getController();
		
		// Grid position is the controller's block X, then its GUI Y plus one; for example, X 3 and
		// Y 0 give "3,1".
		String tmpStr = Integer.toString(outputBlock.getBlockX());
		StringBuilder gridPos = new StringBuilder(tmpStr);
		tmpStr = new Integer(this.getController().getGuiY() + 1).toString();
		gridPos.append("," + tmpStr);

		// Get displayedId
		String displayedId = outputBlock.getModuleIDDisplayStr() ;
		// An ID of "0" is shown as an empty string.
		if  (displayedId.equals("0")) {
			displayedId = "";
		}
		Object[] msgParams = new Object[] { displayedId };
		StringBuilder sb = new StringBuilder(MessageFormat.format(rsrcMgr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), msgParams));
		sb.append("\n");
		sb.append(rsrcMgr.getResourceString("CASCADING_ELEMENT_FOR_DESCRIPTION"));
		sb.append("\n");
		sb.append(MessageFormat.format(rsrcMgr.getResourceString("TYPE_FOR_DECRIPTION"), getElementType()));
		sb.append("\n");
		sb.append(MessageFormat.format(rsrcMgr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos.toString()));
		
		// add equipment id and location information to tooltip
		Boolean displayEquipIdAndLocation = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc"));
		if (displayEquipIdAndLocation) {
			String equipIdStr = outputBlock.getEquipmentId();
			String locationStr = outputBlock.getLocationDescription();
			sb.append("\n");
			Object[] params = new Object[] { equipIdStr };
			sb.append(MessageFormat.format(rsrcMgr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), params));
			sb.append("\n");
			params = new Object[] { locationStr };
			sb.append(MessageFormat.format(rsrcMgr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), params));
			
		}
		// Set the formatted tooltip text
		formattedToolTipText = sb.toString();

		return formattedToolTipText;
	}

	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}
	
	
	@Override
	public int getOutputConnectorStartIndex() {
		// Outputs are aligned to the end of four slots, so two outputs start at slot 2.
		return 4 - getNumGUIOutputs();
	}

	@Override
	public int getNumGUIOutputs() {
		return 2;
	}

	@Override
	public int getNumPowerflowOutputs() {
		return this.getNumGUIOutputs();
	}

	@Override
	public void updateOutputTags(byte[] outputs, PNOZmultiWorkspace multiWorkspace, GUIOutputBlock block) {

		OutputTag tag = null;
		// Each output value goes to the next used tag after the previous match. For example,
		// outputs [1,-1] with used tags at slots 2 and 3 give tag 2 a border of 1 and tag 3 a
		// border of -1.
		int lastActiveTagIndex = 0;
		
		for (byte b : outputs) {
			for (int i=lastActiveTagIndex; i<4; i++) {
				tag = multiWorkspace.getOuputTagAt(block.getGridY(), i);
				if (tag.isUsed()) {
					tag.drawPowerflowBorder(b);
					lastActiveTagIndex = i + 1;
					break;
				}
			}	
		}
	}

	@Override
	public void configureOutputs(GUIOutputBlock block) {
		
		String ioText = null;
		int numInputs = this.getNumGUIOutputs();
		
		CascadingOutputBlock csOutput = (CascadingOutputBlock)this.getController();
		
		// Slots 2 and 3 get IO texts 0 and 1; a null text becomes an empty label so the slot still
		// gets a tag.
		int start = 4 - numInputs;
		int stop = start + numInputs;
		byte count = 0;
		for (int i=start; i<stop; i++) {
			ioText = csOutput.getIOText(count++);
			if (ioText != null) {
				block.addOutputTag(ioText, i);
			} else {
				block.addOutputTag("", i);
			}
		}
	}
	
}
