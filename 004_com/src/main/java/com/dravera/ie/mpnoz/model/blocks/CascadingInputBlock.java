/*
 * Controller for a cascading input block. It supplies the settings dialog, the palette image, the
 * GUI cell and the IO text, and reports the input cascade type. setDataFromBlock keeps no state,
 * so all data is read from the current block. processBlock builds a new block at the controller's
 * position, copies over the equipment id and location text, and saves it.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputCascadingBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.CascadingBlockSettingsDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class CascadingInputBlock extends CascadingBlock {

	public CascadingInputBlock(PageDataModelInterface oModl) {
		super(oModl);
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new CascadingBlockSettingsDialog(getApplicationShell(),
				MPNOZResourceManager.instance().getResourceString("CascadingBlock_dlg_title"), this);
	}

	@Override
	public String getMainImage() {
		return "images/newPalette_CascadingInput_32.png";
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIInputCascadingBlock();
	}

	public String getIOText(byte byIndex) {
		// The current block must be a com.dravera.ie.mpnoz.blocks.CascadingInputBlock or the cast fails.
		com.dravera.ie.mpnoz.blocks.CascadingInputBlock oCIBlock = (com.dravera.ie.mpnoz.blocks.CascadingInputBlock) getBlock();
		return oCIBlock.getIOString(byIndex);
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public int getCascadeType() {
		return CascadingBlock.CASCADING_INPUT;
	}

	/** Does nothing for cascading input blocks. */
	@Override
	protected void setDataFromBlock(TableBlock2 pData) {
		// No data is copied into the controller; every getter reads the current block directly.
		return;
	}

	@Override
	public void processBlock() {

		// The new block starts with only its type and position, so the descriptive fields must be
		// copied in below.
		com.dravera.ie.mpnoz.blocks.CascadingInputBlock oCIBlock = com.dravera.ie.mpnoz.blocks.CascadingInputBlock.createBuilder(SafetyBlockType.CASCADING_INPUT_BLOCK,
				getBlockX(), getBlockY()).build();
		// Equipment id, location key and description are copied from the current block so that
		// they survive being rebuilt.
		oCIBlock.setEquipmentIdAndTranslationKey(getBlock().getEquipmentId(),
				getBlock().getEquipmentIdTranslationKey());
		oCIBlock.setLocationDescTranslationKey(getBlock().getLocationDescTranslationKey());
		oCIBlock.setLocationDescription(getBlock().getLocationDescription());

		// The freshly built block goes to saveBlock, which takes it in place of the current one.
		saveBlock(oCIBlock);
	}
}
