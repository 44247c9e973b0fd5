/*
 * Supplies the workspace behaviour of a diagnostic point block, which acts as both a logic type
 * and an output type. Its output hooks do nothing and report zero powerflow outputs starting at
 * index 0. The tooltip lists operand ID, description, grid position and activation text, plus
 * equipment ID and location when the preference is on. The operand ID takes the place of the
 * module number in the block's lower-right corner. Open macros use SupportsMacroType, while closed
 * macros use NoSupportMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class GUIDiagnosticPointBlock extends GUIBlockType implements
		IGUILogicType, IGUIOutputType {

	public GUIDiagnosticPointBlock() {

	}

	/**
	 * Output configuration and tag updates are empty, so the output-type interface adds no outputs
	 * for this block.
	 */
	@Override
	public void configureOutputs(GUIOutputBlock guiLogicBlock) {

	}

	@Override
	public int getNumPowerflowOutputs() {
		return 0;
	}

	@Override
	public int getOutputConnectorStartIndex() {
		return 0;
	}

	@Override
	public void updateOutputTags(byte[] tables, PNOZmultiWorkspace workspace,
			GUIOutputBlock block) {

	}

	@Override
	public String formatToolTipText() {
		DiagnosticPointBlockController model = null;
		IPilzResourceManager manager;
		
		model = (DiagnosticPointBlockController)getController();
		String operandId = Integer.toString(model.getOperandId());
				
		String descriptionfield = model.getDiagnosticEventDescription();
		String activated = model.getDiagnosticEventActivation();
		
		// A null description becomes empty so the tooltip shows a blank field instead of
		// MessageFormat's "null".
		if(descriptionfield == null)
			descriptionfield = "";

		// The stored X is used as is here, with no macro-model adjustment.
		String gridXStr = Integer.toString(model.getBlockX());

		// determine the y grid position of the block.
		int guiY = getController().getGuiY();

		// make the gui y position 1 based.
		guiY++;

		// With GUI Y 0 and block X 3 the grid position reads "3,1".
		String guiYStr = new Integer(guiY).toString();

		StringBuilder bf = new StringBuilder(gridXStr);

		bf.append("," + guiYStr);
		String gridPos = bf.toString();

		manager = MPNOZResourceManager.instance(); 
		
		// Lines appear in order: element, type, operand ID, description, grid position,
		// activation, then optionally equipment ID and location.
		StringBuilder sb = new StringBuilder(manager
				.getResourceString("DIAGNOSTIC_ELEMENT_FOR_DESCRIPTION")); //$NON-NLS-1$
		sb.append("\n"); //$NON-NLS-1$
		sb.append(manager.getResourceString("TYPE_DIAGNOSTIC_POINT_FOR_DESCRIPTION")); //$NON-NLS-1$
		sb.append("\n"); //$NON-NLS-1$
		sb.append(MessageFormat.format(manager.getResourceString("OPERAND_ID_FOR_DESCRIPTION"), operandId)); //$NON-NLS-1$
		sb.append("\n"); //$NON-NLS-1$
		sb.append(MessageFormat.format(manager.getResourceString("DESCRIPTION_FIELD_FOR_DESCRIPTION"), descriptionfield)); //$NON-NLS-1$
		sb.append("\n"); //$NON-NLS-1$
		sb.append(
				MessageFormat.format(manager.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridPos)); //$NON-NLS-1$
		sb.append("\n");
		sb.append(	MessageFormat.format(manager.getResourceString("ACTIVATED_FOR_DESCRIPTION"), activated)); //$NON-NLS-1$
		
		/**
		 * Check whether the GRP_MISC_OPTIONS_displayEquipIDAndLoc preference
		 * is checked and display if its already checked
		 */
		PNOZOptions optionsInst = PNOZOptions.getInstance();
		String displayEquipIDAndLocVal = optionsInst
				.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");

		// parseBoolean returns false for null or anything other than "true", so the extra lines
		// are shown only for an explicit true.
		Boolean displayEquipIDAndLocOpt = new Boolean(Boolean
				.parseBoolean(displayEquipIDAndLocVal));

		if (displayEquipIDAndLocOpt.booleanValue()) {
			sb.append("\n"); //$NON-NLS-1$
			String equipmentID = model.getEquipmentId();
			String locationDescription = model.getLocationDescription();

			sb.append(MessageFormat.format(manager
					.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), //$NON-NLS-1$
					equipmentID));
			sb.append("\n"); //$NON-NLS-1$
			sb.append(MessageFormat.format(manager
					.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"), //$NON-NLS-1$
					locationDescription));

		}

		return sb.toString();
	}

	@Override
	public int getTypeCode() {
		return 19;
	}

	/**
	 * {@inheritDoc But - always returns false. no virtual io model is made
	 * here.}
	 */
	@Override
	public boolean isVirtualIO(byte portId) {
		return false;
	}

	@Override
	public boolean inputExistsInTable(byte tableNum) {
		return true;
	}

	@Override
	public void decorateConnectors(InputConnectorSet in, OutputConnectorSet out) {

	}

	public String getNumInputsAsString() {
		// Always the resource for zero inputs, whatever the controller reports.
		return MPNOZResourceManager.instance().getResourceString("Inputs_0"); //$NON-NLS-1$
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock block, double zoom) {

		Image standardImage = null;

		block.drawMainIcon(gc, getController().getMainImage());
	}

	/**
	 * draw the operand id as the module number.
	 * 
	 * @param gc
	 *            --
	 *            graphics context to draw into.
	 * @param zoom
	 *            --
	 *            graphics zoom factor.
	 */
	@Override
	public void drawModuleNumber(GC gc, GUIBlock parentBlock, double zoom) {

		// the module number string
		String moduleStr;
		// the module number
		int moduleNum = 0;

		DiagnosticPointBlockController operand = (DiagnosticPointBlockController) getController();

		moduleNum = operand.getOperandId();

		// Operand IDs 0 and −1 draw nothing.
		if (moduleNum == 0 || moduleNum == -1) {

			return;
		}

		// convert the module number to a string, and draw it .
		moduleStr = Integer.toString(moduleNum);

		Font oldFont = gc.getFont();
		// The point size is 8·zoom truncated, for example 12 at zoom 1.5. The font is created per
		// call and disposed at the end.
		Font font = new Font(null, "Andale Mono", //$NON-NLS-1$
				new Double(8 * zoom).intValue(), SWT.NONE);
		gc.setFont(font);

		// determine the size of the drawn text
		Point stringExtents = gc.textExtent(moduleStr);
		int textWidth = stringExtents.x;
		int textHeight = stringExtents.y;

		// The text is right-aligned with an 8·zoom margin and 2 pixels above the bottom edge. In a
		// 100×60 block with a 14×12 text extent at zoom 1, it starts at (78,46).
		gc.drawString(moduleStr, parentBlock.getWidth()
				- (textWidth + (int) (8 * zoom)), parentBlock.getHeight()
				- (textHeight + 2), true);

		gc.setFont(oldFont);
		// After drawing, the previous font is restored and the foreground is left black.
		gc.setForeground(ColorFactory.BLACK());

		font.dispose();
	}

	@Override
	public boolean supportsOpenMacro() {
		// Open macros are allowed through SupportsMacroType.
		return new SupportsMacroType().supportsMacro();
	}
	@Override
	public boolean supportsClosedMacro() {
		// Closed macros take their answer from NoSupportMacroType, unlike open macros.
		return new NoSupportMacroType().supportsMacro();
	}
}
