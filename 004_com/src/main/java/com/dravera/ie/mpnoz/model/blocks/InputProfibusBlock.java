/*
 * Controller for a fieldbus input block built on CopyModuleBlockModel. It supplies its own GUI
 * cell, shows no image, and reports itself as fieldbus I/O and as standard I/O for every block
 * type.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputProfibus;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

public class InputProfibusBlock extends CopyModuleBlockModel
{

	public InputProfibusBlock(PageDataModelInterface aPageDataModel)
	{
		super(aPageDataModel);
	}

	@Override
	protected IGUICellType createGUIBlock()
	{
		return new GUIInputProfibus();
	}

	@Override
	public String getMainImage()
	{
		// NO image show in GUIInputProfibus
		return null;
	}

	@Override
	public boolean isStandardIO(SafetyBlockType aType)
	{
		return true;
	}
	
	@Override
	public boolean isFieldBusIO()
	{
		return true;
	}

}
