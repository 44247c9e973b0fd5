/*
 * Edits a block that mutes messages for a list of element ids. The dialog supplies the ids through
 * setElementIds, and processBlock builds and saves a new element block from them at the block's
 * position. setDataFromBlock copies nothing, so the stored ids are read back only through
 * getElementIds, which asks the saved block for its id map.
 */
package com.dravera.ie.mpnoz.model.muting;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.mutingblocks.GUIPVISMutingMsgBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks.PVISMutingMsgBlockDialog;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;
import java.util.Map;

public class PvisMutingMsgBlockModel extends AbstractBlockController {

	/**
	 * Null until setElementIds runs; processBlock passes it to the builder as it is.
	 */
	List<Integer> _listOfElementIds;

	public PvisMutingMsgBlockModel(PageDataModelInterface lnkMiddle) {
		super(lnkMiddle);
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIPVISMutingMsgBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new PVISMutingMsgBlockDialog(super.getApplicationShell(), this);
	}

	@Override
	public String getMainImage() {
		return "images/MutePVISMessages32x32.png";
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	// Methodenoverrids für alle Blöcke!

	@Override
	protected void setDataFromBlock(TableBlock2 block) {
	}

	public void setElementIds(List<Integer> list) {
		this._listOfElementIds = list;
	}

	@Override
	public int getNumInputs() {
		return super.getNumInputs();
	}

	public Map<Integer, String> getElementIds() {
		// Casts the saved block, so that block must be a PVISMutingElement.
		return ((PVISMutingElement)getBlock()).getElementIdsWithEquipIdsForMuting();
	}

	@Override
	public void processBlock() {

		// Uses the block's current position, so saving keeps the block in place.
		saveBlock(PVISMutingElement.create(SafetyBlockType.PVIS_MUTING_ELEMENT,
				getBlockX(), getBlockY(), _listOfElementIds).build());
	}
}
