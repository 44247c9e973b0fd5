/*
 * Base for logic blocks with real, editable negation of up to five inputs and one output. The
 * negation flags live in two fields and are packed by NegationDataCodec into one table byte at
 * index 1; the table then holds outputs from index 2 and inputs right after the outputs. Fields
 * and table byte are synced only by setNegationData (fields to table) and the byte-stream
 * constructor (table to fields), so code that changes a field must call setNegationData to store
 * it.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.NegationDataCodec;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;

public abstract class NegatableBlock extends BaseLogicBlock {

    /**
     * One flag per input slot, fixed at five entries; constructors copy into it rather than
     * replace it, except the byte-stream constructor.
     */
    public boolean[] _inputNegation = new boolean[5];
    public boolean _outputIsNegated = false;

    protected final byte INDEX_OF_NEGATION_BYTE = 1;

    //////////////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////////////
    public NegatableBlock ( byte x, int y ) {
        // Unlike the other constructors, this one neither sets _negationType nor writes the
        // negation byte.
        super ( x, y );
    }

    public NegatableBlock ( BlockWorkspace blocks, byte x, int y ) {
        super ( blocks, x, y );
        _negationType = ElementVisibility.REAL;
        setNegationData ();
    }

    public NegatableBlock ( BlockWorkspace blocks, byte[] blockBytes, byte[] blockIntBytes ) {
        super ( blocks, blockBytes, blockIntBytes );
        _negationType = ElementVisibility.REAL;
        // Decodes the stored negation byte back into the fields, so a block rebuilt from bytes
        // keeps its negation.
        _inputNegation = getNegationInputData ();
        _outputIsNegated = getNegationOutputData ();
    }

    //////////////////////////////////////////////////
    //
    // Negtation Fields
    //
    //////////////////////////////////////////////////
    public NegatableBlock ( byte x, int y, boolean[] inputNegat, boolean ouputNegat ) {
        super ( x, y );
        _negationType = ElementVisibility.REAL;
        if ( inputNegat != null ) {
            // An array longer than five is ignored entirely, leaving every input un-negated; a
            // shorter one fills only its first entries.
            if ( inputNegat.length <= _inputNegation.length ) {
                for ( int i = 0; i < inputNegat.length; ++i ) {
                    _inputNegation[i] = inputNegat[i];
                }
            }
        }
        _outputIsNegated = ouputNegat;
        setNegationData ();
    }

    //////////////////////////////
    //
    // Negation
    //
    //////////////////////////////
    public void setNegationData () {
        NegationDataCodec negationCodec = new NegationDataCodec ();
        byte negationByte = negationCodec.formNegationByteFromData ( _inputNegation, _outputIsNegated );
        // Replaces the whole table byte with the codec's result for the current fields.
        setTableByteStreamIndex ( getIndexOfNegationByte (), negationByte );
    }

    protected byte getNegationByte () {
        return getTableByteStreamIndex ( getIndexOfNegationByte () );
    }

    public boolean[] getNegationInputData () {
        NegationDataCodec negationCodec = new NegationDataCodec ();
        byte negationByte = getNegationByte ();

        return negationCodec.getNegationInputData ( this, negationByte );

    }

    public boolean getNegationOutputData () {
        byte negationByte = getNegationByte ();
        // bit 7 of the negation byte holds the output negation
        return ByteStreamUtils.isBitSet ( negationByte, (byte) 7 );
    }

    //////////////////////////////////////////////////
    //
    // END Negtation Fields
    //
    //////////////////////////////////////////////////

    ////////////////////////////////////////
    //
    // IO
    //
    ////////////////////////////////////////
    
    @Override
    public int getNumOutputs () {
        // One of the superclass's outputs is not counted here; every offset below uses this
        // reduced count.
        return super.getNumOutputs () - 1;
    }

    @Override
    public byte[] getByteOutput ( byte index ) {
        byte[] result = new byte[2];
        int outputCounter = getNumOutputs ();
        // Out-of-range indexes yield NO_CONNECTION_BYTES; a zero table byte marks the output as
        // unconnected in the high byte.
        if ( index < 0 || index >= outputCounter ) {
            return NO_CONNECTION_BYTES;
        }

        byte outputByte = getTableByteStreamIndex ( 2 + index );
        boolean conncetionByte = outputByte == 0 ? false : true;
        result[0] = getHighByteForOutputFlagConnection ( index, conncetionByte );
        result[1] = outputByte;
        return result;
    }

    @Override
    public boolean setByteOutput ( byte index, byte high, byte low ) {
        // The high byte is ignored and the index is not range-checked; only the low byte is stored
        // at 2 + index.
        setTableByteStreamIndex ( ( 2 + index ), low );
        return true;
    }

    @Override
    public int[] getIntOutput ( byte index ) {
        int[] result = new int[2];
        int outputCounter = getNumOutputs ();
        if ( index < 0 || index >= outputCounter ) {
            return NO_CONNECTION_INTS;
        }

        int outputInt = getTableIntStreamIndex ( 2 + index );
        boolean conncetionByte = outputInt == 0 ? false : true;
        result[0] = getHighByteForOutputFlagConnection ( index, conncetionByte );
        result[1] = outputInt;
        return result;
    }

    @Override
    public boolean setIntOutput ( byte index, int high, int low ) {
        setTableIntStreamIndex ( ( 2 + index ), low );
        return true;
    }

    @Override
    public byte[] getByteInput ( byte index ) {
        byte[] result = new byte[2];
        int inputCounter = getNumInputs ();
        int outputCounter = getNumOutputs ();
        if ( index < 0 || index >= inputCounter ) {
            return NO_CONNECTION_BYTES;
        }

        // Inputs follow the outputs: with one output, input 0 sits at table index 3 and input 2 at
        // index 5.
        byte inputByte = getTableByteStreamIndex ( 2 + outputCounter + index );
        boolean conncetionByte = inputByte == 0 ? false : true;
        result[0] = getHighByteForInputFlagConnection ( index, conncetionByte );
        result[1] = inputByte;
        return result;
    }

    @Override
    public int[] getIntInput ( byte index ) {
        int[] result = new int[2];
        int inputCounter = getNumInputs ();
        int outputCounter = getNumOutputs ();
        if ( index < 0 || index >= inputCounter ) {
            return NO_CONNECTION_INTS;
        }
        int inputInt = getTableIntStreamIndex ( 2 + outputCounter + index );
        boolean conncetionByte = inputInt == 0 ? false : true;
        result[0] = getHighByteForInputFlagConnection ( index, conncetionByte );
        result[1] = inputInt;
        return result;
    }

    @Override
    public boolean setByteInput ( byte index, byte high, byte low ) {
        // Like setByteOutput, the high part is dropped and the index is not checked.
        setTableByteStreamIndex ( ( 2 + getNumOutputs () + index ), low );
        return true;
    }

    @Override
    public boolean setIntInput ( int index, int high, int low ) {
        setTableIntStreamIndex ( ( 2 + getNumOutputs () + index ), low );
        return true;
    }

    //////////////////////////////
    //
    // Output Toggling
    //
    //////////////////////////////

    @Override
    public void setOutputNegated ( byte index ) {
        // Ignores the index because the block has a single output flag, and changes only the
        // field, not the stored negation byte.
        _outputIsNegated = true;
    }

    @Override
    public boolean isOutputNegated ( byte index ) {
        return _outputIsNegated;
    }

    /**
     * Set the byte Value for Negation 0
     */
    public void clearNegationByteValue () {
        // Zeroes the stored byte but leaves _inputNegation and _outputIsNegated as they were.
        setTableByteStreamIndex ( getIndexOfNegationByte (), (byte) 0 );
    }

    /**
     * Overridable so a subclass can move the negation byte; every negation read and write in this
     * class goes through it.
     */
    protected byte getIndexOfNegationByte () {
        return INDEX_OF_NEGATION_BYTE;
    }
}
