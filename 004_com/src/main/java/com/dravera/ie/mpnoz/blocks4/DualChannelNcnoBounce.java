/*
 * A two-channel TwoHandSwitchBlock with twelve physical inputs and two outputs, switch type 0x06,
 * AUTOMATIC_AS reset and deactivation input index 4. After super returns, each constructor asserts
 * that the table byte stream is exactly 15 bytes long. With assertions enabled (java -ea), any
 * other length throws AssertionError during construction; with them disabled, the check does
 * nothing. cloneBlock rebuilds through the stream constructor, so every copy passes through the
 * same check.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class DualChannelNcnoBounce extends TwoHandSwitchBlock {

    private static final long serialVersionUID = 3172958709832983280L;

    /**
     * Public and non-final, unlike the private ids of the single-channel blocks. Code outside this
     * class can read or reassign it, and a reassignment changes what every instance returns.
     */
    public static short physicalModuleId = (short) 0x4B;

    private static int physicalInputSize = 12;
    private static int physicalOutputSize = 2;

    private static String internalBlockName = "2NCNO-WBOUNCE";


    public DualChannelNcnoBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
        assert (getTableByteStream().length == 15);
    }

    public DualChannelNcnoBounce(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
        assert (getTableByteStream().length == 15);
    }

    public DualChannelNcnoBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
        assert (getTableByteStream().length == 15);
    }

    /**
     * Supplies the superclass with the input index it asks for. This twelve-input block uses 4,
     * while the eight-input DualChannelNoBounce uses 2.
     */
    @Override
    protected byte getDeactivationInputIndex() {
        return 4;
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    @Override
    public byte getSwitchType() {
        return (byte) 0x06;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Construction goes through the stream constructor, so the copy's table is also checked
        // against the 15-byte length.
        return createGenericFunctionBlock(new DualChannelNcnoBounce(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
