/*
 * Describes a diagnostic-bit logic block whose twelve input bytes are addressed as six two-byte
 * messages, and turns a fresh copy of it into a GenericBlock for the block workspace. The message
 * accessors map message n to stream positions 1 + 2n and 2 + 2n. Message 0 therefore uses
 * positions 1 and 2, and message 5 uses 11 and 12; position 0 is never touched here. cloneBlock
 * builds a new instance from id arrays and hands it to createGenericDiagnosticBitElement. That
 * method picks a workspace, builds a generic block of the copy's type at its position, and copies
 * the IO flags across.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

public class DiagnosticBitBlock extends BaseLogicBlock {
    /**
     * Module id returned by getPhysicalModuleID; it is public and final, so other code can read it
     * without an instance.
     */
    public final static short moduleId = 0xaa;
    /**
     * Twelve physical input bytes, which matches getNumInputs reporting six messages of two bytes
     * each.
     */
    private static int inputSize = 12;
    private static int outputSize = 0;
    private static String blockName = "MACRO-DIAGNOSTIC-BIT-BLOCK";

    public DiagnosticBitBlock(byte inModuleID, int index) {
	super(inModuleID, index);
    }
    
    public DiagnosticBitBlock(BlockWorkspace inBlockManager,
	    byte inModuleID, int index) {
	super(inBlockManager, inModuleID, index);
    }

    public DiagnosticBitBlock(BlockWorkspace inBlockManager, byte[] myIds,
            byte[] theirIds)
    {
        super(inBlockManager, myIds, theirIds);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] myIds, byte[] theirIds) {
	DiagnosticBitBlock element = new DiagnosticBitBlock(blockManager, myIds, theirIds);
	
	return createGenericDiagnosticBitElement(element, blockManager);
    }
    
    /**
     * Needs the middleware to have a project with a main program whenever blockManager is null,
     * because the fallback walks that chain. The chosen workspace is set on the source block
     * before the builder runs, so the source and the generic block share it.
     */
    protected GenericBlock createGenericDiagnosticBitElement(DiagnosticBitBlock diagnosticBit,
	    BlockWorkspace blockManager) {
	if (blockManager == null) {
	    blockManager = MiddlewareHolder.getMiddleware()
		    .getProject().getMainProgram().getTableManager().getBlockManager();
	}
	diagnosticBit.setBlockManager(blockManager);

	// Create the diagnostic bit element block
	GenericBlockBuilder2 builder = GenericBlock.createBuilder(diagnosticBit
		.getBlockType(), diagnosticBit.getX(), diagnosticBit.getY(),
		Lists.newArrayList());
	builder.blockManager(blockManager);
	GenericBlock largeDiagnosticBitElement = builder.build();

	// The builder was given an empty list, so the source block's IO flags reach the generic block
	// only through this call.
	largeDiagnosticBitElement.setIOFlagsToGenericBlock(diagnosticBit);
	
	return largeDiagnosticBitElement;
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
    public short getPhysicalModuleID() {
	return moduleId;
    }

    @Override
    public String getInternalBlockName() {
	return blockName;
    }
    
    @Override
    public boolean setByteInput(byte messageIndex, byte byteLower, byte byteHigher) {
	// Message n starts at 1 + 2n: messageIndex 3 gives 7, so the low byte goes to 7 and the high
	// byte to 8. The sum is cast to byte, so an index above 63 wraps to a negative position (64
	// gives 129, stored as -127).
	byte indexOffset = (byte) (1 + messageIndex * 2);
	setTableByteStreamIndex(indexOffset, byteLower);
	setTableByteStreamIndex(indexOffset + 1, byteHigher);
	// Only the byte path calls formatGUIIntStream after writing; setIntInput writes the int stream
	// without it. The method returns true in every case.
	formatGUIIntStream();

	return true;
    }

    @Override
    public int getNumInputs() {
	return 6;
    }

    @Override
    public boolean setIntInput(int messageIndex, int intLower, int intHigher) {
	// Same 1 + 2n layout as setByteInput, applied to the int stream, with the same byte cast on
	// the offset.
	byte indexOffset = (byte) (1 + messageIndex * 2);
	setTableIntStreamIndex(indexOffset, intLower);
	setTableIntStreamIndex(indexOffset + 1, intHigher);
	return true;
    }

    @Override
    public byte[] getByteInput(byte messageIndex) {
	// Element 0 holds the low byte and element 1 the high byte, in the order setByteInput wrote
	// them.
	byte[] result = new byte[2];
	byte indexOffset = (byte) (1 + messageIndex * 2);
	result[0] = getTableByteStreamIndex(indexOffset);
	result[1] = getTableByteStreamIndex(indexOffset + 1);
	return result;
    }

    @Override
    public int[] getIntInput(byte messageIndex) {
	int[] result = new int[2];
	byte indexOffset = (byte) (1 + messageIndex * 2);
	result[0] = getTableIntStreamIndex(indexOffset);
	result[1] = getTableIntStreamIndex(indexOffset + 1);
	return result;
    }

    @Override
    public SafetyBlockType getBlockType() {
	return SafetyBlockType.DIAGNOSTIC_BIT_ELEMENT;
    }
}
