package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.swing.gui.generictablemerge.renderers.PilzGenericTableCellRenderer;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Represents a column in a PilzGenericTable, there are many like it, but this
 * one is ours.
 * 
 */
public class PilzGenericTableColumn extends TableColumn
{

    /**
     * This renderer is created per column, separate from the one the header gets from
     * createDefaultHeaderRenderer.
     */
    PilzGenericTableCellRenderer _cellRenderer = new PilzGenericTableCellRenderer();

    public PilzGenericTableColumn()
    {
        super();
    }

    /**
     * @param modelIndex
     */
    public PilzGenericTableColumn(int modelIndex)
    {
        super(modelIndex);
    }

    /**
     * @param modelIndex
     * @param width
     */
    public PilzGenericTableColumn(int modelIndex, int width)
    {
        super(modelIndex, width);
    }

    /**
     * @param modelIndex
     * @param width
     * @param cellRenderer
     * @param cellEditor
     */
    public PilzGenericTableColumn(int modelIndex, int width,
        TableCellRenderer cellRenderer, TableCellEditor cellEditor)
    {
        super(modelIndex, width, cellRenderer, cellEditor);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableColumn#createDefaultHeaderRenderer()
     */
    protected TableCellRenderer createDefaultHeaderRenderer()
    {
        PilzGenericTableCellRenderer cellRenderer = new PilzGenericTableCellRenderer();
        cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        return cellRenderer;
    }
}
