package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Access to the input and output parameter lists of a block. Each call picks one list with
 * INPUT_PARAM or OUTPUT_PARAM, and every row index counts within that chosen list.
 */
public interface IFormParams
{
    
    /**Parameter is an input
      */
    static public final short INPUT_PARAM = 1;

    /**Parameter is an output
      */
    static public final short OUTPUT_PARAM = 2;

    
    /**Type of parameter is boolean
      */
    static public final short BIT_TYPE = (short)0x0001;
    
    /**Type of parameter is byte
      */
    static public final short BYTE_TYPE = (short)0x0002;
    
    /**Type of parameter is word
      */
    static public final short WORD_TYPE = (short)0x0004;
    
    /**Type of parameter is timer/counter
      */
    static public final short TIMER_COUNTER_TYPE = (short)0x0008;

    /**Type of parameter is data block
      */
    static public final short DATABLOCK_TYPE = (short)0x0010;

    
    /**
     * Returns the number of rows of input or output parameters
     */
    public short GetTotalRows(short eInputOutput);
   
    /**
     * Returns the param entry on given index of the input or output list
     */
    public IFormParamData GetRow(long index, short eInputOutput);
   
    /**
     * inserts a new line param entry with a given index into input or output list.
     * If the data is given (not null) it is stored in the model and returned for convenience, 
     * otherwise an empty param entry is created, stored in the model and returned.
     */
    public IFormParamData InsertRow(long index, short eInputOutput, IFormParamData data);
   
    /**
     * removes a line param entry from list
     */
    public long RemoveRow(long index, short eInputOutput);
   
    /**
     * sets the name (entry field "short title") for param entry on given index
     */
    public IFormParamData SetName(long index, short eInputOutput, String pwcName);
   
    /**
     * sets the symbol (entry field "symbol") for the param entry on given index      
     */
    public IFormParamData SetSymbol(long index, short eInputOutput, String pwcSymbol);
   
    /**
     * sets the type (entry field "variable type") for the param entry on given index
     */
    public IFormParamData SetType(long index, short eInputOutput, short eType);
   
    /**
     * Sets the comment of the entry at the given index. It returns a status code rather than the
     * entry.
     */
    public long SetComment(long index, short eInputOutput, String pwcComment);
   
}
