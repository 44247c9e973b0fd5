/*
 * Describes one interface switch block, kept in the table byte stream (and int stream) it
 * inherits, with fixed physical module data. The single input slot sits just after the outputs, at
 * index 1 + getNumOutputs(). The byte stream's last four bytes hold, in order, the negation flag
 * (length - 4), the bounce time (length - 3 and length - 2) and a reserve byte (length - 1). The
 * constructors that take parameters write index 4 and this tail. The constructor taking byte
 * arrays leaves the streams as its superclass builds them.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;

import java.util.List;

public abstract class InterfaceBlockBase extends AbstractSwitchBlock
        implements SafetyNetBlockMarker
{
    // Physical Module - Configuration data
    private static short      physicalModuleId = 62;
    private static int physicalInputSize = 6;
    private static int physicalOutputSize = 1;
    private static String internalBlockName = "ICOPY-LHS-Interface";

    /**
     * Negation, bounce time and reserve each write their own tail slot, so their order among
     * themselves does not matter, but all of them must run after super() has sized the stream.
     */
    public InterfaceBlockBase(BlockWorkspace workspace, byte build,
            int typeId, List<String> safetyBlockConfable, boolean negation,
            short bounceTime)
    {
        super(workspace, build, typeId, safetyBlockConfable);

        // Index 4 starts out as -1 before negation, bounce time and
        // reserve byte are written
        setTableByteStreamIndex(4, (byte) -1);

        setNegationByte(negation);
        setBounceDuration(bounceTime);

        setReserveByte();
    }

    public InterfaceBlockBase(byte build, int typeId,
            List<String> safetyBlockConfable, boolean negation,
            short bounceTime)
    {
        super(build, typeId, safetyBlockConfable);

        // Index 4 starts out as -1 before negation, bounce time and
        // reserve byte are written
        setTableByteStreamIndex(4, (byte) -1);

        setNegationByte(negation);
        setBounceDuration(bounceTime);

        setReserveByte();
    }

    /**
     * Nothing is written here, so index 4, negation, bounce time and reserve keep the values from
     * the given arrays.
     */
    public InterfaceBlockBase(BlockWorkspace workspace,
            byte[] safetyBlockConfable, byte[] integers)
    {
        super(workspace, safetyBlockConfable, integers);
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public short getPhysicalModuleID()
    {
        return physicalModuleId;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    /**
     * module_build is ignored. With one output the two bytes go to indices 2 and 3, and the call
     * always reports success.
     */
    @Override
    public boolean setByteInput(byte module_build, byte inNumber,
            byte inTwoNobble)
    {
        byte outputsCount = 1;
        int inIndex = outputsCount + getNumOutputs();

        setTableByteStreamIndex(inIndex, inNumber);
        setTableByteStreamIndex((inIndex + 1), inTwoNobble);

        return true;
    }

    /**
     * moduleID is ignored. Three consecutive int slots are written starting at 1 +
     * getNumOutputs(), so with one output these are slots 2, 3 and 4.
     */
    public void setIntInput(byte moduleID, int first, int second)
    {
        byte startIndexBetweenPhysicalInputAndReserve = 1;
        int inIndex = startIndexBetweenPhysicalInputAndReserve
                + getNumOutputs();

        setTableIntStreamIndex(inIndex, first);
        setTableIntStreamIndex((inIndex + 1), second);
        // The third slot is always cleared to -1
        setTableIntStreamIndex((inIndex + 2), -1);
    }

    /**
     * index is ignored and the same two bytes that setByteInput writes are read back.
     */
    @Override
    public byte[] getByteInput(byte index)
    {
        byte[] result = new byte[2];

        byte startIndexBetweenPhysicalInputAndReserve = 1;
        int inIndex = startIndexBetweenPhysicalInputAndReserve
                + getNumOutputs();

        result[0] = getTableByteStreamIndex(inIndex);
        result[1] = getTableByteStreamIndex((inIndex + 1));

        return result;
    }

    @Override
    public int[] getIntInput(byte index)
    {
        int[] result = new int[2];
        byte startIndexBetweenPhysicalInputAndReserve = 1;
        // Unlike the other input methods, this index also adds the inherited
        // addIfFourDigitModuleID offset.
        int inIndex = startIndexBetweenPhysicalInputAndReserve
                + addIfFourDigitModuleID + getNumOutputs();

        // Fixed module build value -16 for interface blocks
        result[0] = -16;
        result[1] = getTableIntStreamIndex(inIndex);

        return result;

    }

    @Override
    public void setBounceDuration(short bounceTime)
    {
        int length = getTableByteStream().length;
        // A pooled two-byte buffer takes the short encoding and is released below. If it is not
        // released, the pool slot stays marked in use.
        ByteArray2Wrapper buffer = ByteArray2Pool.getNewFreeBytes();

        ByteStreamUtils.writeShort(bounceTime, buffer._bytes);

        // Bounce time is stored in the third and second last bytes
        setTableByteStreamIndex(length - 3, buffer._bytes[0]);
        setTableByteStreamIndex(length - 2, buffer._bytes[1]);
        // Return the temporary buffer to the pool
        buffer._isInUse = false;
    }

    @Override
    public short getBounceDuration()
    {
        int length = getTableByteStream().length;
        // The two tail bytes are read as an unsigned value and narrowed back to short.
        return (short) ByteStreamUtils.bytesToUnsignedShort(
                getTableByteStreamIndex(length - 3), getTableByteStreamIndex(length - 2));
    }

    /**
     * The flag is stored as 1 for true and -1 for false, not 0.
     */
    public void setNegationByte(boolean negation)
    {
        byte mbNegation;
        if (negation)
        {
            mbNegation = 1;
        }
        else
        {
            mbNegation = -1;
        }

        int length = getTableByteStream().length;

        setTableByteStreamIndex(length - 4, mbNegation);
    }

    public boolean isNegated()
    {
        int length = getTableByteStream().length;

        // Only an exact 1 counts as negated, so -1, 0 or any other byte reads as false.
        if (getTableByteStreamIndex(length - 4) == 1)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean supportsDelayTimeChanges()
    {
        return true;
    }

    /**
     * One input, matching the single two-byte input slot handled above.
     */
    @Override
    public int getNumInputs()
    {
        return 1;
    }

    private void setReserveByte()
    {
        // The byte stream's length also sets the int stream index, so both streams get -1 at the
        // same position.
        int length = getTableByteStreamLength();
        byte i = -1;
        setTableByteStreamIndex(length - 1, i);
        setTableIntStreamIndex(length - 1, -1);

    }

    @Override
    public ConnectionKind getCouplingType()
    {
        return ConnectionKind.INTERFACE;
    }


}
