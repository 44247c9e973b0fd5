/*
 * Turns macro-editor active blocks into powerflow records, taking the block list from the
 * project's macro manager and sending each indexed block's record to the model.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;

import java.util.List;

public class MacroPowerFlowDataTranslator extends APowerflowDataTranslator {
	private MacroEditorInterface _macroMgrInterface = null;

	public MacroPowerFlowDataTranslator(PowerflowDataModel model) {
		super(model);

		// Replaces the record made by the superclass constructor with a new one holding zero
		// positions and empty arrays.
		_pfData = new PowerflowData(0, 0, ByteStreamUtils.EMPTY_BYTES, ByteStreamUtils.EMPTY_BYTES, 0, 0);
	}

	@Override
	protected void initBlocks() {
		_macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject().getMacroMgrInterface();
		_blocks = _macroMgrInterface.getBlocks();
	}

	public void translateData(List<ActiveBlock> activeBlocks, int blockCount) {
		// Notifies listeners with a null cell before the new pass starts.
		_model.resetAll();
		int arrPointer = -1;

		PowerflowData pfData = null;
		TableBlock2 windowBlock = null;


		for (ActiveBlock activeBlock : activeBlocks) {
			arrPointer = activeBlock.getBlockIndex();
			// An index of -1 means the active block has no entry in the block list, so it is
			// skipped.
			if (arrPointer != -1) {
				windowBlock = _blocks.get(arrPointer);
				// get the powerflow data for the block
				pfData = getDataForBlock(windowBlock, activeBlock);
				// update in model when we got powerflow data in hand

				if (pfData != null) {
					updateModel(pfData);
					pfData = null;
				}
			}
		}
	}
}
