/*
 * Renders a diagnostic-word block in the workspace. It reads the model by casting getController()
 * to DiagnosticWordBlock. formatToolTipText builds a hover text with one field per line from
 * resource patterns filled by MessageFormat. The linked equipment ID and bit description are
 * filled in only when a diagnostic module ID is set, and the block's own equipment ID is added
 * only when a preference is on. drawImageIcons paints the main icon and then a "module:bit" label
 * in the lower-right corner, restoring the GC font afterwards. Connectors get no decoration, and
 * the macro checks delegate to helper objects.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * 
 * GUIDiagnosticWordBlock
 * 
 */
public class GUIDiagnosticWordBlock extends GUIBlockType implements
		IGUILogicType {

	/**
	 * Defines the tooltip text for the block/element displayed when the mouse
	 * rests on the block.
	 * 
	 * @return The textual representation of the tooltip text for this element.
	 */
	@Override
	public String formatToolTipText() {
		// Both stay empty unless a positive diagnostic module ID is set; their tooltip lines still
		// appear, just with an empty argument.
		String equipmentId = "";
		String wordBitDescription = "";
		DiagnosticWordBlock diagnosticBlock = (DiagnosticWordBlock) this
				.getController();
		String moduleId = diagnosticBlock.getModuleIDDisplayStr();
		String wordBitPosition = diagnosticBlock.getDiagnosticBitPosDisplayStr();
		// If the block is linked to a diagnostic Block.. get the Equip ID
		// and
		// diagnostic description if this diagnostic block is already
		// connected
		// to something.
		if (diagnosticBlock.getDiagnosticModuleID() > 0) {
			// Reached only for module IDs above zero, so an ID of 0 or a negative ID leaves the
			// equipment and description fields blank.
			equipmentId = diagnosticBlock.getAssociatedDiagnosticBlockEquipmentId();
			wordBitDescription = diagnosticBlock.getDiagnosticBitDescription();	
		}

		// Grid text is "x,y", with x taken as is and y being the GUI row plus one; for example,
		// blockX 3 and guiY 4 give "3,5".
		String xPos = Integer.toString(diagnosticBlock.getBlockX());
	    String yPos = new Integer(getController().getGuiY() + 1).toString();
	    StringBuilder sb = new StringBuilder(xPos);
	    sb.append("," + yPos);
		String gridPosition = sb.toString();

		// for formatting..
		final IPilzResourceManager rman = MPNOZResourceManager
				.instance();
		// The heading comes first without a newline, and every later section starts with one, so
		// each field sits on its own line.
		StringBuilder toolTip = new StringBuilder(rman.getResourceString("DIAGNOSTIC_ELEMENT_FOR_DESCRIPTION"));

		// type
		toolTip.append("\n");
		toolTip.append(rman.getResourceString("TYPE_DIAGNOSTIC_WORD_FOR_DESCRIPTION"));

		// id
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(rman.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleId));

		// equipment id
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(rman.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipmentId));
		
		// bit number
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(rman.getResourceString("BIT_NUMBER_FOR_DESCRIPTION"), wordBitPosition));
		
		// description
		toolTip.append("\n");
		toolTip.append(MessageFormat.format(rman.getResourceString("DESCRIPTION_FIELD_FOR_DESCRIPTION"), wordBitDescription));

		// Grid position.
	    toolTip.append("\n");
	    toolTip.append(MessageFormat.format(rman.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPosition));

	    
	    // equipment id and location
	    toolTip.append("\n");
	    // The preference is stored as text, and parseBoolean is true only for "true" in any case,
	    // so a missing or other value hides this line; the newline above is appended either way.
	    boolean displayEquipIdandLocation = Boolean.valueOf(Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc")));
	    if (displayEquipIdandLocation) {
	    	String equipId = diagnosticBlock.getEquipmentId();
	    	// This uses the block's own equipment ID, unlike the linked diagnostic block's ID
	    	// shown earlier under the same resource pattern.
	    	toolTip.append(MessageFormat.format(rman.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), equipId));
	    }
		
	    return toolTip.toString();
	}

	@Override
	public int getTypeCode() {
		return 17;
	}

	@Override
	public boolean isVirtualIO(byte id) {
		return false;
	}

	@Override
	public boolean inputExistsInTable(byte id) {
		return true;
	}

	/**
	 * Empty, so this block attaches no hover listeners to its connectors.
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputConnSet,
			OutputConnectorSet outputConnSet) {
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double scaleToUse) {
		DiagnosticWordBlock diagnosticWordBlock = (DiagnosticWordBlock) getController();
		String moduleId = diagnosticWordBlock.getModuleIDDisplayStr();
		String wordBitPosition = diagnosticWordBlock.getDiagnosticBitPosDisplayStr();
		// Because the left operand is a String, the char ':' is concatenated as text, giving for
		// example "3:12".
		String idString = moduleId + ':' + wordBitPosition;
		Point idStringWidthAndHeight = null;

		guiBlock.drawMainIcon(gc, getController().getMainImage());

		Font originalFont = gc.getFont();
		// The point size scales with zoom and is truncated toward zero: scale 1.5 gives 12 and
		// scale 0.5 gives 4.
		Font font = new Font(null, "Andale Mono", new Double(8 * scaleToUse).intValue(), SWT.NORMAL);
		gc.setFont(font);
		idStringWidthAndHeight = gc.textExtent(idString);
		// Right-aligns the label, eight scaled pixels from the right edge and two unscaled pixels
		// above the bottom; width 100, text width 30 and scale 1 put it at x 62.
		gc.drawString(idString,
				guiBlock.getWidth()
						- (idStringWidthAndHeight.x + (int) (8 * scaleToUse)),
				guiBlock.getHeight() - (idStringWidthAndHeight.y + 2), true);

		
		// The original font is restored before the new one is disposed, so the GC never keeps a
		// disposed font.
		gc.setFont(originalFont);
		gc.setForeground(ColorFactory.BLACK());
		font.dispose();

	}
	
	/**
	 * Returns the Inputs_0 resource string as it is, without any MessageFormat arguments.
	 */
	public String getNumInputsAsString() {
		return MPNOZResourceManager.instance().getResourceString("Inputs_0");
	}

	@Override
	public boolean supportsOpenMacro() {
		// Open-macro support comes from SupportsMacroType, while the closed-macro check below uses
		// NoSupportMacroType.
		return new SupportsMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

}
