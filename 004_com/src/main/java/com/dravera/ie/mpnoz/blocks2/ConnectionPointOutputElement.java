/*
 * Models a connection point output element block that keeps a connection point id in its position
 * byte stream, reports fixed physical module sizes, and stores one output as two int slots in its
 * table stream. Cloning does not return a copy of itself. It builds a DestinationConnectionBlock
 * with the same block type, connection point id, coordinates and IO flags, attached to the given
 * block workspace or, when that is null, to the main program's block manager.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class ConnectionPointOutputElement extends BlockStream {
    public static final short PHYSICAL_MODULE_ID = 141;
    private static int PHYSICAL_INPUT_SIZE = 0;
    /**
     * Two output bytes make getNumOutputs return 2 / 2 = 1, so the block exposes a single output.
     */
    private static int PHYSICAL_OUTPUT_SIZE = 2;
    /**
     * The constructors write the connection point id byte at this index of positionByteStream, and
     * getConnnectionPointId reads it back from here.
     */
    private static final int CONNECTION_POINT_ID_INDEX = 5;

    public ConnectionPointOutputElement(BlockWorkspace blockManager, byte containedWith, byte x, int containedId) {
        super(blockManager, x, containedId);
        positionByteStream[CONNECTION_POINT_ID_INDEX] = containedWith;
    }

    public ConnectionPointOutputElement(byte containedWith, byte x, int containedId) {
        super(x, containedId);
        positionByteStream[CONNECTION_POINT_ID_INDEX] = containedWith;
    }

    public ConnectionPointOutputElement(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }



    @Override
    protected com.dravera.ie.mpnoz.blocks.TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        return createGenericConnectionPointOutputElement(new ConnectionPointOutputElement(blockManager, memoryValues, buildupInfo), blockManager);
    }

    protected DestinationConnectionBlock createGenericConnectionPointOutputElement(ConnectionPointOutputElement oBlock, BlockWorkspace blockManager) {

        BlockWorkspace usedBlockManager = blockManager;
        if (usedBlockManager == null) {
            // A null workspace falls back to the main program's block manager, so both blocks
            // always get a manager set.
            usedBlockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        oBlock.setBlockManager(usedBlockManager);
        SafetyBlockType blockType = oBlock.getBlockType();
    byte x = oBlock.getX();
        int y = oBlock.getY();

        // The mask turns the sign-extended id into the 0..255 range, so a stored byte of -1
        // becomes 255.
        int connectionSourceId = oBlock.getConnnectionPointId() & 0xff;
        DestinationConnectionBlock newBlock = DestinationConnectionBlock.create(blockType, connectionSourceId, x, y).build();
        newBlock.setBlockManager(usedBlockManager);

        // IO flags are copied only after the new block has its manager and position.
        newBlock.setIOFlagsToGenericBlock(oBlock);

        return newBlock;
    }

    @Override
    public short getPhysicalModuleID() {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public String getInternalBlockName() {
        return DestinationConnectionBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public int getNumOutputs() {
        return getPhysicalOutputSize() / 2;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public boolean setIntOutput(byte ioNumber, int upperValue, int lowerValue) {
        // A negative lower value only prints the caller location; the value is still stored.
        if (lowerValue < 0) {
            System.out.println(ByteStreamUtils.getCallerLocation());
        }
        // The upper value goes at 1 + addIfFourDigitModuleID and the lower value in the next slot.
        // The same two slots are read back by getIntOutput.
        int startOfOutputs = 1 + addIfFourDigitModuleID;

        setTableIntStreamIndex(startOfOutputs, upperValue);
        setTableIntStreamIndex(startOfOutputs + 1, lowerValue);

        return true;
    }

    @Override
    public int[] getIntOutput(byte ioNumber) {
        int[] outputValues = new int[2];

        int numOutputs = getNumOutputs();
        // With one output, only ioNumber 0 passes this check; any other number yields
        // NO_CONNECTION_INTS.
        if (ioNumber < 0 || ioNumber >= numOutputs) {

            return NO_CONNECTION_INTS;

        }

        int startOfOutputs = 1 + addIfFourDigitModuleID;


        outputValues[0] = getTableIntStreamIndex(startOfOutputs);
        outputValues[1] = getTableIntStreamIndex(startOfOutputs + 1);

        return outputValues;
    }

    /**
     * Returns the field friendly safetyblock type
     * 
     * @return The field safetyblock type
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT;
    }

    /**
     * The connection point ID is kept in the position byte stream after the icon byte.
     */
    public int getConnnectionPointId() {
        // The byte is sign-extended here, so ids above 127 come back negative unless masked, as
        // the clone does.
        return positionByteStream[CONNECTION_POINT_ID_INDEX];
    }
}
