package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that shows an Icon cell value centred with no text.
 */
public class PGIconRenderer extends JLabel implements TableCellRenderer
{
    public PGIconRenderer()
    {
    	super();
    	setHorizontalAlignment( SwingConstants.CENTER );
        setText("");
    }

    public Component getTableCellRendererComponent(
                            JTable table, 
                            Object value, 
                            boolean isSelected, 
                            boolean hasFocus, 
                            int row, int column )
    {
        // A value that is not an Icon clears the icon from the last rendered cell, since
        // this single label is reused.
        if ( value instanceof Icon )
        {
           this.setIcon((Icon)value );
        }
        else
        {
           this.setIcon( null );
        }
        return this;
    }
}
