/*
 * Base for muting logic blocks that keeps the mute timer and the muting-active flag in the block's
 * table byte stream, leaves the sync timer and muting type to subclasses, and converts the block
 * into a generic MutingBlock. The mute timer is stored divided by 1000 in table bytes 11 and 12.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SensorReleaseTimed;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.GenericMutingBlockBuilder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;

public abstract class MutingBlockBase extends BaseLogicBlock implements SensorReleaseTimed {

    /**
     * A quick reference to the muting output index whose table byte holds the muting-active flag
     */
    static public byte mutingOutputIndex = 1;

    /**
     * Marker value 1 in the muting-active table byte; any other byte there counts as enabled.
     */
    protected byte MUTING_IS_DISABLED_BYTE = 1;

    /**
     * Gets type of MutingBlock.
     */
    public abstract MutingPattern getMutingBlockType ();

    /**
     * Set the byte Value for muting disabled
     */
    public void disableMutingActive () {
        // Writes the disabled marker as the low byte of output mutingOutputIndex, with 0 as the
        // high byte.
        setByteOutput ( mutingOutputIndex, (byte) 0, MUTING_IS_DISABLED_BYTE );
    }

    /**
     * Is muting active mode enabled in Table? 
     */
    public boolean isMutingActiveEnabled () {
        // Reads table index mutingOutputIndex + 1, which is 2 with the default index of 1.
        byte activeByte = getTableByteStreamIndex ( mutingOutputIndex + 1 );
        return activeByte != MUTING_IS_DISABLED_BYTE;
    }

    public abstract int getTSyncTimerValue ();

    public abstract boolean setTSyncTimerValue ( int timerValue );

    protected MutingBlockBase( BlockWorkspace blocks, int timerValue, byte x, int y ) {
        super( blocks, x, y );
        setTMuteTimerValue ( timerValue );
    }

    protected MutingBlockBase( int timerValue, byte x, int y ) {
        super( x, y );
        setTMuteTimerValue ( timerValue );
    }

    protected MutingBlockBase( byte x, int y ) {
        super( x, y );
    }

    protected MutingBlockBase( BlockWorkspace blocks, byte x, int y ) {
        super( blocks, x, y );
    }

    protected MutingBlockBase( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super( blocks, blockBytes, blockIntBytes );
    }

    public boolean setTMuteTimerValue ( int timerValue ) {
        ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes ();
        // Integer division drops the remainder: 2500 is stored as 2 and read back by
        // getTMuteTimerValue as 2000.
        ByteStreamUtils.writeShort ( timerValue / 1000, wrapper._bytes );
        setTableByteStreamIndex ( 11, wrapper._bytes[0] );
        setTableByteStreamIndex ( 12, wrapper._bytes[1] );
        // The pooled buffer is released only after both bytes are copied into the table; the
        // method returns true in every case.
        wrapper._isInUse = false;

        return true;
    }

    public int getTMuteTimerValue () {
        // Bytes 11 and 12 are read as an unsigned short, so the result lies between 0 and
        // 65,535,000 in steps of 1000.
        return ( 1000
                * ByteStreamUtils.bytesToUnsignedShort ( getTableByteStreamIndex ( 11 ), getTableByteStreamIndex ( 12 ) ) );
    }

    @Override
    public int getNumInputs () {
        // Three of the inputs counted by the superclass are left out of this block's input count.
        return super.getNumInputs () - 3;
    }


    protected MutingBlock createGenericMutingBlock ( MutingBlockBase mutingBlock, BlockWorkspace blocks ) {
        BlockWorkspace manager = null;
        // Falls back to the main program's block manager when no workspace is passed, and stores
        // it on the source block before its values are read.
        if ( blocks == null ) {
            manager = MiddlewareHolder.getMiddleware ().getProject ().getMainProgram ().getTableManager ()
                    .getBlockManager ();
        } else {
            manager = blocks;
        }
        mutingBlock.setBlockManager ( manager );

        SafetyBlockType blockType = mutingBlock.getBlockType ();
        GenericMutingBlockBuilder mbBuilder = null;
        mbBuilder = MutingBlock
                .createMutingBlock ( blockType, mutingBlock.getX (), mutingBlock.getY (), mutingBlock.getTMuteTimerValue (),
                        mutingBlock.getTSyncTimerValue () )
                .withMutingActive ( mutingBlock.isMutingActiveEnabled () );
        // Only MUTING_BLOCK_LMUTING passes a sensor release time; other types do not set one.
        if ( blockType == SafetyBlockType.MUTING_BLOCK_LMUTING ) {
            mbBuilder.sensorReleaseTime ( mutingBlock.getSensorReleaseTime () );
        }
        mbBuilder.blockManager ( manager );
        MutingBlock newMutingBlock = mbBuilder.build ();

        // The new block takes over the source's unique ID, diagnostic module ID and IO flags.
        newMutingBlock.setUniqueId ( mutingBlock.getUniqueId () );

        newMutingBlock.setDiagnosticModuleID ( mutingBlock.getDiagnosticModuleID () );
        newMutingBlock.setIOFlagsToGenericBlock ( mutingBlock );
        return newMutingBlock;

    }

}
