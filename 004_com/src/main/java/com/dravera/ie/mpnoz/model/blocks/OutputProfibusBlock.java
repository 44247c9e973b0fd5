/*
 * Controller for a fieldbus output block built on CopyModuleBlockModel, with its own GUI cell and
 * no image. Its output and I/O texts come from the block, except for a temporary block, which
 * shows the TEMP_STRING placeholder instead.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUIOutputProfibus;
import com.dravera.ie.mpnoz.blocks.BlockConnectivity;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

public class OutputProfibusBlock extends CopyModuleBlockModel
{
	public OutputProfibusBlock(PageDataModelInterface aPageDataModel)
	{
		super(aPageDataModel);
	}

	@Override
	protected IGUICellType createGUIBlock()
	{
		return new GUIOutputProfibus();
	}

	@Override
	public String getMainImage()
	{
		//OutputProfibus has NO image
		return null;
	}

	@Override
	public boolean isPhysicalInput()
	{
		return ((BlockConnectivity) getBlock()).isPhysicalInput();
	}

	/**
	 * Returns the output string to display in the ProfibusOutput
	 * 
	 * @return Output String
	 */
	public String getOutput()
	{
		// The cast runs before the temporary check, so even a temporary block must be a
		// FieldbusCopyBlock2.
		FieldbusCopyBlock2 block = (FieldbusCopyBlock2) getBlock();
		if (isTempBlock())
		{
			return TableBlock2.TEMP_STRING;
		}
		return block.getOutput();
	}

	@Override
	public List<String> getPhysicalInputList()
	{
	  //There is no physicalInputList for Profibus inputs
		return null;
	}

	@Override
	public List<String> getPhysicalOutputList()
	{
	  // Output choices come from the hardware interface's output side, while the input list above
	  // is null.
	  return getHWInterface().getAllAvailableOutputsForOutputSide();
	}
	
	@Override
	public boolean isFieldBusIO()
	{
		return true;
	}
	
	@Override
	public boolean isStandardInput(byte aPort)
	{
		// Every port counts as a standard input.
		return true;
	}
	
	@Override
	public String getIOString()
	{
		if (isTempBlock())
		{
			return TableBlock2.TEMP_STRING;
		}
		else
		{
			return super.getIOString();
		}
	}
}
