/*
 * Models a copy-module block whose input is a numbered LOOP output fed back into the table. Its
 * settings live in the table byte and int streams kept by CopyModuleBlock: connected-flag bytes at
 * slots 1 and 2, negation at 3, a two-slot output address at 4 and 5, and the start-up value at 6.
 * The LOOP output number is held only in a field, so the byte-stream constructor leaves it at -1.
 * Input text and address are derived from that number rather than read from the streams.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

/**
 * Class for feedback loop input block
 *
 * The input is identified by the number of the corresponding LOOP output ("LOOP.XX").
 */
public class FeedbackLoopInputBlock extends CopyModuleBlock implements BlockOption
{

    // Physical module ID
    public static short physicalModuleID = 0x003D;

    private static int physicalInputSize = 0;

    private static int physicalOutputSize = 8;

    private static String internalBlockName = "Input Copy Module LOOP Input";

    /**
     * Only the two position constructors assign this; a block built from byte streams keeps -1
     * here.
     */
    private int _LOOPOutputNumber = -1;

    private final int LOOP_OUTPUT_CONNECTED_FLAG_INDEX = 1;

    private final int NEGATION_INDEX = 3;

    private final int OUTPUT_INDEX = 4;

    private final int START_UP_VALUE_INDEX = 6;

    /**
     * One builder for every instance; getInput empties it before each use and returns a new
     * String.
     */
    protected static final StringBuilder sharedBuilder = new StringBuilder();

    @Override
    public short getPhysicalModuleID()
    {
        return physicalModuleID;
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

    public FeedbackLoopInputBlock(BlockWorkspace refTable, byte x, int y, int LOOPOutputNumber, boolean negated,
            boolean startUp)
    {
        super(refTable, x, y);
        setNegationByte(negated);
        setLOOPStartUp(startUp);
        _LOOPOutputNumber = LOOPOutputNumber;
    }

    public FeedbackLoopInputBlock(byte x, int y, int LOOPOutputNumber, boolean negated, boolean startUp)
    {
        super(x, y);
        setNegationByte(negated);
        setLOOPStartUp(startUp);
        _LOOPOutputNumber = LOOPOutputNumber;
    }

    /**
     * Constructor from byte streams
     *
     * @param blockManager
     * @param intList
     * @param byteList
     */
    public FeedbackLoopInputBlock(BlockWorkspace blockManager, byte[] intList, byte[] byteList)
    {
        super(blockManager, intList, byteList);
    }

    /**
     * Clones the block from the given byte streams.
     *
     * @param newTableMgr target table where block should be created
     * @param intList int stream
     * @param byteList byte stream
     * @return cloned block
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace newTableMgr,
            byte[] intList, byte[] byteList)
    {
        // The new block is built from the streams and then passed, with the target workspace, to
        // the base-class factory.
        return createGenericLOOPInputBlock(new FeedbackLoopInputBlock(newTableMgr, intList, byteList),
                newTableMgr);
    }

    public int getLOOPOutputNumber()
    {
        return _LOOPOutputNumber;
    }

    /**
     * The two flag bytes fill slots 1 and 2, just below the negation byte at slot 3.
     */
    public void setLOOPOutputFlagData(byte BIT1, byte BIT2)
    {
        setTableByteStreamIndex(LOOP_OUTPUT_CONNECTED_FLAG_INDEX, BIT1);
        setTableByteStreamIndex(LOOP_OUTPUT_CONNECTED_FLAG_INDEX + 1, BIT2);
    }

    @Override
    public void setIntInput(int highByte, int lowByte)
    {
        // The input address goes after the outputs: if getNumOutputs() returns 2, the high byte
        // lands in int slot 3 and the low byte in slot 4.
        int addrIndex = 1 + getNumOutputs();

        setTableIntStreamIndex(addrIndex, highByte);
        setTableIntStreamIndex(addrIndex + 1, lowByte);
    }

    @Override
    public byte[] getByteInput()
    {
        byte[] result = new byte[2];

        result[0] = 0x00;
        // A fixed pair, 0x00 and 0xFF, independent of the streams.
        result[1] = (byte) 0xFF;

        return result;
    }

    @Override
    public int[] getIntInput()
    {
        // Nothing is read from the int stream here; a block built from byte streams reports -16
        // and -1.
        return new int[] { -16, getLOOPOutputNumber() };
    }

    /**
     * Return the Output address
     *
     * @return output address
     */
    @Override
    public int[] getIntOutput()
    {
        // Reads the same int slots 4 and 5 that setIntOutput writes.
        int BT5 = getTableIntStreamIndex(OUTPUT_INDEX);
        int BT6 = getTableIntStreamIndex(OUTPUT_INDEX + 1);

        return new int[] { BT5, BT6 };
    }

    public void setLOOPStartUp(boolean startUp)
    {
        // Stored as 1 or 0, the only values isLOOPStartUpSet tells apart.
        setTableByteStreamIndex(START_UP_VALUE_INDEX, startUp ? (byte) 0x01 : (byte) 0x00);
    }

    @Override
    public boolean isLOOPStartUpSet()
    {
        // True only when the byte stream holds exactly 1 at slot 6.
        return getTableByteStreamIndex(START_UP_VALUE_INDEX) == 1;
    }

    public void setNegationByte(boolean value)
    {
        setTableByteStreamIndex(NEGATION_INDEX, value ? (byte) 0x01 : (byte) 0x00);
    }

    @Override
    public boolean isNegated()
    {
        // Any byte other than 1, such as 2 from a loaded stream, reads as not negated.
        return getTableByteStreamIndex(NEGATION_INDEX) == 1;
    }

    @Override
    public boolean supportsDoubleByteAddressing()
    {
        return true;
    }

    @Override
    public String getInput()
    {
        // With LOOP output number 12 this yields LOOP_DOT followed by "12".
        return sharedBuilder.delete(0, sharedBuilder.length()).append(CopyModuleBlockModel.LOOP_DOT)
                .append(getLOOPOutputNumber()).toString();
    }

    // The output address is read and written directly at the output index
    @Override
    public byte[] getByteOutput()
    {
        // The byte and int forms share slot indexes 4 and 5 but live in separate streams, so
        // setByteOutput does not change what getIntOutput returns.
        byte A = getTableByteStreamIndex(OUTPUT_INDEX);
        byte B = getTableByteStreamIndex(OUTPUT_INDEX + 1);

        return new byte[] { A, B };
    }

    @Override
    public void setByteOutput(byte A, byte B)
    {
        setTableByteStreamIndex(OUTPUT_INDEX, A);
        setTableByteStreamIndex(OUTPUT_INDEX + 1, B);
    }

    @Override
    public void setIntOutput(int a, int b)
    {
        // Writes only the int stream; getByteOutput still reads the byte stream.
        setTableIntStreamIndex(OUTPUT_INDEX, a);
        setTableIntStreamIndex(OUTPUT_INDEX + 1, b);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK;
    }
}
