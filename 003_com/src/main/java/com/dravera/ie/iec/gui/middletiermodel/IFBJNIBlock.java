/*
 * Describes one block by a type code, an integer id, a data list and input and output slot lists,
 * and renders them as a multi-line text dump. The three list fields are created once and never
 * reassigned. Each list setter clears the held list and copies the passed list's entries into it,
 * so references taken earlier from the getters stay valid across sets.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBJNIBlock
{
    public IFBJNIBlock() { }
    public void set_DataList(IFBJNIDataList i) { this.get_DataList().addBulk( i ); }
    public IFBJNIDataList get_DataList() { return _iDataList; }
    
    public void set_BlockType(short s) { this._iBlockType = s; } 
    public short get_BlockType() { return this._iBlockType; } 

    public void set_ID(int i) { this._iID = i; }
    public int get_ID() { return this._iID; }

    public void set_InputSlots(IFBJNISlotList i) { this.get_InputSlots().addBulk( i ); }
    public IFBJNISlotList get_InputSlots() { return _iInputSlots; }

    public void set_OutputSlots(IFBJNISlotList i) { this.get_OutputSlots().addBulk( i ); }
    public IFBJNISlotList get_OutputSlots() { return _iOutputSlots; }

    private IFBJNIDataList _iDataList = new IFBJNIDataList();
    private short 		  _iBlockType;
    private int 		  _iID; 
    private IFBJNISlotList _iInputSlots = new IFBJNISlotList();
    private IFBJNISlotList _iOutputSlots = new IFBJNISlotList();
    
    /**
     * Output starts with "Block", then the type and id lines, then the data, input and output
     * lists, each under its own heading and rendered by that list's toString.
     */
    public String toString()
    {
    	StringBuffer iBuffer = new StringBuffer();
    	
    	iBuffer.append("Block")
    	       .append("\n");
    	
    	iBuffer.append("Block Type   : ")
	          .append(get_BlockType())
	          .append("\n");
    	
    	iBuffer.append("Block ID     : ")
	          .append(get_ID())
	          .append("\n");    	
    	
    	iBuffer.append("Block Data   : ")
    	       .append("\n")
    	       .append(get_DataList().toString());
    	
    	iBuffer.append("Block Inputs : ")
   	           .append("\n")
   	           .append(get_InputSlots().toString());
    	
    	iBuffer.append("Block Outputs: ")
   	           .append("\n")
   	           .append(get_OutputSlots().toString());
    	   	
    	
    	return iBuffer.toString();
    }
}
