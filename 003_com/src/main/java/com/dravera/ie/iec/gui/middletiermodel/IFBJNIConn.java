/*
 * Records one connection as the id of the block it leads to, an online-data string and a flag,
 * with a two-line text form.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBJNIConn
{
    /**
     * Starts the data string as empty rather than null, so toString prints an empty value before
     * any set; the block id defaults to 0.
     */
    public IFBJNIConn()
    {
		this.setPFData("");
		_bOldData = false;
    }
    
    public void         setBlockId( int i ) { this._iBlockId = i; }
    public int          getBlockId() { return this._iBlockId; }

    public void         setPFData( String s ) { this._pswPFData = s; }
    public String       getPFData() { return this._pswPFData; }

    public void         setOldData( boolean b ) { this._bOldData = b; }
    public boolean      getOldData() { return this._bOldData; }

    private int     	_iBlockId;
    private String      _pswPFData;
    private boolean     _bOldData;
    
    public String toString()
    {
  	
    	StringBuffer iBuffer = new StringBuffer();
    	iBuffer.append("Connected To: ")
    		.append(getBlockId())
    		.append("\n");
		   
    	iBuffer.append("Online Data : ")
    		.append(getPFData())
    		.append("\n");
		
		return iBuffer.toString();
    }
}
