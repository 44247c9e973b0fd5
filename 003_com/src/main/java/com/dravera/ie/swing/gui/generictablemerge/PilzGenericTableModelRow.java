package com.dravera.ie.swing.gui.generictablemerge;

import java.util.Enumeration;

import javax.swing.ImageIcon;

/**
 * Base class for table rows; subclasses provide the cell values through elements().
 */
public abstract class PilzGenericTableModelRow implements IPilzTableModelRow
{
    /**
     * <code>_rowIcon</code> - standard icon eventually to be rendered by this
     * row (must be a small icon)
     */
    private ImageIcon _rowIcon = null;
    
    /** Property indicating the row number for this row if in a table. */
    private int _rowNumber;

    
    /**
     * <code>elements</code> - Enumeration of data elements stored by this row
     */
    public abstract Enumeration elements();  
   
    /**
     * @return Returns the _rowIcon.
     */
    public ImageIcon getRowIcon()
    {
        return _rowIcon;
    }

    /**
     * @param icon
     *            The _rowIcon to set.
     */
    public void setRowIcon(ImageIcon icon)
    {
        _rowIcon = icon;
    }

    /**
     * Gets the row number represented by this row
     */
    public int getRowNumber()
    {
        return _rowNumber;
    }

    /**
     * Sets the row number represented by this row
     */
    public void setRowNumber( int num )
    {
        _rowNumber = num;
    }
}
