package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIOutputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockTooltipGenerator;
import com.dravera.ie.mpnoz.model.pressblock.PressBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;

/**
 * GUI block for a valve press element. Most methods cast the controller to PressValveFunctionBlock without
 * a check, so this block must only be given a PressValveFunctionBlock.
 */
public class GUIValveBlock extends GUIPressBlock implements IGUIOutputType {

	public GUIValveBlock() {
		super();
	}

	@Override
	public int getTypeCode() {
		return 15;
	}

	/**
	 * We override this method since we can have single or dual pole outputs.
	 *
	 */
	@Override
	public int getNumGUIOutputs() {
		// A dual pole valve shows every output twice. For example, a base count of 2 becomes 4 GUI
		// outputs.
		int numOutputs = super.getNumGUIOutputs();
		// This cast throws ClassCastException if the controller is not a PressValveFunctionBlock.
		PressValveFunctionBlock valve = (PressValveFunctionBlock)this.getController();
		if (valve.getOutputType() == PoleType.DUAL_POLE) {
			return numOutputs * 2;
		}
		return numOutputs;
	}

	/**
	 * @return always 0
	 */
	@Override
	public int getOutputConnectorStartIndex() {
		// Output connectors of this block are numbered from 0, with no offset.
		return 0;
	}

	/**
	 * We override this because valves place one or two tags per output,
	 * depending on the pole type.
	 * 
	 */
	@Override
	public void configureOutputs(GUIOutputBlock outputBlock) {
		// The tag slots are 0 to 3. With a non-zero type, single pole puts output 0 in slot 0 and
		// output 1 in slot 1. Dual pole puts output 0 in slots 0 and 1 and output 1 in slots 2 and
		// 3.
		PressValveFunctionBlock valve = (PressValveFunctionBlock) this.getController();
		String outputAlias;

		// A valve type of 0 only carries the first output.
		if (valve.getType() != 0) {
			if (valve.getOutputType() == PoleType.SINGLE_POLE) {
				outputBlock.addOutputTag(valve.getOutput((byte) 0), 0);
				outputBlock.addOutputTag(valve.getOutput((byte) 1), 1);
			} else {
				// dual pole: every output is shown twice
				outputAlias = valve.getOutput((byte) 0);
				outputBlock.addOutputTag(outputAlias, 0);
				outputBlock.addOutputTag(outputAlias, 1);
				outputAlias = valve.getOutput((byte) 1);
				outputBlock.addOutputTag(outputAlias, 2);
				outputBlock.addOutputTag(outputAlias, 3);
			}
		} else {
			// Only output 0 is read here. Dual pole puts it in slots 0 and 1.
			outputAlias = valve.getOutput((byte) 0);
			if (valve.getOutputType() == PoleType.SINGLE_POLE) {
				outputBlock.addOutputTag(outputAlias, 0);
			} else {
				outputBlock.addOutputTag(outputAlias, 0);
				outputBlock.addOutputTag(outputAlias, 1);
			}
		}
	}

	@Override
	public void decorateConnectors(InputConnectorSet mainInputConnectorSet,
			OutputConnectorSet outputSet) {
		// This is the only method here that checks the controller type before casting. Any other
		// controller leaves all connectors undecorated.
		if (!(getController() instanceof PressValveFunctionBlock)) {
			// nothing to decorate if the controller is not a valve
			return;
		}
		PressValveFunctionBlock valve = (PressValveFunctionBlock) getController();
		int i = 0;
		Connector con;

		for (i = 0; i < mainInputConnectorSet.getNumConnectors(); i++) {
			con = mainInputConnectorSet.getConnectorAt(i);
			// An unavailable input is disabled but still gets its decoration and tooltip below.
			if (valve.isInputAvailable((byte) i) == false) {
				con.setEnabled(false);
			}
			// we decorate the tertiary inputs by looking up the proper icon and
			// style.
			Image[] icons = PressBlockSymbols.getValveIcons(valve.getType(),
					i);
			// Icons are used only when both entries of the pair exist. Otherwise the connector
			// falls back to a label.
			if (icons != null && icons[0] != null && icons[1] != null) {
				con.decorate(icons[0], icons[1]);
				// and we add mouse hover support to valve tertiary icons as
				// well.
				con.addConnectorMouseHoverListener(PressBlockTooltipGenerator
						.getValveTooltip(valve.getType(), i), true);
			}
			// without icons the connector is decorated with a text label.
			else {
				String label = PressBlockSymbols.getValveLabel(
						valve.getType(), i);
				if (label != null) {
					con.decorate(label);
				}
				// The state code is applied even when no label was found.
				con.decorate(PressBlockSymbols.getValveStateCode(valve
						.getType(), i));

				// hover support for these as well
				con.addConnectorMouseHoverListener(PressBlockTooltipGenerator.getValveTooltip(
						valve.getType(), i), true);
			}
		}

		// now decorate the output connector set.
		for (i = 0; i < outputSet.getNumConnectors(); i++) {
			con = outputSet.getConnectorAt(i);
			// quaternary connectors don't have hover support.
			String label = PressBlockSymbols.getValveCaption(valve.getType(), i);
			if (label != null) {
				con.decorate(label);
			}
			// The state code is applied whether or not a label exists.
			con.decorate(PressBlockSymbols.getValveDefaultCode(
					valve.getType(), i));
		}

	}

