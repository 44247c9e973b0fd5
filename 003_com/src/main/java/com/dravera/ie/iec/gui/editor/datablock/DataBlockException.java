package com.dravera.ie.iec.gui.editor.datablock;

/**
 * DataBlock exception type.
 */
public class DataBlockException extends Exception
{
    /**
     * Both default to false and 0 unless a constructor sets them.
     */
    private boolean _safetyFailure;
    private long _errCode;

    
    public DataBlockException()
    {
        setSafetyFailure(false);
    }

    
    public DataBlockException(boolean safetyFailure)
    {
        this();
        setSafetyFailure(safetyFailure);
    }

    
    /** 
     * Exception constructor with an error code as a parameter.
     */
    public DataBlockException(long errCode)
    {
        this();
        _errCode = errCode;
    }

    
    public DataBlockException(String msg)
    {
        super(msg);
        setSafetyFailure(false);
    }

    
    protected void setSafetyFailure(boolean safetyFailure)
    {
        _safetyFailure = safetyFailure;
    }


    public boolean isSafetyFailure()
    {
        return _safetyFailure;
    }

    /**
     * Accessor for error code.
     *
     * @return Error code for thrown exception
     */
    public long getErrCode()
    {
        return _errCode;
    }


}
