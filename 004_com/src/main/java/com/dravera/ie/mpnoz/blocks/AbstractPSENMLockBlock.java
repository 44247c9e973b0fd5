package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.a.b.legacy.BlockConfigOptions;

import java.nio.ByteBuffer;

/**
 * Super class of MB1 and MB1+ PSENmlock blocks.
 * The corresponding builder uses the interface {@link PsenMLockBlockBuilder} to ensure
 * a fluent interface.
 * <p>
 * The input side relies on offsets provided by the subclass.
 * </p>
 */
public abstract class AbstractPSENMLockBlock extends BaseLogicBlock {

    /**
     * Reported by getNumInputs; isInputAvailable accepts input numbers 0 to 5 only.
     */
    private static final int INPUT_COUNT_BYTES = 6;
    /**
     * Reported by getNumOutputs.
     */
    private static final int OUTPUT_COUNT_BYTES = 3;
    private static final String INTERNAL_BLOCK_NAME = "PSENmlock Block";

    /**
     * Base class constructor
     */
    protected AbstractPSENMLockBlock(BlockWorkspace blockManager, byte x, int y) {
        super(blockManager, x, y);
    }

    /**
     * Conversion constructor
     */
    public AbstractPSENMLockBlock(BlockWorkspace blockManager, byte[] safetyBlockType, byte[] header) {
        super(blockManager, safetyBlockType, header);
    }

    /**
     * New block constructor.
     */
    public AbstractPSENMLockBlock(byte x, int y) {
        super(x, y);

    }
    
    /**
     * Gives back a fully equipped, generic PSENmlock block based on the state of the
     * provided generic block.
     * @param genericPsenMLockBlock the generic block to convert
     * @param optionalBlockManager an optional block manager, which is otherwise taken from the main program of the current project
     * @return the generic PSENmlock block
     */
    protected <T extends AbstractPSENMLockBlock> TableBlock2 createGenericPSENMLockBlock(T genericPsenMLockBlock , BlockWorkspace optionalBlockManager) {
        // A null manager falls back to the block manager of the main program of the current
        // project, so the middleware must already hold a project with a main program.
        final BlockWorkspace blockManager = (optionalBlockManager != null) ? 
                optionalBlockManager : 
                    MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        
        // The manager is attached to the source block before it is handed to the builder, so the
        // source block and the new block share one manager.
        genericPsenMLockBlock.setBlockManager(blockManager);
        
        final SafetyBlockType blockType = genericPsenMLockBlock.getBlockType();
        final byte x = genericPsenMLockBlock.getX();
        final int y = genericPsenMLockBlock.getY();
        
        blockManager.getTableManager().getHardwareModuleManager();
        
        // Gate count, impulse time and config byte are read from the byte stream of the source
        // block at the offsets its subclass provides, so that stream must already be filled.
        final int sensorImpulseTime = genericPsenMLockBlock.getSensorImpulseTime();
        final int gateCount = genericPsenMLockBlock.getGateCount();
        // Each flag of the config byte switches on the matching optional input in the builder.
        final BlockConfigOptions configOptions = BlockConfigOptions.fromByteValue(genericPsenMLockBlock.getConfigOptions());
        
        PsenMLockBlockBuilder builder = GenericPsenMLockBlock.newBuilder(blockType, x, y)
        .withLockEnabled(configOptions.isInputLockEnabled())
        .withUnlockEnabled(configOptions.isInputUnlockEnabled())
        .withToggleEnabled(configOptions.isInputToggleEnabled())
        .withInputPSENCloseEnabled(configOptions.isInputPSENCloseEnabled())
        .withUnlockWithConditionEnabled(configOptions.isInputWithUnlockConditionEnabled())
        .withGateCount(gateCount)
        .withSensorImpulseTime(sensorImpulseTime);

        // Set before build() so the new block is created against the same manager.
        builder.blockManager(blockManager);
        
        final GenericPsenMLockBlock block = builder.build();    
        
        //transfer important items
        block.setUniqueId(genericPsenMLockBlock.getUniqueId());
        
        block.setDiagnosticModuleID(genericPsenMLockBlock.getDiagnosticModuleID());
        
        block.setIOFlagsToGenericBlock(genericPsenMLockBlock);
        
        return block;
    }
    
    /**
     * Subclasses supply the position of each field on the table byte stream, so this class reads a
     * layout without knowing it.
     */
    protected abstract int getGateOffset();
    
    protected abstract int getSensorImpulseTimeOffset();
    
    protected abstract int getConfigOffset();
    
    
    //these are the binary input offsets
    protected abstract int getLockOffset();
    
    protected abstract int getUnlockOffset();
    
    protected abstract int getToggleOffset();
    
    /**
     * Each input offset points at a two-byte entry, so the byte at offset + 1 is read as well and
     * must lie inside the stream.
     */
    protected abstract int getInputGateStatusOffset();

    protected abstract int getUnlockWithConditionOffset();
    
    protected abstract int getInputPSENClosedOffset();
    
