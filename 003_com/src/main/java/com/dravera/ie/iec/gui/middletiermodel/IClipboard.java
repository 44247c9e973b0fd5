/*
 * Carries copied code as a byte array, plus a separately stored size and valid code line count, as
 * returned by Copy and taken by Paste.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IClipboard

{

    private long _lSize;
    private byte[] _ucClipboardData;
    private long _lCodeCount;
    
    public void setClipboardData(final byte[] bData)
    {
        // Keeps a private copy; a null argument throws NullPointerException.
        _ucClipboardData = new byte[bData.length];
        System.arraycopy(bData, 0, _ucClipboardData, 0, bData.length);
    }
    
    public void setClipboardDataSize(final long lSize)
    {
        // Stored as given; nothing here ties it to the array length.
        _lSize = lSize;
    }
    
    public void setValidCodeLineCount(final long lCount)
    {
        _lCodeCount = lCount;
    }
    
    
    public byte[] getClipboardData()
    {
        return _ucClipboardData;
    }
    
    public long getClipboardDataSize()
    {
        return _lSize;
    }
    
    public long getValidCodeLineCount()
    {
        return _lCodeCount;
    }
}
