/*
 * Renders file-details cells in one of two ways. A value that implements IPilzCellData is styled
 * by the value itself, through a VisualProperties object that this renderer fills with the cell's
 * table, row, column and selection state and with itself as the component. Any other value falls
 * back to DefaultTableCellRenderer. The two focus methods toggle a flag on that same
 * VisualProperties object; FileDetailsTable calls them when it gains or loses focus and then
 * repaints.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.table.VisualProperties;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * FileDetailsCellRenderer for table cells.
 *
 */
public class FileDetailsCellRenderer extends DefaultTableCellRenderer {
    //~ Instanzvariablen ---------------------------------------------------------------------------------------------

    private VisualProperties _visualProperties;
    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    /**
     * Constructs the <code>FileDetailsCellRenderer</code>.
     *
     */
    public FileDetailsCellRenderer() {
        super();
        // One VisualProperties object serves every cell this renderer paints. Its cell fields are
        // overwritten on each call, while the focused flag persists between calls.
        setVisualProperties(new VisualProperties());
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    /**
     * Get the object VisualProperties, which contains all informations about its attributes.
     *
     * @return  The attributes
     */
    protected VisualProperties getVisualProperties() {
        return _visualProperties;
    }

    /**
     * Set the VisualProperties.
     *
     * @param visualProperties The attributes
     */
    protected void setVisualProperties(VisualProperties visualProperties) {
        _visualProperties = visualProperties;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableCellRenderer.getTableCellRendererComponent(JTable , Object , boolean , boolean , int
     * , int )
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int col) {
        int flags = 0x00;
        Object val = value;
        IPilzCellData cellData = null;

        if (value instanceof IPilzCellData) {
            cellData = (IPilzCellData) value;
            val = cellData.getValue();
        }

        Component comp = this;

        if (cellData != null) {
            boolean tempSelected = isSelected;

            getVisualProperties().setCol(col);
            getVisualProperties().setRow(row);
            getVisualProperties().setTable(table);
            getVisualProperties().setTemporaryHighlight(tempSelected);
            getVisualProperties().setVisualComponent(comp);
            // The cell data gets this renderer as its visual component and adjusts it directly,
            // skipping the default renderer's setup. Only isSelected reaches it, as the temporary
            // highlight; hasFocus is not passed on.
            cellData.configureVisualProperties(getVisualProperties());
        } else {
            // A plain value goes through DefaultTableCellRenderer, which sets the text, colours
            // and focus border itself.
            comp = super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, col);
        }

        return comp;
    }

    /**
     * Sets the focus colour of the rectangle.
     *
     */
    public void showRendererFocusGainedColour() {
        // Only the flag changes here. The caller must repaint for the change to show, as
        // FileDetailsTable does.
        _visualProperties.setFocused(true);
    }

    /**
     * Sets the lost focus colour of the rectangle.
     *
     */
    public void showRendererFocusLostColour() {
        _visualProperties.setFocused(false);
    }
}
