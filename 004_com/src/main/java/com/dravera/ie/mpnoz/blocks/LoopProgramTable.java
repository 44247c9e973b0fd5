/*
 * Keeps a program's block table for a table type with feedback loop blocks, adding loop handling
 * on top of MacroBlockManager. The long constructor passes every section stream to the parent. It
 * then reads the loop id-and-position section, linking each LoopOutputBlock and LoopInputBlock in
 * _blocks to a loop number by matching coordinates, and generateLOOPBlockIdAndPositionByteStream
 * writes that layout back. Outputs and inputs are tied by loop number: cutting or removing an
 * output also takes its inputs, and the feedback loop id pool decides whether another output may
 * be placed. Macro properties data is parsed into, and regenerated from, MacroDefinition objects.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.hardware.NoDelimiterCheckSerializer;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * all of the blocks, connectors and links and sheets for this
 * program.
 *
 */
public class LoopProgramTable extends MacroBlockManager {
	private static final Logger LOG = LoggerFactory.getLogger(LoopProgramTable.class);
	private static final long serialVersionUID = 5147867437112604764L;

	/**
	 * The limit that getMaxNumLoopOutputIds reports for this table type.
	 */
	public static final int MAX_NUM_LOOP_OUTPUT_IDS_PRE_MB1 = 254;

	public LoopProgramTable(ProgramTableManager programTableManager) {
		super(programTableManager);
	}
	
	public LoopProgramTable(ProgramTableManager programTableManager,
			byte[] tableLengthCodeBytes, byte[] programTableNameByteStream,
			byte[] programTableCommentByteStream, 
			byte[] blockInterValSettingsByteStream, byte[] pageSettingsAndConfigBlocks, byte[] calibrationSettingsBytes, byte[] groundConnectorConfigurations, 
			byte[] moduleReplacementSettingBytes, byte[] modulesWithStatusByteStream, byte[] enableODsByteStream, byte[] signalIncializationListByteStream, byte[] blockNumberCodeBytes,
			byte[] pageNumbersAndLimits, byte[] activeBlockListByteStream, byte[] connectorListByteStream, byte[] connectorPositionByteStream,
			byte[] connectorWarningListByteStream, 
			byte[] singleInputTriggerTypesByteStream, byte[] linkModuleLinkedOrUnlinkedByteStream, byte[] linkModuleListByteStream,
			byte[] blockNameListByteStream, byte[] roomListByteStream, byte[] blockCommentListByteStream, 
			byte[] linkableBlockSynchronizationListByteStream, byte[] macroPropertiesDataByteStream, 
			byte[] diagnosticStatusByteStream, 
			byte[] extendedDiagnosticsModuleListByteStream, byte[] extendedDiagnosticsDataBlockPositionsByteStream,
			byte[] tableExtensionByteStream1, byte[] tableExtensionByteStream2, byte[] tableExtensionByteStream3,
			byte[] blockIDAndPositionByteStream) {
		
		super(programTableManager, tableLengthCodeBytes, programTableNameByteStream, programTableCommentByteStream,
				blockInterValSettingsByteStream, pageSettingsAndConfigBlocks, calibrationSettingsBytes, groundConnectorConfigurations, 
				moduleReplacementSettingBytes, modulesWithStatusByteStream, enableODsByteStream, signalIncializationListByteStream,
				blockNumberCodeBytes, pageNumbersAndLimits, activeBlockListByteStream, connectorListByteStream, connectorPositionByteStream,
				connectorWarningListByteStream, singleInputTriggerTypesByteStream, linkModuleLinkedOrUnlinkedByteStream, linkModuleListByteStream,
				blockNameListByteStream, roomListByteStream, blockCommentListByteStream, 
				linkableBlockSynchronizationListByteStream, macroPropertiesDataByteStream, diagnosticStatusByteStream, 
				extendedDiagnosticsModuleListByteStream, extendedDiagnosticsDataBlockPositionsByteStream,
				tableExtensionByteStream1, tableExtensionByteStream2, tableExtensionByteStream3);
		
		// The stream needs one 4-byte entry per output block, plus two bytes and one 4-byte entry
		// per input block when outputs exist; a shorter stream makes the scans below index past
		// its end.
		this.parseLOOPBlockIdsAndPositions(blockIDAndPositionByteStream);
	}

