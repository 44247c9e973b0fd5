package com.dravera.ie.iec.gui.common;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.table.MultiLineCellRenderer;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

import java.awt.FontMetrics;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;

/**
 * Sets up JTable columns from ColumnDefinition objects: header, editor, renderer, preferred width
 * and resizability.
 */
public class TableUtility
{
    /**
     * Constructor for the TableUtility object
     *
     * @param aTable
     *            JTable object
     */
    public TableUtility( JTable aTable )
    {
        table = aTable;
    }


    /**
     * Method to get the non-resource string value from the resource file.
     *
     * @param value
     *            key to get the value
     * @return the value as string
     */
    public String getNonResStr( String value )
    {
        return PilzResourceManager.instance().getResourceString( value, false );
    }


    /**
     * Method to setup the String Editor for the colum col.
     *
     * @param c
     *            the column definition
     * @param r
     *            the cell renderer, or null for a default renderer
     * @param doc
     *            the document
     * @param checkStr
     *            whether a length limited document is created
     * @param col
     *            the the column number
     * @return returns the TableCellEditor
     */
    public TableCellEditor setupStringEditor( ColumnDefinition c, TableCellRenderer r, Document doc, boolean checkStr,
    		int col )
    {
        JTextField txt = null;
        // if no color is set use table default.
        if( !c.colorHasBeenSet() )
        {
            // A definition with no colour of its own takes the table's colours, so every later use
            // of it sees the table default.
            c.setForegroundColor( table.getForeground() );
            c.setBackgroundColor( table.getBackground() );
        }

        TableCellRenderer rend = r;
        if( rend == null )
        {
            // A single DefaultTableCellRenderer is created lazily and shared by every column set
            // up without its own renderer.
            if( cashedCellRenderer == null )
            {
                cashedCellRenderer = new DefaultTableCellRenderer();
            }
            rend = cashedCellRenderer;
        }

        txt = new JTextField();
        if( checkStr )
        {
            // With checkStr the limit comes from c.getMaxChars().
            doc = new LimitedDocument( c.getMaxChars() );
        }

        if( doc != null )
        {
            txt.setDocument( doc );
        }

        DefaultCellEditor ed = new DefaultCellEditor( txt );
        setupColumnAt( c, ed, rend, col );
        return ed;
    }


    /**
     * Applies the definition to the column at model index col. A null editor leaves the column's
     * current editor in place. A positive pixel width wins over the width in characters.
     */
    public void setupColumnAt( ColumnDefinition c, TableCellEditor ed, TableCellRenderer rend, int col )
    {
        table.getColumnModel();
        TableColumn tableColumn = table.getColumnModel().getColumn( col );
        tableColumn.setHeaderValue( c.getTitle() );
        if( ed != null )
        {
            tableColumn.setCellEditor( ed );
        }
        tableColumn.setCellRenderer( rend );
        tableColumn.setHeaderValue( c.getTitle() );
        int pix = c.getPixelWidth();
        if( pix > 0 )
        {
            tableColumn.setPreferredWidth( pix );
        }
        else
        {
            // Width in characters is measured with the width of 'W' in the table font, e.g. 10
            // characters with a 'W' of 9 px give 90 px.
            FontMetrics fm = table.getFontMetrics( table.getFont() );
            int w = fm.charWidth( 'W' );
            tableColumn.setPreferredWidth( c.getWidthInChars() * w );
        }
        tableColumn.setResizable( c.isResizable() );
    }


    /**
     * Method to setup a multi line cell renderer for the column.
     *
     * @param c
     *            the colum definition.
     * @param col
     *            the column number
     */
    public void setupMultiLineRenderer( ColumnDefinition c, int col )
    {
        // No editor is passed, so the column keeps whatever editor it already had.
        TableCellRenderer rend = new MultiLineCellRenderer();

        setupColumnAt( c, null, rend, col );
    }


    /** The j table. */
    public JTable table = null;

    /** Cashed Cell Renderer. */
    private TableCellRenderer cashedCellRenderer;

}
