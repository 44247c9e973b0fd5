package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Model class for individual DataWord elements contained within DataBlocks.
 * <p>
 * This class is used by the IDataBlockManager.  The IDataBlock contains IDataWord elements as
 * part of its data set.
 *
 */
public class IDataWord {

    /**
     * Filled by the package-level setters; public code can only read it.
     */
    private short _dataWord;
    private short _type;
    /**
     * Defaults to false until setIsValid is called.
     */
    private boolean _valid;

    /**
     * The individual data Word value contained for the specific signal.
     * @param dataWord
     */
    protected void setDataWord(short dataWord) {

        // The setters are protected, so only this package or subclasses fill the word.
        _dataWord = dataWord;
    }

    /**
     * An additional property to handle the types of signals represented by the IDataBlock signals.
     * @param type
     */
    protected void setType(short type) {

        _type = type;
    }

    /**
     * Stores the flag that isValid() returns.
     */
    protected void setIsValid(boolean isValid){
        _valid = isValid;
    }

    public short getDataWord() {

        return _dataWord;
    }

    public short getType() {

        return _type;
    }

    public boolean isValid(){
        return _valid;
    }
}