	/**
	 * Each entry is 4 bytes: LOOP number, x position and the y position as two bytes.
	 */
	public void parseLOOPBlockIdsAndPositions(byte[] blockIDAndPositionByteStream) {
		List<LoopOutputBlock> outputBlocks = this.getCopyModuleBlockLOOPOutputs();
		List<LoopInputBlock> inputBlocks = this.getCopyModuleBlockLOOPInputs();
		int loopOutputNum = 0;
		int loopOutputBlockX = 1;
		int loopOutputBlockY = 2;
		
		String LOOP_OUTPUT_ID_PREFIX = CopyModuleBlockModel.LOOP_DOT;
		int numOutputBlocks = outputBlocks.size();
		int numInputBlocks = inputBlocks.size();
		// Each output block rescans the table from its start. An entry matches when its x byte,
		// read unsigned, equals the block's x and its two y bytes, read as an unsigned short,
		// equal the block's y. At most numOutputBlocks entries are examined, and a block with no
		// matching entry keeps its current output.
		for(int i = 0; i < numOutputBlocks; i++) {
			LoopOutputBlock loopOutBlock = outputBlocks.get(i);
			int blockX = loopOutBlock.getX();
			int blockY = loopOutBlock.getY();
			loopOutputNum = 0;
			loopOutputBlockX = 1;
			loopOutputBlockY = 2;
			for(int j =0  ; j < numOutputBlocks; j++) {
				byte blkPosY0 = blockIDAndPositionByteStream[loopOutputBlockY];
				byte blkPosY1 = blockIDAndPositionByteStream[loopOutputBlockY +1];
				int blkY = ByteStreamUtils.bytesToUnsignedShort(blkPosY0, blkPosY1);
				
				if((blockIDAndPositionByteStream[loopOutputBlockX] & 0xFF) == blockX && blkY == blockY) {
					// Java bytes are signed, so adding 256 restores the range 0..255; for example,
					// byte -2 becomes loop number 254.
					int loopOutNum = blockIDAndPositionByteStream[loopOutputNum];
					if (loopOutNum < 0) {
						loopOutNum = 256 + loopOutNum;
					}
					loopOutBlock.setOutput("" + LOOP_OUTPUT_ID_PREFIX + loopOutNum);
					// The loop number is locked in the same feedback loop id pool that
					// canDropAnotherLOOPOutput queries, and it is also recorded in the used list.
					this.getFeedbackLoopIdPool().lockId(loopOutNum);
					this.addLOOPOutputNumberToUsedList(loopOutNum);
					break;
				} else {
					// No match yet, so all three offsets move together to the next 4-byte entry.
					loopOutputNum += 4;
					loopOutputBlockX += 4;
					loopOutputBlockY += 4;
				}
			}
		}
		
		// the input entries follow the output entries and the delimiter
		int loopInputStart = outputBlocks.size() > 0 ? outputBlocks.size()*4 + 2 : 0;
		// Example: with three output blocks the input entries start at 3*4 + 2 = 14, with x at 15
		// and y at 16-17. With no outputs there is no delimiter and they start at 0, which matches
		// what generateLOOPBlockIdAndPositionByteStream writes.
		int loopInputNumber = loopInputStart;
		int loopInputX = loopInputNumber + 1;
		int loopInputY = loopInputNumber + 2;
		
		// Input blocks are matched the same way, scanning at most numInputBlocks entries from
		// loopInputStart. The number found only sets the input's reference string; the pool and
		// the used list are left unchanged.
		for(int i = 0; i < numInputBlocks; i++) {
			LoopInputBlock loopInBlock = inputBlocks.get(i);
			int blockX = loopInBlock.getX();
			int blockY = loopInBlock.getY();
			loopInputNumber = loopInputStart;
			loopInputX = loopInputNumber + 1;
			loopInputY = loopInputNumber + 2;
			for(int j =0  ; j < numInputBlocks; j++) {
				
				byte blkPosY0 = blockIDAndPositionByteStream[loopInputY];
				byte blkPosY1 = blockIDAndPositionByteStream[loopInputY +1];
				int blkY = ByteStreamUtils.bytesToUnsignedShort(blkPosY0, blkPosY1);
				if((blockIDAndPositionByteStream[loopInputX] & 0xFF) == blockX  && blkY == blockY) {
					int loopInNum = blockIDAndPositionByteStream[loopInputNumber];
					if (loopInNum < 0) {
						loopInNum = 256 + loopInNum;
					}
					loopInBlock.setInput("" + LOOP_OUTPUT_ID_PREFIX + loopInNum);
					break;
				} else {
					loopInputNumber += 4;
					loopInputX += 4;
					loopInputY += 4;
				}
			}
		}
	}