	/**
	 * We override this method to draw the powerflow border of each output on
	 * the used output tags. In the case of double channel valves the shared
	 * feedback tag next to it is outlined as well.
	 */
	@Override
	public void updateOutputTags(byte[] outputSet, PNOZmultiWorkspace workspace,
			GUIOutputBlock output) {
		// outputSet holds one powerflow state per output. Each output is drawn on used tags in the
		// block's row, scanning columns from offset up to 3.
		OutputTag t = null;
		int offset = 0;
		PressValveFunctionBlock valve = (PressValveFunctionBlock) this.getController();
		// iterate over the powerflow states provided for the outputs.
		for (int outputIndex = 0; outputIndex < outputSet.length; outputIndex++) {
			// The row has four tag columns, matching the four slots filled in configureOutputs.
			for (int j = offset; j < 4; j++) {
				t = workspace.getOuputTagAt(output.getGridY(), j);
				if (t.isUsed()) {
					t.drawPowerflowBorder(outputSet[outputIndex]);
					// in the case of dual channel valves, we need to outline
					// the shared feedback output as well.
					if (valve.hasDoubledOutputs()) {
						// For doubled outputs, the used tag and the one to its right share the
						// state. For example, a first used tag at column 0 draws columns 0 and 1,
						// and the next output scans from column 2.
						t = workspace.getOuputTagAt(output.getGridY(),
								j + 1);
						t.drawPowerflowBorder(outputSet[outputIndex]);
						// the next round should start past the current one we
						// just rendered, so go on with the next output.
						offset = j + 2;
						break;
					}
					// single channel: the next output starts at the last
					// used cell drawn so far.
					offset = j;
				}
			}
		}
	}

	/**
	 * Equals the number of GUI outputs.
	 * 
	 */
	@Override
	public int getNumPowerflowOutputs() {
		// This follows getNumGUIOutputs, so it doubles for dual pole valves.
		return getNumGUIOutputs();
	}

	/**
	 * We override to display the reset icon.
	 *
	 */
	protected void drawResetIcon(GC gc, GUIBlock block, double zoomFactor) {
		final Image resetBuf = IconManager.getInstance().getImageIcon(
			"images/FB_STARTUP_MODE_MS_23.png" );
		final IWorkspaceSizingStrategy strategy = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getWorkspaceManager().getSizingStrategy();
		// now draw the reset icon
		int tagHeight = (int) (strategy.getTagHeight() * zoomFactor);
		int blockBottom = block.getBounds().height;
		// The reset tag occupies the bottom tagHeight pixels of the block.
		int resetTagTop = (blockBottom - tagHeight);
		// now compute the top y-value for the center icon
		int centerStart = ( tagHeight - (int)( 16.0d * zoomFactor ));
		// Example: tagHeight 20 at zoom 1.0 gives (20 - 16) / 2 = 2. With a block height of 100,
		// resetTagTop is 80 and centerStart is 82.
		centerStart=centerStart/2;
		centerStart += resetTagTop;

		// If the image is missing, only the icon is skipped. The separator line is still drawn.
		if ( resetBuf != null ) {
			resetBuf.setBackground(block.getBackground());
			gc.drawImage( resetBuf, resetBuf.getBounds().x, resetBuf.getBounds().y, resetBuf.getBounds().width, resetBuf.getBounds().height,
				(int)( strategy.getStartupTypeIconXCoord() * zoomFactor), centerStart, (int)( 16.0d * zoomFactor ), (int)( 16.0d * zoomFactor ));
		}
		int blockWidth = block.getWidth();
		// The caller's foreground colour is saved and restored so the black line does not leak
		// into later drawing.
		Color color = gc.getForeground();

		gc.setForeground( ColorFactory.BLACK() );
		// The line marks the top of the reset tag row and stops 2 pixels short of the right edge.
		gc.drawLine(0,resetTagTop,blockWidth - 2,resetTagTop );
		gc.setForeground( color );
	}

