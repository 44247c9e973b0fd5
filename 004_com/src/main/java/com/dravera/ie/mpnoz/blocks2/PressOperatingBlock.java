/*
 * Holds the switches for press operating modes as single values in the table byte stream.
 * Subclasses give the stream position and the input index for run-up cam, single-stroke
 * protection, EN2, EN3 and a config byte. Each setter writes a code at its position, and each
 * getter decodes it with the matching int stream entry. isInputAvailable maps a switched-off
 * feature to an unavailable input. cloneBlock rebuilds a block from streams and converts it to a
 * generic press block.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public abstract class PressOperatingBlock extends PressBlock
{
    /**
     * The EN2 flag is written only after the super constructor has built the stream that
     * setEN2StartEnableOperation writes into.
     */
    public PressOperatingBlock(BlockWorkspace blockManager, boolean en2StartEnableOperation, byte moduleId, int numOfInputs)
    {
        super(blockManager, moduleId, numOfInputs);
        setEN2StartEnableOperation(en2StartEnableOperation);
    }

    public PressOperatingBlock(boolean runUpCamEnabled, boolean singleStrokeProtection,
            boolean en2StartEnableOperation, boolean en3Enabled, byte moduleId, int numOfInputs)
    {
        super(moduleId, numOfInputs);
        setEN2StartEnableOperation(en2StartEnableOperation);
    }

    public PressOperatingBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream)
    {
        super(blockManager, byteStream, intStream);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream)
    {
        // Streams of any operating subclass are decoded as a PressSetUpModeBlock, then converted
        // by createGenericPressOperatingBlock with the same manager.
        final PressSetUpModeBlock block = new PressSetUpModeBlock(blockManager, byteStream, intStream);
        return createGenericPressOperatingBlock(block, blockManager);
    }

    /**
     * A return of -1 from getSingleStrokeByteIndex, getEN3ByteIndex or getConfigIndex marks the
     * feature as absent; the methods that use them check this.
     */
    public abstract int getRunUpCamByteIndex();

    public abstract int getSingleStrokeByteIndex();

    public abstract int getEN2ByteIndex();

    public abstract int getEN3ByteIndex();

    public abstract int getRunUpCamInputIndex();

    public abstract int getSingleStrokeInputIndex();

    public abstract int getEN2InputIndex();

    public abstract int getEN3InputIndex();

    public abstract int getConfigIndex();

    // runup switch
    public boolean setRunUpCam(boolean enabled)
    {
        // Enabled is stored as 0 and disabled as 1.
        final int byteIndex = getRunUpCamByteIndex();
        if (enabled) {
            setTableByteStreamIndex(byteIndex, (byte) 0);
        } else {
            setTableByteStreamIndex(byteIndex, (byte) 1);
        }
        return true;
    }

    public boolean isRunUpCamEnabled()
    {
        boolean enabled = true;
        final int byteIndex = getRunUpCamByteIndex();
        // Reads as disabled only when both the byte and int stream entries at the index are 1;
        // byte 1 with int 0 still reads as enabled.
        if (getTableByteStreamIndex(byteIndex) == 1) {
            enabled = getTableIntStreamIndex(byteIndex) != 1;
        }
        return enabled;
    }

    public boolean setSingleStrokeProtection(boolean enabled)
    {
        // Unlike the run-up cam, disabled is stored as -1, not 1.
        final int byteIndex = getSingleStrokeByteIndex();
        if (enabled) {
            setTableByteStreamIndex(byteIndex, (byte) 0);
        } else {
            setTableByteStreamIndex(byteIndex, (byte) -1);
        }
        return true;
    }

    public boolean isSingleStrokeProtectionEnabled()
    {
        boolean enabled = true;
        final int byteIndex = getSingleStrokeByteIndex();
        // A block without this feature reports it as off before the stream is read.
        if (byteIndex == -1) {
            return false;
        }
        if (getTableByteStreamIndex(byteIndex) == -1) {
            // The int stream may hold the disabled marker as -1 or as 255, so both count as off.
            if (getTableIntStreamIndex(byteIndex) == -1 || getTableIntStreamIndex(byteIndex) == 255) {
                enabled = false;
            }
        }
        return enabled;
    }

    public boolean setEN2StartEnableOperation(boolean n2StartEnableOperationEnabled)
    {
        // Same 0 for enabled and 1 for disabled encoding as the run-up cam.
        final int byteIndex = getEN2ByteIndex();
        if (n2StartEnableOperationEnabled) {
            setTableByteStreamIndex(byteIndex, (byte) 0);
        } else {
            setTableByteStreamIndex(byteIndex, (byte) 1);
        }
        return true;
    }

    public boolean isEN2StartEnableOperationEnabled()
    {
        boolean enabled = true;
        final int byteIndex = getEN2ByteIndex();
        if (getTableByteStreamIndex(byteIndex) == 1) {
            enabled = getTableIntStreamIndex(byteIndex) != 1;
        }
        return enabled;
    }

    @Override
    public int getNumInputs()
    {
        return super.getNumInputs();
    }

    public boolean setEN3SafetyEnableOperation(boolean enable)
    {
        final int byteIndex = getEN3ByteIndex();
        if (enable) {
            setTableByteStreamIndex(byteIndex, (byte) 0);
        } else {
            setTableByteStreamIndex(byteIndex, (byte) 1);
        }
        return true;
    }

    public boolean isEN3SafetyEnableOperationEnabled()
    {
        boolean enabled = true;
        final int byteIndex = getEN3ByteIndex();
        // The -1 check here makes a block without EN3 report false. Otherwise the value is decoded
        // with the same 1/1 test as EN2.
        if (byteIndex == -1) {
            return false;
        }
        if (getTableByteStreamIndex(byteIndex) == 1) {
            enabled = getTableIntStreamIndex(byteIndex) != 1;
        }
        return enabled;
    }

    @Override
    public boolean isInputAvailable(byte inputIndex)
    {
        // The checks run in a fixed order, and the first matching index decides. If two features
        // share an input index, the earlier one wins. Inputs that match no feature are always
        // available.
        if (inputIndex == getSingleStrokeInputIndex()) {
            return isSingleStrokeProtectionEnabled();
        }
        if (inputIndex == getEN2InputIndex()) {
            return isEN2Enabled();
        }
        if (inputIndex == getRunUpCamInputIndex()) {
            return isRunUpCamEnabled();
        }
        if (inputIndex == getEN3InputIndex()) {
            return isEN3Enabled();
        }
        return true;
    }

    /**
     * Same decoding as isEN2StartEnableOperationEnabled.
     */
    public boolean isEN2Enabled()
    {
        boolean enabled = true;
        final int byteIndex = getEN2ByteIndex();
        if (getTableByteStreamIndex(byteIndex) == 1) {
            enabled = getTableIntStreamIndex(byteIndex) != 1;
        }
        return enabled;
    }

    public boolean isEN3Enabled()
    {
        // Same byte and int test as isEN3SafetyEnableOperationEnabled, but it reads the stream
        // even when the EN3 index is -1.
        boolean enabled = true;
        final int byteIndex = getEN3ByteIndex();
        if (getTableByteStreamIndex(byteIndex) == 1) {
            enabled = getTableIntStreamIndex(byteIndex) != 1;
        }
        return enabled;
    }

    protected void setConfigBit(byte position)
    {
        // Read-modify-write of the config byte: only the bit at position changes. Blocks with
        // config index -1 are left unchanged.
        if (getConfigIndex() != -1) {
            final byte config = ByteStreamUtils.setBit(getTableByteStreamIndex(getConfigIndex()), position);
            setTableByteStreamIndex(getConfigIndex(), config);
        }
    }

    protected void resetConfigBit(byte position)
    {
        // Mirrors setConfigBit, clearing the single bit instead of setting it.
        if (getConfigIndex() != -1) {
            final byte config = ByteStreamUtils.clearBit(getTableByteStreamIndex(getConfigIndex()), position);
            setTableByteStreamIndex(getConfigIndex(), config);
        }
    }
}
