package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockTooltipGenerator;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;

import org.eclipse.swt.graphics.Image;

/**
 * This class is used for GUI drawing tasks for a pulse detection block.
 * Input texts come from the block's controller.
 * <p>
 * This block never draws a reset, see
 * {@link GUIPressPulseDetectionBlock_mBx#hasReset()}.
 * Qty of inputs is also variable.
 * </p>
 */
public class GUIPressPulseDetectionBlock_mBx extends GUIPressBlock
        implements IGUIInputType, IGUILogicType
{
	/**
	 * @return   index of the first input connector, counted back from the
	 *           five displayable input tags.
	 */
	@Override
	public int getInputConnectorStartIndex()
	{
		// The offset is zero, so the start index depends only on the input count and the
		// final-connector flag.
		int startOffset           = 0;
		int numGUIConns           = getNumGUIInputs();
		boolean usingFinalConn    = usesFinalInputConnector();

		// No final connector costs one more slot. Example: 3 inputs give 5 - 3 - 1 = 1; 4 inputs
		// give 0.
		int startIndex            =  5
				- numGUIConns
				- (usingFinalConn ? 0 : 1)
				+ startOffset;

		return (startIndex);
	}

	/*
	 * Specialty input field for PulseDetection block...these are user-defined options.
	 */
	@Override
	public String getInputText(final byte p_inputIndex)
	{
		// Assumes a PressPulseDetectionBlockModel controller; any other class makes the cast throw
		// ClassCastException.
		return (((PressPulseDetectionBlockModel)getController()).getIOText(p_inputIndex));
	}

	@Override
	public int getNumPowerflowInputs()
	{
		// Powerflow inputs always equal the GUI input count.
		return getNumGUIInputs();
	}

	/**
	 * Initialize any input connectors that may be required for a
	 * GUIBlock logic type.
	 *
	 * @param p_inputConIndex
	 *            index into the conn's and the icons array
	 * @return always null for this block.
	 **/
	@Override
	public Image initConnector(int p_inputConIndex) { return null; }

	// Not used for this block:
	@Override
	public void initWithDataFromBlock(GUIInputBlock p_block) {}

	/**
	 * False here makes getInputConnectorStartIndex subtract an extra slot.
	 */
	@Override
	public boolean usesFinalInputConnector() { return false; }

	@Override
	public void decorateConnectors(InputConnectorSet  p_inputConnectorSet,
			OutputConnectorSet p_outputConnectorSet)
	{
		// Iterate thru only IO indexes on this block (not style-based IO conns):
		if (getController() instanceof PressPulseDetectionBlockModel)
		{
			// Other controller classes skip all decoration.
			PressPulseDetectionBlockModel pulseDetectionBlock =
					(PressPulseDetectionBlockModel) getController();

			// IO lines:
			for (int ii = 0; ii < p_inputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_inputConnectorSet.getConnectorAt(ii);

				// if this input is not enabled for THIS block, then gray out,
				// even though it may be selected in the dialog, it cannot be used:
				if (pulseDetectionBlock.isInputAvailable((byte)ii) == false)
				{
					// A disabled input is still decorated below.
					conn.setEnabled(false);
				}

				Image[] inputIcons = PressBlockSymbols.getMonitoringIcons(
						pulseDetectionBlock.getType(), ii);

				// Icons need both images of the pair; otherwise the label path is tried.
				if ((inputIcons     != null) &&
						(inputIcons[0]  != null) &&
						(inputIcons[1]  != null))
				{
					conn.decorate(inputIcons[0], inputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getInputTooltip(
									pulseDetectionBlock.getType(), ii), true);
				}

				// if no icon, check for label:
				else
				{
					String label = PressBlockSymbols.getMonitoringLabel(
							pulseDetectionBlock.getType(), ii);

					// The input tooltip is attached only if a label exists in this text branch.
					if (label != null)
					{
						conn.decorate(label);

						conn.addConnectorMouseHoverListener(
								PressBlockTooltipGenerator.getInputTooltip(
										pulseDetectionBlock.getType(), ii), true);
					}

					// The state code is set whether or not a label was found.
					conn.decorate(PressBlockSymbols.getMonitoringStateCode(
							pulseDetectionBlock.getType(), ii));
				}
			}

			// outputs:
			for (int ii = 0; ii < p_outputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_outputConnectorSet.getConnectorAt(ii);

				Image[] outputIcons = PressBlockSymbols.getMonitoringPlainIcons(
						pulseDetectionBlock.getType(), ii);

				if ((outputIcons    != null) &&
						(outputIcons[0] != null) &&
						(outputIcons[1] != null))
				{
					conn.decorate(outputIcons[0], outputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getStatusTooltip(
									pulseDetectionBlock.getType(), ii), true);
				}

				else
				{
					String label = PressBlockSymbols.getMonitoringCaption(
							pulseDetectionBlock.getType(), ii);

					// Without a caption the output gets no tooltip, only the default code.
					if (label != null)
					{
						conn.decorate(label);

						conn.addConnectorMouseHoverListener(
								PressBlockTooltipGenerator.getStatusTooltip(
										pulseDetectionBlock.getType(), ii), true);
					}

					conn.decorate(PressBlockSymbols.getMonitoringDefaultCode(
							pulseDetectionBlock.getType(), ii));
				}
			}
		} // if block type matches

	}

	@SuppressWarnings("boxing")
	@Override
	public boolean inputExistsInTable(final byte p_inputIndex)
	{
		// This has the same cast precondition as getInputText.
		return (((PressPulseDetectionBlockModel)getController()).inputExistsInTable(p_inputIndex));
	}

	@Override
	public boolean isVirtualIO(final byte p_inputIndex)
	{
		return false;
	}

	@Override
	public int getTypeCode()
	{
		return (13);
	}

	/**
	 * @return   false - this block draws no reset
	 **/
	@Override
	protected boolean hasReset()
	{
		// There is no type check here, unlike the camshaft block, so every type draws without the
		// reset icon.
		return false;
	}

	/**
	 * @return   the controller's input count.
	 **/
	@Override
	@SuppressWarnings("boxing")
	public int getNumGUIInputs()
	{
		// The controller's count is used for every type, with no fixed count for type 1.
		return getController().getNumInputs();
	}

	@Override
	public int getMaxInputTagsToDisplay() { return (5); }

	/**
	 * Force the output layout type used for press blocks.
	 *
	 * @param      p_layout - the model for configuring all i/o connections
	 */
	@Override
	public void setConnectorsLayout(ConnectionsLayout p_layout)
	{
		// Forces layout type 18 on each call, replacing what the caller set.
		p_layout.setOutputLayoutType(18);
	}

	/*
	 * Block type 1 does not support an open macro.
	 */
	@Override
	public boolean supportsOpenMacro()
	{
		boolean retFlag = false;

		if (((PressPulseDetectionBlockModel)getController()).getType() ==
				1)
		{
			retFlag = (new NoSupportMacroType().supportsMacro() ? true : false);
		}
		else
		{
			retFlag = (new SupportsMacroType(). supportsMacro() ? true : false);
		}

		return (retFlag);
	}

	@Override
	public boolean supportsClosedMacro()
	{
		// Closed macros take the no-support answer for every type.
		return (new NoSupportMacroType().supportsMacro());
	}
}
