package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.NegationDataCodec;

/**
 * The Class NegationBlock.
 */
public abstract class NegationBlock extends Mb1PlusBlock2 {


    /** The input negation flags. */
    private boolean[] _inputNegation = new boolean[5];

    /** The negation output bit. */
    private static int NEGATION_OUTPUT_BIT = 7;

    /** Whether the output is negated. */
    private boolean _outputIsNegated = false;

    //Negation bit data

    /** The Constant NEGATION_BYTE_INDEX. */
    private static final byte NEGATION_BYTE_INDEX = 5;

    /** The Constant OUTPUTS_START_INDEX. */
    private static final int OUTPUTS_START_INDEX = 6;

    /** The Constant INPUTS_START_INDEX. */
    private static final int INPUTS_START_INDEX = 8;


    /**
     * Instantiates a new negation block.
     *
     * @param code the tag code
     * @param idBlock the id block
     * @param inputNegation the input negation
     * @param outputIsNegated the output is negated
     */
    protected NegationBlock(byte code, int idBlock,
            boolean[] inputNegation, boolean outputIsNegated) {
        // Flags are copied only when the array is non-null and holds at most five entries. A
        // shorter array leaves the remaining flags false, and a null or longer array leaves all
        // five false.
        super(code, idBlock);
        if (inputNegation != null && inputNegation.length <= _inputNegation.length) {
            for (int i = 0; i < inputNegation.length; i++) {
                _inputNegation[i] = inputNegation[i];
            }
        }
        _outputIsNegated = outputIsNegated;

        // Writes the flags into byte 5, so the stream matches the fields from construction on.
        setNegationData();
    }

    /**
     * Instantiates a new negation block.
     *
     * @param workspace the workspace
     * @param mbBytes the mb bytes
     * @param udtBytes the udt bytes
     */
    protected NegationBlock(BlockWorkspace workspace, byte[] mbBytes,
            byte[] udtBytes) {
        super(workspace, mbBytes, udtBytes);
        // The fields are read back from the stream, so they reflect the negation byte in mbBytes
        // rather than defaults.
        _inputNegation = getNegationInputData();
        _outputIsNegated = getNegationOutputData();
    }

    /**
     * Instantiates a new negation block.
     *
     * @param workspace the workspace
     * @param code the tag code
     * @param idBlock the id block
     */
    protected NegationBlock(BlockWorkspace workspace, byte code,
            int idBlock) {
        // This constructor neither sets the flags nor writes the negation byte.
        super(workspace, code, idBlock);
    }

    /**
     * Sets the negation data from user input.
     */
    public void setNegationData() {
        NegationDataCodec codec = new NegationDataCodec();
        // NegationDataCodec decides the byte layout. getNegationOutputData reads the output flag
        // from bit 7.
        byte negationByte = codec.formNegationByteFromData(_inputNegation, _outputIsNegated);
        setTableByteStreamIndex(getIndexOfNegationByte(), negationByte);
    }

    /**
     * Gets the negation byte value.
     *
     * @return the negation byte value
     */
    protected byte getNegationByte() {
        return getTableByteStreamIndex(getIndexOfNegationByte());
    }

    /**
     * Gets the negation input data.
     *
     * @return the negation input data
     */
    public boolean[] getNegationInputData() {
        NegationDataCodec codec = new NegationDataCodec();
        return codec.getNegationInputData(this, getNegationByte());
    }

    /**
     * Gets the negation output data.
     *
     * @return the negation output data
     */
    public boolean getNegationOutputData() {
        byte negationByte = getNegationByte();
        return ByteStreamUtils.isBitSet(negationByte, (byte) NEGATION_OUTPUT_BIT);
    }

    /**
     * Sets the single negated output to true.
     *
     * @param idx the idx
     */
    @Override
    public void setOutputNegated(byte idx) {
        // The block keeps a single output flag, so idx is not consulted. The stream is not
        // rewritten until setNegationData runs.
        _outputIsNegated = true;
    }

    /**
     * determines which output is negated.
     *
     * @param idx the idx
     * @return true, if successful
     */
    @Override
    public boolean isOutputNegated(byte idx) {
        return _outputIsNegated;
    }

    /**
     * Clears the negation byte value.
     */
    public void clearNegationByteValue() {
        // Clears only the stream byte. The fields keep their values, so a later setNegationData
        // writes them back.
        setTableByteStreamIndex(getIndexOfNegationByte(), (byte) 0);
    }

    /**
     * Gets the index of the negation byte.
     *
     * @return the index of negation byte
     */
    private byte getIndexOfNegationByte() {
        return NEGATION_BYTE_INDEX;
    }

    /**
     * Gets the start index of inputs mb1.
     *
     * @return the start index of inputs mb1
     */
    @Override
    public int getStartIndexOfInputsMb1() {
        // Inputs start at byte 8 and outputs at byte 6, both after the negation byte at 5.
        return INPUTS_START_INDEX;
    }

    /**
     * Gets the start index of outputs mb1.
     *
     * @return the start index of outputs mb1
     */
    @Override
    public int getStartIndexOfOutputsMb1() {
        return OUTPUTS_START_INDEX;
    }
}