	/**
	 * Each block becomes one entry: the loop number cast to a byte, x through write(int), which
	 * keeps only the low 8 bits, then the bytes from shortToBytes(y). Outputs come first, then
	 * inputs, and each non-empty group is followed by the double delimiter. An empty group writes
	 * neither entries nor delimiter, so a table without loop blocks yields an empty array.
	 */
	@Override
	public byte[] generateLOOPBlockIdAndPositionByteStream() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] doubleDelimiter = UnicodeEncoding.DOUBLE_DELIMITER;
		List<LoopOutputBlock> outputBlocks = this.getCopyModuleBlockLOOPOutputs();
		List<LoopInputBlock> inputBlocks = this.getCopyModuleBlockLOOPInputs();
		
		LoopOutputBlock loopOutBlock = null;
		LoopInputBlock loopInBlock = null;
		
		if(outputBlocks.size() > 0) {
			for(int i = 0; i < outputBlocks.size(); i++) {
				loopOutBlock = outputBlocks.get(i);
				bos.write((byte)loopOutBlock.getLOOPOutputNumber());
				bos.write(loopOutBlock.getX());
				byte[] blockOutY = ByteStreamUtils.shortToBytes(loopOutBlock.getY());
				
				bos.write(blockOutY, 0, blockOutY.length);
			}
			bos.write(doubleDelimiter, 0, doubleDelimiter.length);
		}
		
		if(inputBlocks.size() > 0) {
			for(int i = 0; i < inputBlocks.size(); i++) {
				loopInBlock = inputBlocks.get(i);
				bos.write((byte)loopInBlock.getLOOPOutputNumber());
				bos.write(loopInBlock.getX());
				byte[] blockInY = ByteStreamUtils.shortToBytes(loopInBlock.getY());
				
				bos.write(blockInY, 0, blockInY.length);
			}
			bos.write(doubleDelimiter, 0, doubleDelimiter.length);
		}
		
		return bos.toByteArray();
	}

	@Override
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputs() {
		// Builds a fresh list in _blocks order on every call, so callers can change the returned
		// list without affecting the table.
		List<LoopInputBlock> loopInputBlocks = new ArrayList<LoopInputBlock>();
		for(TableBlock2 block : this._blocks) {
			if(block instanceof LoopInputBlock) {
				loopInputBlocks.add((LoopInputBlock)block);
			}
		}
		return loopInputBlocks;
	}

	@Override
	public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int loopOutputNumber) {
		// A linear scan of all blocks; an empty result means no input refers to that loop number.
		List<LoopInputBlock>loopInputBlocks = Lists.newArrayList();
		for(TableBlock2 block : this._blocks) {
			if(block instanceof LoopInputBlock) {
				LoopInputBlock tmpLoopInputBlk = (LoopInputBlock)block;
				if(tmpLoopInputBlk.getLOOPOutputNumber() == loopOutputNumber) {
					loopInputBlocks.add(tmpLoopInputBlk);
				}
			}
		}
		return loopInputBlocks;
	}

	@Override
	public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
		List<LoopOutputBlock>loopOutputBlocks = Lists.newArrayList();
		for(TableBlock2 block : this._blocks) {
			if(block instanceof LoopOutputBlock) {
				loopOutputBlocks.add((LoopOutputBlock)block);
			}
		}
		return loopOutputBlocks;
	}

	@Override
	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		// Runs a full block scan for each output block, so the cost grows with outputs times
		// blocks. A number is listed once for each output block that carries it.
		List<LoopOutputBlock> outputBlocks = this.getCopyModuleBlockLOOPOutputs();
		List<Integer> loopOutputNumbersWithoutCorrespondingInputs = new ArrayList<Integer>();
		
		for(LoopOutputBlock block : outputBlocks) {
			if(this.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(block.getLOOPOutputNumber()).size() == 0) {
				loopOutputNumbersWithoutCorrespondingInputs.add(block.getLOOPOutputNumber());
			}
		}
		return loopOutputNumbersWithoutCorrespondingInputs;
	}

	@Override
	
	/**
	 * Returns {@code true} if there is room for another LoopOutputBlock to be placed on this table.
	 */
	public boolean canDropAnotherLOOPOutput() {
		// A result of -1 from getNextFreeId is taken to mean that no loop output id is left.
		return this.getFeedbackLoopIdPool().getNextFreeId() != -1;
	}

	@Override
	public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int loopOutputNumber) {
		// Returns the first output block in _blocks with that number, or null when there is none.
		for(TableBlock2 block : this._blocks) {
			if(block instanceof LoopOutputBlock) {
				LoopOutputBlock loopOut = (LoopOutputBlock) block;
				if(loopOut.getLOOPOutputNumber() == loopOutputNumber) {
					return loopOut;
				}
			}
		}
		return null;
	}

	@Override
	public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> userSelectedBlocks, boolean cutAction) {
		// The list returned by the parent is extended in place with the loop inputs that a cut
		// would leave behind.
		List<TableBlock2> blkList = super.getInvalidBlockListForDeleteAction(userSelectedBlocks, cutAction);
		this.addBlocksAssociatedWithLoopOutputBlocks(userSelectedBlocks, cutAction, blkList);
		return blkList;
	}

	/**
	 * Acts only on a cut. For each selected LoopOutputBlock, every input with the same loop number
	 * is looked for in the selection by x and y position, not by identity. An input found at no
	 * selected position is added to blkList once; contains prevents duplicates when two selected
	 * outputs share a number.
	 */
	protected void addBlocksAssociatedWithLoopOutputBlocks(List<TableBlock2> userSelectedBlocks, boolean cutAction,
			List<TableBlock2> blkList) {
		LoopOutputBlock loopOutput;
		LoopInputBlock associatedLoopInputBlock;
		boolean found;
		int loopInputFinalX;
		int loopInputFinalY;
		for(TableBlock2 block : userSelectedBlocks) {
			if(block instanceof LoopOutputBlock && cutAction) {
				loopOutput = (LoopOutputBlock)block;
				
				List<LoopInputBlock> associatedLoopInputBlocks = this.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(loopOutput.getLOOPOutputNumber());
				// MAKE SURE ALL BLOCKS HAVE A CORRESPONDING INPUT OR OUTPUT BLOCK TO BE SELECTED
				for(int i = 0; i < associatedLoopInputBlocks.size(); i++) {
					associatedLoopInputBlock = associatedLoopInputBlocks.get(i);
					found = false;
					loopInputFinalX = associatedLoopInputBlock.getX();
					loopInputFinalY = associatedLoopInputBlock.getY();
					
					for(TableBlock2 block2 : userSelectedBlocks) {
						if(block2.getX() == loopInputFinalX && block2.getY() == loopInputFinalY) {
							found = true;
							break;
						}
					}
					if(!found) {
						if(!blkList.contains(associatedLoopInputBlock)) {
							blkList.add(associatedLoopInputBlock);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean canCutOrDeleteBlockSelection(List<TableBlock2> userSelectedBlocks) {
		// Both lists come from the same parent call with cutAction false. If the parent reports no
		// invalid blocks, meaning null or empty, the selection is allowed at once.
		List<TableBlock2> outputRestrictedBlkList = super.getInvalidBlockListForDeleteAction(userSelectedBlocks, false);
		List<TableBlock2> inputRestrictedBlkList = super.getInvalidBlockListForDeleteAction(userSelectedBlocks, false);
		if(outputRestrictedBlkList == null || outputRestrictedBlkList.size() <= 0) {
			if(inputRestrictedBlkList == null || inputRestrictedBlkList.size() <= 0) {
				return true;
			}
		}
		// Otherwise the selection is refused when any selected output still has loop inputs
		// anywhere in the table, even inputs that are themselves selected.
		for(TableBlock2 block : userSelectedBlocks) {
			if(block instanceof LoopOutputBlock) {
				if(this.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(((LoopOutputBlock) block).getLOOPOutputNumber()).size() > 0) {
					return false;
				}
			}
		}
		
		return true;
	}

	@Override
	public boolean canCopyBlockSelection(List<TableBlock2> userSelectedBlocks) {
		
		// Copying is never restricted for this table type.
		return true;
	}


	@Override
	protected void parseMacroPropertiesDataByteStream(byte[] macroPropertiesDataByteStream) {
		if(macroPropertiesDataByteStream == null || macroPropertiesDataByteStream.length == 0) {
			return;
		}
		
		// Each entry's macro id byte is looked up in the map from preliminaryMacroDefinitionMap.
		// Its data goes to that definition's non-safe stream manager.
		SortedMap<Byte, MacroDefinition> macroDefMap = this.preliminaryMacroDefinitionMap();
		
		int tableLength = macroPropertiesDataByteStream.length;
		int pos = 0;
		
		byte macroID;
		byte[] macroPropDataArray;
		MacroDefinition macroDef;
			
		int totalLength;
		
		byte tmpLength0;
		byte tmpLength1;
		byte tmpMacroID;
		
		// each entry: two length bytes, the macro id, then (length - 1) bytes of properties data
		while(pos < tableLength) {
			// A trailing fragment shorter than two length bytes plus an id is logged and ends
			// parsing; entries already parsed are kept.
			if(tableLength - pos < 3) {
				LOG.warn("Incomplete macro properties entry at position {}", pos);
				break;
			}
			tmpLength0 = macroPropertiesDataByteStream[pos++];
			tmpLength1 = macroPropertiesDataByteStream[pos++];
			tmpMacroID = macroPropertiesDataByteStream[pos++];
			
			// The length counts the id byte. For example, a length of 4 means the id plus 3 data
			// bytes, and the entry takes 2 + 1 + 3 = 6 bytes in total.
			totalLength = ByteStreamUtils.bytesToUnsignedShort(tmpLength0, tmpLength1);
			
			// A length of 0, or one whose data would run past the end of the stream, stops parsing
			// instead of reading out of range.
			if(totalLength < 1 || totalLength - 1 > tableLength - pos) {
				LOG.warn("Invalid macro properties entry length {} at position {}", totalLength, pos);
				break;
			}
			
			macroID = tmpMacroID;
			
			macroPropDataArray = new byte[totalLength-1];
			
			int startPos = pos; 
			// The destination array, sized totalLength - 1, is passed with the position just after
			// the id.
			macroPropDataArray = ByteStreamUtils.copySubsetByteStream2(macroPropertiesDataByteStream, macroPropDataArray, startPos);
			macroDef = macroDefMap.get(macroID);
		
			macroDef.getMacroNonSafeByteStreamManager().parseMacroPropertiesDataByteStream(macroPropDataArray, macroDef);
			
			// Advances past the data bytes only, because the length bytes and the id were already
			// consumed by the post-increments above.
			pos += totalLength - 1;
		}
	}
	
	@Override
	public byte[] generateMacroPropertiesDataBSOnUpgrade(SortedMap<Byte, MacroDefinition> macroDefMap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		if(macroDefMap == null || macroDefMap.size() <= 0) {

			this._macroPropertiesDataByteStream = bos.toByteArray();
			return this._macroPropertiesDataByteStream;
		}
		
		byte[] newStream = null;
		
		Collection<MacroDefinition> macroDefList = macroDefMap.values();
		for(MacroDefinition macroDef : macroDefList) {
			NoDelimiterCheckSerializer delimCheckSerializer = new NoDelimiterCheckSerializer(this);
			newStream = delimCheckSerializer.generateMacroPropertiesDataByteStream(macroDef, CLEAR_MACRO_PROPERTIES_DATA_ON_DOWNLOAD);
			bos.write(newStream, 0, newStream.length);
			
		}
		this._macroPropertiesDataByteStream = bos.toByteArray();
		return this._macroPropertiesDataByteStream;
	}

	@Override
	public boolean removeSingleBlock(TableBlock2 block, boolean finalDelete, int historyNumberForStateChange,
			boolean undoStateChange) {
		// Loop inputs are removed only when the parent actually deleted the output block.
		boolean blkDeleted = super.removeSingleBlock(block, finalDelete, historyNumberForStateChange, undoStateChange);
		if(blkDeleted) {
			if(block instanceof LoopOutputBlock) {
				List<LoopInputBlock> correspondingInputBlocks = this.getCopyModuleBlockLOOPInputsForLOOPOutputNumber(
						((LoopOutputBlock)block).getLOOPOutputNumber());
				for(LoopInputBlock tmpInputBlk : correspondingInputBlocks) {
					// Each input with the deleted output's number is removed with finalDelete
					// false, but with the same history number and undo flag. These calls pass
					// through this override again, yet inputs are not LoopOutputBlock, so nothing
					// further cascades. The return value reflects only the original block.
					this.removeSingleBlock(tmpInputBlk, false, historyNumberForStateChange, undoStateChange);
				}
			}
		}
		return blkDeleted;
	}

	@Override
	public int getMaxNumLoopOutputIds() {
		return MAX_NUM_LOOP_OUTPUT_IDS_PRE_MB1;
	}
}
