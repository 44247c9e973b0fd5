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
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockTooltipGenerator;

import org.eclipse.swt.graphics.Image;

/**
 * This class is used for GUI drawing tasks for a camshaft monitoring block.
 * Input texts come from the block's controller.
 * <p>
 * Whether a reset is drawn depends on the block type, see
 * {@link GUICamShaftMonitoringBlock#hasReset()}.
 * Qty of inputs is also variable.
 * </p>
 */
public class GUICamShaftMonitoringBlock extends GUIPressBlock
        implements IGUIInputType, IGUILogicType
{
    /**
     * @return   index of the first input connector, counted back from the
     *           five displayable input tags.
     */
    @Override
    public int getInputConnectorStartIndex()
    {
    	// The offset is zero, so only the input count and the final-connector flag move the start
    	// index.
    	final int startOffset           = 0;
    	final int numGUIConns           = getNumGUIInputs();           // actual qty of IO/Macro conns on this block
    	final boolean usingFinalConn    = usesFinalInputConnector();

        // With no final connector, one extra slot is subtracted. Example: type 1 reports 2 inputs,
        // so 5 - 2 - 1 = 2; four inputs give 0.
        int startIndex = 5 - numGUIConns - (usingFinalConn ? 0 : 1) + startOffset;
        
        return startIndex;
    }

    /*
     * Specialty input field for CamShaft block...these are user-defined options.
     */
    @Override
    public String getInputText(final byte p_inputIndex)
    {
        // Assumes the controller is a PressCamShaftBlock; any other controller class makes this
        // cast throw ClassCastException.
        return (((PressCamShaftBlock)getController()).getIOText(p_inputIndex));
    }

    @Override
    public int getNumPowerflowInputs()
    {
        // Powerflow inputs follow the GUI input count, so type 1 also reports 2 here.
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
     * Returning false makes getInputConnectorStartIndex subtract one more slot.
     */
    @Override
    public boolean usesFinalInputConnector() { return false; }

    @Override
    public void decorateConnectors(InputConnectorSet p_inputConnectorSet,
	                               OutputConnectorSet p_outputConnectorSet)
    {
		// Iterate thru only IO indexes on this block (not style-based IO conns):
		if (getController() instanceof PressCamShaftBlock)
		{
			// Controllers of any other class get no decoration at all, because the whole body sits
			// inside this type check.
			PressCamShaftBlock camShaftBlock = (PressCamShaftBlock) getController();

            // IO lines:
			for (int ii = 0; ii < p_inputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_inputConnectorSet.getConnectorAt(ii);

				// if this input is not enabled for THIS block, then gray out,
				// even though it may be selected in the dialog, it cannot be used:
				if (camShaftBlock.isInputAvailable((byte) ii) == false)
				{
					// A disabled connector still receives its icons or label and tooltip below.
					conn.setEnabled(false);
				}

				Image[] inputIcons = PressBlockSymbols.getMonitoringIcons(
				             camShaftBlock.getType(), ii);

				// Icons are used only when both entries of the pair exist; a pair with either
				// image missing falls back to the label path.
				if ((inputIcons     != null) &&
					(inputIcons[0]  != null) &&
					(inputIcons[1]  != null))
				{
					conn.decorate(inputIcons[0], inputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getInputTooltip(
									camShaftBlock.getType(), ii), true);
				}

				// if no icon, check for label:
				else
				{
					String label = PressBlockSymbols.getMonitoringLabel(
					               camShaftBlock.getType(), ii);

					// In this text branch the tooltip is attached only when a label exists, while
					// the icon branch always attaches one.
					if (label != null)
					{
						conn.decorate(label);

						conn.addConnectorMouseHoverListener(
								PressBlockTooltipGenerator.getInputTooltip(
										camShaftBlock.getType(), ii), true);
					}

					// The state code is applied whether or not a label was found.
					conn.decorate(PressBlockSymbols.getMonitoringStateCode(
						camShaftBlock.getType(), ii));
				}
			}

			// outputs:
			for (int ii = 0; ii < p_outputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_outputConnectorSet.getConnectorAt(ii);

				Image[] outputIcons = PressBlockSymbols.getMonitoringPlainIcons(
				              camShaftBlock.getType(), ii);

				if ((outputIcons    != null) &&
					(outputIcons[0] != null) &&
					(outputIcons[1] != null))
				{
					conn.decorate(outputIcons[0], outputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getStatusTooltip(
									camShaftBlock.getType(), ii), true);
				}

				else
				{
					String label = PressBlockSymbols.getMonitoringCaption(
					               camShaftBlock.getType(), ii);

					if (label != null)
					{
						conn.decorate(label);

						conn.addConnectorMouseHoverListener(
								PressBlockTooltipGenerator.getStatusTooltip(
										camShaftBlock.getType(), ii), true);
					}

					conn.decorate(PressBlockSymbols.getMonitoringDefaultCode(
						camShaftBlock.getType(), ii));
				}
			}
		} // if block type matches

    }

    @Override
    public boolean inputExistsInTable(final byte p_inputIndex)
    {
        return (((PressCamShaftBlock)getController()).inputExistsInTable(p_inputIndex));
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
   	 * @return   false for block type 1 (no reset), true otherwise
	 **/
	@Override
	protected boolean hasReset()
	{
	    // Only type 1 skips the reset icon; every other type value draws it.
	    return (((PressCamShaftBlock)getController()).getType() != 1);
	}

	/**
	 * @return   2 for block type 1, otherwise the controller's input count.
	 **/
	@Override
    @SuppressWarnings("boxing")
	public int getNumGUIInputs()
	{
	    PressCamShaftBlock ctl = ((PressCamShaftBlock)getController());

	    // Type 1 is fixed at 2 inputs whatever the controller reports; this value feeds the start
	    // index and the tooltip's input count.
	    return (ctl.getType() == 1 ? 2 :
		                             ctl.getNumInputs());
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
		// Every call forces layout type 18, replacing whatever the caller set.
		p_layout.setOutputLayoutType(18);
	}

	/*
	 * Block type 1 does not support an open macro.
	 */
	@Override
	public boolean supportsOpenMacro()
	{
		boolean retFlag = false;

		if ((((PressCamShaftBlock)getController()).
			getType() == 1))
		{
			retFlag = (new NoSupportMacroType(). supportsMacro() ? true : false);
		}
		else
		{
			retFlag = (new SupportsMacroType().  supportsMacro() ? true : false);
		}

		return (retFlag);
	}

	@Override
	public boolean supportsClosedMacro()
	{
		// Closed macros take the no-support answer for every type of this block.
		return (new NoSupportMacroType().supportsMacro());
	}

}
