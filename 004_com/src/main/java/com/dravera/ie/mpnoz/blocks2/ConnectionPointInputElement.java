/*
 * Holds a connection point input element as a byte-stream block and turns it into an
 * InputLabelBlock. The connection point ID sits at index 5 of positionByteStream. It uses
 * double-byte addressing, so two physical input slots make one logical input. cloneBlock rebuilds
 * an element from stored memory and buildup bytes and passes it to
 * createGenericConnectionPointInputElement. That method resolves a block manager, builds the label
 * block, reserves the ID in the manager's pool and copies the IO flags.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionPointInputElement extends BlockStream {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionPointInputElement.class);


    public static final short PHYSICAL_MODULE_ID = 140;
    private static int PHYSICAL_INPUT_SIZE = 2;
    private static int PHYSICAL_OUTPUT_SIZE = 0;
    /**
     * Index 5 of positionByteStream holds the connection point ID; the constructors that take
     * containedWith write it there and getConnnectionPointId reads it back.
     */
    private static final int CONNECTION_POINT_ID_INDEX = 5;

    public ConnectionPointInputElement(BlockWorkspace blockManager, byte containedWith, byte x, int containedId) {
        super(blockManager, x, containedId);
        positionByteStream[CONNECTION_POINT_ID_INDEX] = containedWith;
    }

    public ConnectionPointInputElement(byte containedWith, byte x, int containedId) {
        // Delegates to the private constructor, which passes x and containedId to the parent as
        // the position; the ID byte is written afterwards, once the parent has set up
        // positionByteStream.
        this(x, containedId);
        positionByteStream[CONNECTION_POINT_ID_INDEX] = containedWith;
    }

    private ConnectionPointInputElement(byte containedWith, int containedId) {
        super(containedWith, containedId);
    }

    public ConnectionPointInputElement(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }



    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        return createGenericConnectionPointInputElement(new ConnectionPointInputElement(blockManager, memoryValues, buildupInfo), blockManager);
    }

    protected InputLabelBlock createGenericConnectionPointInputElement(ConnectionPointInputElement iBlock, BlockWorkspace blockManager) {

        BlockWorkspace usedBlockManager = blockManager;
        // With no manager given, it falls back to the block manager of the middleware project's
        // main program.
        if (usedBlockManager == null) {
            usedBlockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        iBlock.setBlockManager(usedBlockManager);
        SafetyBlockType blockType = iBlock.getBlockType();
    byte x = iBlock.getX();
        int y = iBlock.getY();
        // The stored byte is signed, so it is masked to 0..255; a stored (byte)200 reads back as
        // -56 and becomes 200 again here.
        int connectionPointId = iBlock.getConnnectionPointId() & 0xff;

        InputLabelBlock newBlock = InputLabelBlock.newBuilder(blockType, connectionPointId, x, y).build();
        newBlock.setBlockManager(usedBlockManager);
        // The ID is reserved in the connection point pool of the same manager the new label block
        // was just attached to.
        usedBlockManager.getConnectionPointIdPool().lockId(connectionPointId);
        newBlock.setIOFlagsToGenericBlock(iBlock);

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
        return InputLabelBlock.ERROR_DISPLAY_BLOCK_NAME;
    }

    @Override
    public int getNumInputs() {
        // Two physical input slots hold one double-byte address, so this gives 2 / 2 = 1 logical
        // input.
        return getPhysicalInputSize() / 2;
    }

    @Override
    public boolean supportsDoubleByteAddressing() {
        return true;
    }

    @Override
    public boolean setIntInput(int ioNumber, int upperValue, int lowerValue) {

        int startOfInputs = 1;

        setTableIntStreamIndex(startOfInputs, upperValue);
        setTableIntStreamIndex(startOfInputs + 1, lowerValue);

        return true;
    }

    /**
     * Returns the field friendly safetyblock type
     * 
     * @return The field safetyblock type
     */
    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.CONNECTION_POINT_INPUT_ELEMENT;
    }

    /**
     * The connection point ID is kept in the position byte stream after the icon byte.
     */
    public int getConnnectionPointId() {
        return positionByteStream[CONNECTION_POINT_ID_INDEX];
    }
}