    /**
     * Sets the number of gates on the internal byte stream.
     */
    public abstract void setGateCount(int gateCount);

    /**
     * Sets the sensor impulse time on the internal byte stream.
     * @param sensorImpulseTime the time to apply on the internal byte stream.
     */
    public abstract void setSensorImpulseTime(int sensorImpulseTime);

     /**
     * Sets the configuration options.
     * @param configuration the configuration byte
     */
    public abstract void setConfigOptions(byte configuration);



    /**
     * The gate count is a single byte widened to int, so stream values above 127 come back
     * negative.
     */
    protected int getGateCount() {
        return this.getTableByteStreamIndex(getGateOffset());
    }
    
    /**
     * Combines the two consecutive bytes starting at the offset, in that order, through
     * ByteStreamUtils.bytesToUnsignedShort.
     */
    protected int getSensorImpulseTime() {
        return ByteStreamUtils.bytesToUnsignedShort(
                this.getTableByteStreamIndex(getSensorImpulseTimeOffset()),
                this.getTableByteStreamIndex(getSensorImpulseTimeOffset()+1));
    }


    /**
     * Reads the single byte at the config offset; wrap throws IndexOutOfBoundsException if the
     * offset lies outside the stream.
     */
    protected byte getConfigOptions() {
        return ByteBuffer.wrap(this.getTableByteStream(), getConfigOffset(), 1).get();
    }
    
    /**
     * Returns the name of the input relay for the lock function.
     */
    protected String getLockInput() {
        // The two bytes at the lock offset are resolved through byteToIO; a pair that resolves to
        // null yields an empty string, so callers never get null.
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getLockOffset());
        bytes[1] = this.getTableByteStreamIndex(getLockOffset() + 1);

        final String lockInput = this.getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);

        return lockInput == null ? "" : lockInput;
    }


    /**
     * Same as getLockInput, for the two bytes at the gate status offset.
     */
    protected String getGateStatusInput() {
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getInputGateStatusOffset());
        bytes[1] = this.getTableByteStreamIndex(getInputGateStatusOffset() + 1);

        final String gateStatusInput = this.getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);
        return gateStatusInput ==  null? "" : gateStatusInput;
    }
    
    
    /**
     * Same as getLockInput, for the two bytes at the closed input offset.
     */
    protected String getPSENClosedInput() {
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getInputPSENClosedOffset());
        bytes[1] = this.getTableByteStreamIndex(getInputPSENClosedOffset() + 1);

        final String inputPsenClosedInput = this.getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);
        return inputPsenClosedInput ==  null? "" : inputPsenClosedInput;
    }

    /**
     * Returns the name of the input relay for the unlock function.
     */
    protected String getUnlockInput() {
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getUnlockOffset());
        bytes[1] = this.getTableByteStreamIndex(getUnlockOffset() + 1);

        final String unlockInput = this.getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);

        return unlockInput ==  null? "" : unlockInput;
    }

    /**
     * Returns the name of the input relay for the toggle function.
     */
    protected String getToggleInput() {
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getToggleOffset());
        bytes[1] = this.getTableByteStreamIndex(getToggleOffset() + 1);

        final String toggleInput = this.getBlockManager().getTableManager().byteToIO(bytes[0], bytes[1]);
        return toggleInput ==  null? "" : toggleInput;
    }

    /**
     * Returns the name of the input relay for the unlock with condition function.
     */
    protected String getUnlockWithConditionInput() {
        final byte[] bytes = new byte[2];
        bytes[0] = this.getTableByteStreamIndex(getUnlockWithConditionOffset());
        bytes[1] = this.getTableByteStreamIndex(getUnlockWithConditionOffset() + 1);

        final String unlockWithConditionInput = this.getBlockManager().getTableManager()
                .byteToIO(bytes[0], bytes[1]);

        return unlockWithConditionInput ==  null? "" : unlockWithConditionInput;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte anInputNumber) {
        // Input 4 may take a safe or a standard signal only when isMB1PlusBlock holds; every other
        // input stays safe only.
        if (isMB1PlusBlock() && anInputNumber == 4)
            return ConnectionType2.SAFE_OR_STANDARD;
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public boolean isInputAvailable(byte anInputNumber) {
        // Input numbers outside 0 to 5 are never available.
        if (anInputNumber < 0 || anInputNumber >= getNumInputs()) {
            return false;
        }
        // An entry of 0x00 followed by 0xFF marks the input as not available even when its number
        // is in range.
        if (getByteInput(anInputNumber)[0] == 0 && getByteInput(anInputNumber)[1] == (byte) 0xff) {
            return false;
        }
        return true;
    }

    @Override
    public int getNumOutputs() {
        return OUTPUT_COUNT_BYTES;
    }

    @Override
    public int getPhysicalOutputSize() {
        return INPUT_COUNT_BYTES;
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Every subclass reports this same type, which the conversion passes to the builder.
        return SafetyBlockType.PSEN_MLOCK_ELEMENT;
    }

    @Override
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }

    @Override
    public int getNumInputs() {
        return INPUT_COUNT_BYTES;
    }

}
