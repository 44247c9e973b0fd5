/*
 * Holds one data block row as public fields: its position, constant, type byte and comment. Rows
 * sort by index alone.
 */
package com.dravera.ie.iec.gui.imports.facade;

/**
 * This class represents a row in a data block.
 * 
 */
public class ImportDataBlockRow implements Comparable
{
    /**
     * Static, so both values are shared by every row; each starts at 0.
     */
    public static int START_INDEX = 0;
    public static int END_INDEX = 0;

    public int index;
    public short constant;
    public byte type;
    public String comment;
    
    private boolean _isDuplicate = false;
    
    public ImportDataBlockRow(int index, short constant, byte type, String comment)
    {
        this.index = index;
        this.constant = constant;
        this.type = type;
        this.comment = comment;
    }

    public boolean isDuplicate()
    {
        return _isDuplicate;
    }
    
    public ImportDataBlockRow()
    {
        
    }
    
    /**
     * Compares index only, so rows with equal indices give 0 even if other fields differ. An
     * argument of another type throws ClassCastException.
     */
    public int compareTo(Object o)
    {
        ImportDataBlockRow row = (ImportDataBlockRow)o;
        if(index < row.index)
        {
            return -1;
        }
        if(index > row.index)
        {
            return 1;
        }
        return 0;
    }



    public String toString()
    {
        return "Datablock row: "+
                this.index+"; "+
                "constant: "+this.constant+"; "+
                "type: "+this.type+"; "+
                "comment: "+this.comment;
    }    
}
