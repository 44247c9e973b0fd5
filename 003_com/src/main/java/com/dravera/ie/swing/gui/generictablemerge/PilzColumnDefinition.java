package com.dravera.ie.swing.gui.generictablemerge;

/**
 * Used by the PilzGenericTable to enable table columns to determine the width,
 * title and resize ability of the table columns in this table, and the
 * alignment to use for the data in the columns (not just the title)
 * 
 */
public class PilzColumnDefinition
{
    private String _title;
    private int _width;
    private boolean _resizable;
    /**
     * Stays 0 unless the four-argument constructor sets it; the two- and three-argument
     * constructors pass the width in chars as the buffer length.
     */
    private int _maxChars = 0;
    /**
     * Left at 0 by every constructor except the one taking an alignment, which sets it after
     * chaining.
     */
    private int _alignment;

 
	public PilzColumnDefinition(String title, int widthInChars)
    {
        this(title, widthInChars, true);
    }

   
    public PilzColumnDefinition(String title, int widthInChars, boolean resizable)
    {
        // With no buffer length given, the column's maximum data length equals its display width,
        // e.g. width 12 gives getMaxChars() of 12.
        this(title, widthInChars, resizable, widthInChars);
    }

    public PilzColumnDefinition(String title, int widthInChars, boolean resizable, int columnBufferLength)
    {
        _title = title;
        _width = widthInChars;
        _resizable = resizable;
        _maxChars = columnBufferLength;
    }

    public PilzColumnDefinition(String title, int widthInChars, int alignment)
        {
            // Chaining first makes this column resizable with a buffer length equal to its width,
            // then the alignment is applied on top.
            this(title, widthInChars, true);
            setAlignment(alignment);
        }

    
    public void setAlignment(int i)
    {
    	_alignment = i;
    }
    
    /**
     * @return Returns the _alignment.
     */
    public int getAlignment()
    {
        return _alignment;
    }
    
    /** Returns the title of this column. */
    public String getTitle()
    {
        return _title;
    }

    /**
     * Returns the width, in characters of the column. (Fixed-width)
     * 
     * @return Returns the width of the column.
     */
    public int getWidthInChars()
    {
        return _width;
    }

    /**
     * Returns whether or not this column can be resized with the mouse.
     * 
     * @return Returns the _resizable.
     */
    public boolean isResizable()
    {
        return _resizable;
    }

    /** Returns the maximum size for data that displays in this column */
    public int getMaxChars()
    {
        return _maxChars;
    }   
}
