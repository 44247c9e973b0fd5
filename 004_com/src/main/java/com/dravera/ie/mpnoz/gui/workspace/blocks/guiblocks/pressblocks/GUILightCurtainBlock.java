package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType;
import com.dravera.ie.mpnoz.model.pressblock.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockSymbols;
import com.dravera.ie.mpnoz.model.pressblock.PressBlockTooltipGenerator;

import org.eclipse.swt.graphics.Image;

/**
 * Block definition for a light curtain press block.
 */
public class GUILightCurtainBlock extends GUIPressBlock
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
		if (getController() instanceof PressLightCurtainBlock)
		{
			// Without this controller class nothing below runs and no connector is decorated.
			PressLightCurtainBlock lightCurtainBlock =
			    (PressLightCurtainBlock) getController();

            // IO lines:
			for (int ii = 0; ii < p_inputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_inputConnectorSet.getConnectorAt(ii);

				// if this input is not enabled for THIS block, then gray out,
				// even though it may be selected in the dialog, it cannot be used:
				if (lightCurtainBlock.isInputAvailable((byte) ii) == false)
				{
					// Disabled inputs are still decorated and given a tooltip below.
					conn.setEnabled(false);
				}

				// Icons and labels here are looked up by index alone, not by block type; only the
				// tooltips use the type.
				Image[] inputIcons = PressBlockSymbols.getIcons(ii);

				// Both images must exist; otherwise the label and state code path runs.
				if ((inputIcons     != null) &&
					(inputIcons[0]  != null) &&
					(inputIcons[1]  != null))
				{
					conn.decorate(inputIcons[0], inputIcons[1]);

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getModeVariantTooltip(
									lightCurtainBlock.getType(), ii), true);
				}

				// if no icon, check for label:
				else
				{
					String label = PressBlockSymbols.getLabel(ii);

					if (label != null)
					{
						conn.decorate(label);
					}

					// The state code is applied even when no label was found, and the tooltip is
					// attached in both branches.
					conn.decorate(PressBlockSymbols.getStateCode(ii));

					conn.addConnectorMouseHoverListener(
							PressBlockTooltipGenerator.getModeVariantTooltip(
									lightCurtainBlock.getType(), ii), true);
				}
			}

			// outputs - text only:
			for (int ii = 0; ii < p_outputConnectorSet.getNumConnectors(); ii++)
			{
				Connector conn = p_outputConnectorSet.getConnectorAt(ii);

				// Outputs get text only: no icons and no hover tooltip.
				String label = PressBlockSymbols.getCaption(ii);

				if (label != null)
				{
					conn.decorate(label);
				}

				conn.decorate(PressBlockSymbols.getDefaultCode(ii));
			}
		} // if block type matches

    }

    @Override
    public boolean inputExistsInTable(final byte p_inputIndex)
    {
        // Every input index counts as present in the table.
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
        return (14);
    }

    @Override
	public boolean supportsOpenMacro()
	{
		return (new SupportsMacroType().supportsMacro() ? true : false);
	}

	@Override
	public boolean supportsClosedMacro()
	{
		return (new NoSupportMacroType().supportsMacro());
	}
}
