/*
 * Turns live active-block data into powerflow records and passes them to the shared
 * PowerflowDataModel. The constructor fills the block list through the subclass's initBlocks, then
 * creates one reusable record. getDataForBlock loads that record for one block and updateModel
 * hands it to the model.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PowerFlow Data Translator.
 */
public abstract class APowerflowDataTranslator {
	private static final Logger logger = LoggerFactory.getLogger(APowerflowDataTranslator.class);
	
	/** Data model holder */
	protected final PowerflowDataModel _model;
	/** list of blocks in the program */
	protected List<TableBlock2> _blocks;
	/** powerflow data */
	protected PowerflowData _pfData;

	public APowerflowDataTranslator(PowerflowDataModel model) {
		_model = model;
		// Runs the subclass hook during construction, so _blocks is ready before any translate
		// call.
		initBlocks();
		_pfData = new PowerflowData(0, 0, ByteStreamUtils.EMPTY_BYTES, ByteStreamUtils.EMPTY_BYTES, 0, 0);
	}
	
	/**
	 * Initialise the blocks from the program
	 */
	protected abstract void initBlocks();
	
	/**
	 * Overwrites the single shared _pfData with the block's grid position and active IO and flag
	 * indices, and returns that same instance each time, so each result must reach updateModel
	 * before the next call.
	 */
	protected PowerflowData getDataForBlock(TableBlock2 block, ActiveBlock activeBlock)
	{
		final byte[] ioms = activeBlock.getListOfActiveIOIndices();
		final int ioLenth = activeBlock.getActiveIOIndexCounter();
		final byte[] flgms = activeBlock.getListOfActiveFlagIndices();
		final int flgLength = activeBlock.getActiveOutputFlagCounter();
		
		if (_pfData != null) {
			_pfData.setGridX(block.getX());
			_pfData.setGridY(block.getY());
			_pfData.setIOData(ioms, ioLenth);
			_pfData.setFlagData(flgms, flgLength);
		}
		
		return _pfData;
	}
	
	/**
	 * Update the model with the data - adds it, or calls setDataAt() to update
	 * the existing PowerflowData object.
	 */
	protected void updateModel(PowerflowData pfData)
	{
		logger.debug("Update PowerflowModel {} with PowerflowData {}", _model, pfData);
		int x = pfData.getGridX();
		int y = pfData.getGridY();
		// A null at this grid position means the model holds no entry, so the record is added;
		// otherwise the entry gets the new arrays and counts.
		if (_model.getDataAt(x, y) == null) {
			_model.addDataElement(pfData);
		} else {
			_model.setDataAt(x, y, pfData.getIOData(), pfData.getFlagData(), pfData.getIoLength(), pfData.getFlagLength());
		}
		
		// Clears the arrays once the model has been told, because the record is reused for the
		// next block.
		pfData.setFlagData(null, 0);
		pfData.setIOData(null, 0);
		pfData = null;
	}
}