	@Override
	public String formatToolTipText() {
		String toolTipText=null;

		int numInputs = getNumGUIInputs();
		String blockInfo = getRepName();
		PressBlock c=(PressBlock)this.getController();
		// The column is shown as stored, but the row is shown one-based. Example: blockX 3 and
		// guiY 0 give "3,1".
		String gridX = Integer.toString(c.getBlockX());
		String gridY = new Integer(this.getController().getGuiY()+1).toString();
		StringBuilder posBuf = new StringBuilder(gridX);
		posBuf.append("," + gridY);
		String gridPositionStr = posBuf.toString();

		String moduleIdentifier =
			c.getModuleIDDisplayStr();

		// Boolean.parseBoolean yields false for null or any value other than "true", ignoring
		// case, so an unset preference hides these lines.
		Boolean displayEquipIDAndLoc = Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue( "GRP_MISC_OPTIONS_displayEquipIDAndLoc" ));

		// A module ID of "0" is shown as an empty identifier.
		if(moduleIdentifier.equals("0")){
			moduleIdentifier= "";
		}
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

		// Line order: element ID, element kind, type, input count, the optional wire-break line,
		// grid position, then the optional equipment ID and location. Lines are joined with "\n".
		StringBuilder buf = new StringBuilder(MessageFormat.format(
				resourceManager.getResourceString(
						"ELEMENT_ID_FOR_DESCRIPTION" ),
				moduleIdentifier));
		buf.append("\n");

		if (c instanceof PressValveFunctionBlock) {
			buf.append(resourceManager.getResourceString(
					"SAFETY_VALVE_ELEMENT_FOR_DESCRIPTION"));
		} else {
			buf.append(resourceManager.getResourceString(
					"PRESS_ELEMENT_FOR_DESCRIPTION"));

		}
		buf.append("\n");
		buf.append(MessageFormat
				.format(resourceManager.getResourceString(
						"TYPE_FOR_DECRIPTION"), blockInfo));
		buf.append("\n");
		buf.append(MessageFormat.format(
				resourceManager.getResourceString(
						"INPUTS_FOR_DESCRIPTION"),
				numInputs));
		if (c instanceof PressValveFunctionBlock) {
			PressValveFunctionBlock valve = (PressValveFunctionBlock) c;
			// The wire-break line appears only for valves where _isMBXDualPole holds.
			if (valve._isMBXDualPole()) {
				buf.append("\n");
				String wireBreakDetection =
					resourceManager.getResourceString(
							( (PressValveFunctionBlock)c ).isWireBreakDetectionEnabled() ? "TRUE" : "FALSE");
				buf.append(MessageFormat.format(
						resourceManager.getResourceString(
				"GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_TOOLTIP_TEXT"
				),wireBreakDetection));
			}
		}
		
		
		buf.append("\n");
		buf.append(MessageFormat
				.format(resourceManager
						.getResourceString(
								"GRID_POSITION_FOR_DESCRIPTION"),
						gridPositionStr));
		if (displayEquipIDAndLoc){
			String equipIDStr = c.getEquipmentId();
			String locationStr = c.getLocationDescription();
			
			buf.append("\n");
			buf.append(MessageFormat
			.format(resourceManager
					.getResourceString(
							"ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
							equipIDStr));
			buf.append("\n");
			buf.append(MessageFormat
			.format(resourceManager
					.getResourceString(
							"GRP_MISC_LOCATION_DESCRIPTION"),
							locationStr));
		}

		
		toolTipText = buf.toString();
		return toolTipText;
	}

    @Override
    public boolean supportsOpenMacro(){
        // Open and closed macro support are both decided by NoSupportMacroType.
        return new NoSupportMacroType().supportsMacro();
    }

    @Override
    public boolean supportsClosedMacro(){
        return new NoSupportMacroType().supportsMacro();
    }
}
