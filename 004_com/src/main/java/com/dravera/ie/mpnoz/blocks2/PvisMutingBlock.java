/*
 * Represents the PVIS muting block, which records a set of element IDs as a bit field in the table
 * byte stream. The constructors and setIdsForMuting turn each ID into one set bit, starting at
 * table byte 2, and getElementIdsFromByteStream walks 13 bytes to recover the list.
 * getElementIdsWithEquipIdsForMuting maps those IDs to equipment IDs through a block workspace.
 * cloneBlock uses createGenericPVISMutingBlock to turn a restored block into a PVISMutingElement
 * carrying the same IDs, unique ID and diagnostic module ID.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockExtension;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder5;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;
import java.util.Map;

public class PvisMutingBlock extends BaseLogicBlock implements BlockExtension {

	static final long serialVersionUID = -1780430713759607264L;

	private static short moduleId = 0x86;

	private static int inputSize = 14;
	
	private static int outputSize = 0;
	
	private static String blockName = "PVIS Muting Block";
	
	private static byte idsPerByte = 8;

	private static byte offsetToIdBytes = 2;
	
	/**
	 * When reading back, 13 bytes of 8 bits give room for IDs 1 to 104.
	 */
	private static byte maxIdBytes = 13;
	
	public PvisMutingBlock(BlockWorkspace blockManager, List<Integer> idsForMuting, byte x, int y) {
		super(blockManager, x, y);
		setIdsForMuting(idsForMuting);
	}
	
	public PvisMutingBlock(List<Integer> idsForMuting, byte x, int y) {
		super(x, y);
		setIdsForMuting(idsForMuting);
	}
	
	public PvisMutingBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
	}

	public static void main(String[] args) {
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		return createGenericPVISMutingBlock(new PvisMutingBlock(blockManager, tableData, userData), blockManager);
	}

	public void setIdsForMuting(List<Integer> idsForMuting) {
		// A null or empty list leaves the table unchanged. IDs are only ever added, so bits from
		// earlier calls stay set, and a repeated ID just sets the same bit again.
		if (idsForMuting != null && idsForMuting.size() > 0) {
			for (Integer id : idsForMuting) {
				// byteValue keeps only the low 8 bits, so an ID above 127 reaches the bit logic as
				// a negative number.
				setIdForMuting(id.byteValue());
			}
		}
	}
	
	public void setIdForMuting(byte elementId) {
		updateElementIdForMuting(elementId, true);
	}
	
	// Element IDs are stored as a bit field: ID n lives in bit (n - 1) % 8 of its byte
	private void updateElementIdForMuting(byte elementId, boolean shouldSet) {
		// Multiples of 8 are handled separately so that ID 8 lands with IDs 1 to 7. ID 8 gives
		// byte 8/8 + 2 - 1 = 2 and bit -1 + 8 = 7. ID 9 gives byte 1 + 2 = 3 and bit -1 + 1 = 0.
		// ID 1 gives byte 2, bit 0.
		boolean onByteBoundary = elementId % idsPerByte == 0;
		byte streamNumber =	onByteBoundary ? (byte) (Math.floor(elementId / idsPerByte) + getOffsetToElementIdBytes() - 1) : (byte) (Math.floor(elementId / idsPerByte) + getOffsetToElementIdBytes());
		byte byteToChange = getTableByteStreamIndex(streamNumber);
		
		byte bitToChange = -1;
		
		if (onByteBoundary) {
			bitToChange += idsPerByte;
		} else {
			bitToChange += elementId % idsPerByte;
		}
		
		// Read-modify-write: only the chosen bit changes, and the other bits in the byte are kept.
		if (shouldSet) {
			setTableByteStreamIndex(streamNumber, ByteStreamUtils.setBit(byteToChange, bitToChange));					
		} else {
			setTableByteStreamIndex(streamNumber, ByteStreamUtils.clearBit(byteToChange, bitToChange));					
		}
	}

	private List<Integer> getElementIdsFromByteStream() {
		List<Integer> ids = Lists.newArrayList();
		for (int streamNumber=0; streamNumber < maxIdBytes; streamNumber++) {
			byte bytesAtStreamNumber = getTableByteStreamIndex(streamNumber + getOffsetToElementIdBytes());
			// Zero bytes hold no IDs and are skipped.
			if (bytesAtStreamNumber != 0) {
				for (byte i=0; i < idsPerByte; i++) {
					boolean bitSet = ByteStreamUtils.isBitSet(bytesAtStreamNumber, i);
					if (bitSet) {
						// Reverses the write mapping: bit 7 of the first ID byte (streamNumber 0)
						// yields 0 * 8 + 7 + 1 = 8.
						ids.add(streamNumber * idsPerByte + i + 1);
					}
				}
			}
		}
		
		return ids;
	}
	
	public Map<Integer, String> getElementIdsWithEquipIdsForMuting() {
		
		BlockWorkspace bm = getBlockManager();
		// Falls back to the main program's workspace when this block has none.
		if (bm == null) {
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();			
		}
		
		List<Integer> ids = getElementIdsFromByteStream();
		Map<Integer, String> mapIdAndEquipId = Maps.newHashMapWithExpectedSize(ids.size());
		for (Integer diagId : ids) {
			TableBlock2 block = bm.getBlockWithDiagnosticStatusNumber(diagId);
			String equipId = null;
			// An ID with no matching block still appears in the map, with a null equipment ID.
			if (block != null) {
				equipId = block.getEquipmentId();
			}
			mapIdAndEquipId.put(diagId, equipId);
		}
		
		return mapIdAndEquipId;
	}

	@Override
	public int getNumInputs() {
		// Reports one logical input although the physical input size is 14.
		return 1;
	}

	public byte getOffsetToElementIdBytes() {
		return offsetToIdBytes;
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PVIS_MUTING_ELEMENT;
	}

	/**
	 * Creates a PVISMutingElement from the passed PVIS muting block
	 */
	protected PVISMutingElement createGenericPVISMutingBlock(PvisMutingBlock element, BlockWorkspace blockManager) {

		PVISMutingElement result = null;
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		
		// The element is bound to the resolved workspace before its IDs are read and the builder
		// runs.
		element.setBlockManager(blockManager);
		
		// The element's bit field is decoded here, so the generic element receives the ID list
		// rather than raw bytes.
		GenericBlockBuilder5 builder5 = PVISMutingElement.create(element.getBlockType(), element.getX(), element.getY(), element.getElementIdsFromByteStream());
		builder5.blockManager(blockManager);
		result = builder5.build();

		// Set UniqueIDs
		result.setUniqueId(element.getUniqueId());

		result.setDiagnosticModuleID(element.getDiagnosticModuleID());
		
		// IO Flags
		result.setIOFlagsToGenericBlock(element);

		return result;
	}
}
