/*
 * Controller for an init-value block. It reads the initial value and duration from the stored
 * GenericInitBlock and supplies the GUI cell, UI model and settings dialog. processBlock takes the
 * values from the UI model once initUIModel has run, and from the stored block otherwise. It then
 * saves a newly built INIT_VALUE_BLOCK at the block's current position.
 */
package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInitValueBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.InitValueBlockSettingDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.InitValueBlockUIModel;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

/**
 * A Model for {@link GenericInitBlock}.
 */
public class InitValueBlockModel extends AbstractBlockController
{
	/**
	 * Null until initUIModel runs, so getGUIEditor passes null to the dialog if it is called
	 * first.
	 */
	private InitValueBlockUIModel uiModel;

	public InitValueBlockModel(PageDataModelInterface pageModel)
	{
		super(pageModel);
	}

	@Override
	public String getMainImage()
	{
		return "images/newPalette_InitValue_32.png";
	}

	@Override
	public String getPrintImage()
	{
		return getMainImage();
	}

	public int getInitValue()
	{
		// The cast requires the underlying block to be a GenericInitBlock.
		return ((GenericInitBlock)getBlock()).getInitValue();
	}

	public int getDuration()
	{
		return ((GenericInitBlock)getBlock()).getInitValueDuration();
	}

	@Override
	protected IGUICellType createGUIBlock()
	{
		return new GUIInitValueBlock();
	}

	@Override
	public void initUIModel()
	{
		uiModel = new InitValueBlockUIModel(this);
	}

	@Override
	public IUIModel getUIModel()
	{
		return uiModel;
	}

	@Override
	public IPnozPropertyDialog getGUIEditor()
	{
		return new InitValueBlockSettingDialog(getApplicationShell(), 
				(InitValueBlockUIModel) getUIModel());
	}

	@Override
	public void processBlock()
	{
		int initialValue = 0, duration;
		InitValueBlockUIModel uiModel = (InitValueBlockUIModel) getUIModel();
		if (uiModel != null)
		{
			// The boolean setting is stored as 1 for true and 0 for false.
			initialValue = uiModel.getInitialOutputValue1().getValue() ? 1 : 0;
			duration = uiModel.getDuration().getValue();
			setEquipmentId(uiModel.getEquipmentIDValue());
		}
		else
		{
			// With no UI model, the equipment ID is left as it is and the stored values are
			// reused, so the rebuilt block keeps its settings.
			initialValue = getInitValue();
			duration = getDuration();
		}

		saveBlock(GenericInitBlock
				.createBlock(SafetyBlockType.INIT_VALUE_BLOCK, getBlockX(), getBlockY(), initialValue,
						duration)
				.build());
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block)
	{}

}
