package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * This is the base editing contract extended by LogicProgramManager, which adds overloads of
 * addBlock and updateBlock.
 */
public interface BlockEditingOperations {
	/**
	 * This is the plainest add. The LogicProgramManager overloads also take clocks, module
	 * configurations or user messages.
	 */
	public boolean addBlock(TableBlock2 b);

	/**
	 * Removes the given blocks.
	 */
	public boolean removeBlocks(List<TableBlock2> shouldLookUpTheBlockPositionAndDeleteTheBlockWithAppropriateDeleteAction,
			byte connectorType, boolean deleteAllBlocks);

	/**
	 * The parameter list is the same as validateConnection, so a connection can be checked with
	 * exactly the arguments later used to add it.
	 */
	public boolean addConnection(TableBlock2 sourceBlock, TableBlock2 destinationBlock, byte connectionType,
			byte connectionNumber);

	/**
	 * Identifies a connection by one block, a direction and a connection number, not by a source
	 * and destination pair.
	 */
	public boolean removeConnection(TableBlock2 block, boolean isInput, byte connectionNumber);

	public boolean updateBlock(TableBlock2 block);

	/**
	 * Indicates if it will be possible to paste the currently copied/cutted block
	 * selection into the given logic position;
	 * 
	 * @param x
	 *            the x position
	 * @param y
	 *            the y position
	 * 
	 * @return true in case paste is possible at the given position, otherwise false
	 */
	public boolean canPaste(int x, int y);

	/**
	 * Cut's the given block selection and stores the blocks in middle ware copy
	 * buffer.
	 * 
	 * @param blocks
	 *            The selection of tableBlocks which should be cutted.
	 * 
	 * @return true if the blocks are stored in middle ware copy buffer.
	 * 
	 */
	public boolean cutBlocks(List<TableBlock2> blocks);

	/**
	 * Copy the list of head blocks and stores the copied blocks in middleware copy
	 * buffer.
	 * 
	 * @param blocks
	 *            The logical blocks which should be copied.
	 * 
	 * @return true if the blocks are stored in middle ware copy buffer.
	 * 
	 * 
	 */
	public boolean copyBlocks(List<TableBlock2> blocks);

	/**
	 * Pastes the blocks from the copy buffer to the given location.
	 * 
	 * @param x
	 *            The x position
	 * @param y
	 *            The y position
	 * 
	 * @return the result of the paste operation.
	 * 
	 */
	public IPasteResult pasteBlocks(int x, int y);

	/**
	 * Checks if an existing block in logic table exists.
	 */
	public boolean existsBlock(int x, int y);

	/**
	 * The FS, ST and numeric flag connector counts are reported separately, with reserved flags
	 * and the maximum flag count below.
	 */
	public int getUsedFSFlagConnectorCount();

	public int getUsedSTFlagConnectorCount();

	public int getUsedNumericFlagConnectorCount();

	public int getReservedFlagsCount();

	public boolean validateConnection(TableBlock2 sourceBlock, TableBlock2 destinationBlock, byte connectionType,
			byte connectionNumber);

	/**
	 * Gets GUI Y-Coordinate value of given Y-ID.
	 */
	public int getGuiYCoord(int yID, int maxYID);

	/**
	 * All blocks in the list move to the one target position and page given.
	 */
	public boolean moveBlock(List<TableBlock2> blocks, int newX, int newY, int newPage);

	/*
	 * Determines whether a connection from the source to the given block is valid.
	 */
	public boolean isConnectionValid(TableBlock2 source, TableBlock2 block, byte sourceIO, byte sinkInputNumber);

	public boolean isNewLogicBlkWithNegationSupported();
	
	public boolean isNewXOR2WithNegationSupported();


	/**
	 * Returns nothing, so the caller gets no success indication, unlike most editing operations
	 * here.
	 */
	public void updateProjectDataWithNewProjectText(String oldProjectText, String newProjectText, TableBlock2 tb);

	/**
	 * Cancels the current In-Memory Program or Configuration which has become
	 * involved in editing.
	 */
	public boolean restoreProjectToOriginalStateOnCancel();
	
	public int getMaxNumFlags();

	public boolean isFeatureSupported(FeatureId feature);

	
}
