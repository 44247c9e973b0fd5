/*
 * Defines a logic block type whose drawing and connector behaviour are fixed: it draws only the
 * controller's main image and gives each input connector the same integer-input hover tooltip. It
 * reports every input as present in the table and never supports open or closed macros. No output
 * is ever available and no input is virtual, while input availability is passed through to the
 * controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.graphics.GC;

/**
 * Defines OPC module aspects
 *
 */

public class GUIOPCBlock extends GUIBlockType implements IGUILogicType {

	@Override
	public int getTypeCode() {
		return 51;
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double scale) {
		block.drawMainIcon(gc, getController().getMainImage());
	}

	@Override
	public boolean inputExistsInTable(byte relPhysInput) {
		return true;
	}

	@Override
	public boolean supportsOpenMacro() {
		return false;
	}

	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

	@Override
	public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
		
		// Each input connector gets a hover listener; the index is passed along but has no effect
		// on the text.
		for (int i=0; i<inputConnectors.getNumConnectors(); i++) {
			inputConnectors.getConnectorAt(i).addConnectorMouseHoverListener(getTooltipTextForInput(i), true);
		}
	}

	/**
	 * The index is ignored, so every input shares one resource string.
	 */
	private String getTooltipTextForInput(int index) {
		return MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_INTEGER_INPUT");
	}
	
	@Override
	public boolean isInputAvailable(byte index) {
		return getController().isInputAvailable(index);
	}

	@Override
	public boolean isOutputAvailable(byte index) {
		return false;
	}

	@Override
	public boolean isVirtualIO(byte physInput) {
		return false;
	}
}
