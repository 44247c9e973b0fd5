package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockTooltipGenerator;

import org.eclipse.swt.graphics.Image;

/**
 * Block definition for an operating mode press block.
 */
public class GUIOperatingModeBlock extends GUIPressBlock
        implements IGUILogicType 
{
	/**
	 * Decorate the connectors with an icon or String value, as necessary.
	 *
	 * @param      p_inputConnectorSet - the set of input connectors
	 * @param      p_outputConnectorSet - the set of output connectors
	 */
	@Override
	public void decorateConnectors(InputConnectorSet  p_inputConnectorSet,
	                               OutputConnectorSet p_outputConnectorSet)
	{
		// Iterate thru only IO indexes on this block (not style-based IO conns):
		if (getController() instanceof PressOperatingModeBlock)
		{
			// Any other controller class leaves all connectors undecorated.
			PressOperatingModeBlock operatingModeBlock =
			    (PressOperatingModeBlock) getController();

            // IO lines:
			for (int ii = 0; ii < p_inputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_inputConnectorSet.getConnectorAt(ii);

				// if this input is not enabled for THIS block, then gray out,
				// even though it may be selected in the dialog, it cannot be used:
				if (operatingModeBlock.isInputAvailable((byte) ii) == false)
				{
					// Disabled inputs still get icons or labels and a tooltip.
					conn.setEnabled(false);
				}

				// Lookups are keyed by block type and index, so the same index can show different
				// symbols per type.
				Image[] inputIcons = PressBlockSymbols.getIcons(
				         operatingModeBlock.getType(), ii);

				// A pair with either image missing falls through to the text path.
				if ((inputIcons     != null) &&
					(inputIcons[0]  != null) &&
					(inputIcons[1]  != null))
				{
					conn.decorate(inputIcons[0], inputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getModeTooltip(
									operatingModeBlock.getType(), ii), true);
				}

				// if no icon, check for label:
				else
				{
					String label = PressBlockSymbols.getLabel(
									operatingModeBlock.getType(), ii);

					if (label != null)
					{
						conn.decorate(label);
					}

					// The state code is applied whether or not a label exists, and the tooltip
					// follows in both branches.
					conn.decorate(PressBlockSymbols.getStateCode(
						operatingModeBlock.getType(), ii));

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getModeTooltip(
									operatingModeBlock.getType(), ii), true);
				}
			}

			// outputs:
			for (int ii = 0; ii < p_outputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_outputConnectorSet.getConnectorAt(ii);

				// Outputs use the plain icon set; only the icon branch adds an output tooltip.
				Image[] outputIcons = PressBlockSymbols.getPlainIcons(
							  operatingModeBlock.getType(), ii);

				if ((outputIcons    != null) &&
					(outputIcons[0] != null) &&
					(outputIcons[1] != null))
				{
					conn.decorate(outputIcons[0], outputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getOutputTooltip(
									operatingModeBlock.getType(), ii), true);
				}

				else
				{
					String label = PressBlockSymbols.getCaption(
								   operatingModeBlock.getType(), ii);

					if (label != null)
					{
						conn.decorate(label);
					}

					// The default code is set even when no caption was found, and text-only
					// outputs get no tooltip.
					conn.decorate(PressBlockSymbols.getDefaultCode(
						operatingModeBlock.getType(), ii));
				}
			}
		} // if block type matches

    }

    @Override
    public boolean inputExistsInTable(final byte p_inputIndex)
    {
        // Every input index is reported as present in the table.
        return (true);
    }

	/**
	 * Whether the input designated by the parameter is "virtual".  "Virtual"
	 * inputs are added to the block automatically and should not be included
	 * in properties dialogs.
	 *
	 * @param p_inputIndex
	 *            The index of the icons array.
	 * @return Whether the input is virtual.
	 */
    @Override
	public boolean isVirtualIO(final byte p_inputIndex) { return false; }

    @Override
    public int getTypeCode()
    {
        return 12;
    }
    
    @Override
	public boolean supportsOpenMacro()
	{
		// Open macros take the supporting answer for every type of this block.
		return (new SupportsMacroType().supportsMacro() ? true : false);
	}
    
	@Override
	public boolean supportsClosedMacro()
	{
	    return (new NoSupportMacroType().supportsMacro());
	}
}
