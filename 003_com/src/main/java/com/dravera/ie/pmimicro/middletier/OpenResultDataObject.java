package com.dravera.ie.pmimicro.middletier;

/**
 * Holds the two results of an open: a return code and a connection id. Both start at 0, and a
 * return code of 0 has the same value as OnlineServerErrors.DOS_NO_ERROR.
 */
public class OpenResultDataObject
{
    private long _openResultReturnCode = 0;

    private long _openResultConnectionId = 0;

    public OpenResultDataObject()
    {
        
    }
    
    /**
     * @param openResultReturnCode The openResultReturnCode to set.
     */
    public void setOpenResultReturnCode(long openResultReturnCode)
    {
        // The value is stored exactly as given, with no check against the DOS_xxx codes.
        this._openResultReturnCode = openResultReturnCode;
    }

    /**
     * @return Returns the openResultReturnCode.
     */
    public long getOpenResultReturnCode()
    {
        return this._openResultReturnCode;
    }

    /**
     * @param openResultConnectionId The openResultConnectionId to set.
     */
    public void setOpenResultConnectionId(long openResultConnectionId)
    {
        this._openResultConnectionId = openResultConnectionId;
    }

    /**
     * @return Returns the openResultConnectionId.
     */
    public long getOpenResultConnectionId()
    {
        return this._openResultConnectionId;
    }
}
