/*
 * A read-only JTable for the file details. editCellAt refuses every edit and column reordering is
 * off. A focus listener switches the cell renderer's focus colour and sets the
 * READONLY_FRAME_FOCUSED application state when the table gains or loses focus. Its TableUtility
 * is built around this table and is handed out for setting up column renderers.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FileDetailsTable extends JTable {
    //~ Instanzvariablen ---------------------------------------------------------------------------------------------

    private TableUtility tableUtil = new TableUtility(this);

    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    public FileDetailsTable(TableModel model) {
        super(model);
        // This keeps column 0 as the name column, since FileDetailsPanel reads the name cell
        // through getValueAt(i, 0) in view coordinates.
        getTableHeader().setReorderingAllowed(false);

        // updates the focus colour of the renderer and the read-only focus state
        this.addFocusListener(new listener());
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    public boolean editCellAt(int row, int col) {
        // Returning false blocks every edit, whether it starts by mouse, key or code, so the table
        // stays read-only whatever the model allows.
        return false;
    }

    void setCellRendererFocusColour() {  
        // The renderer for cell (0, 0) stands in for the whole table. The flag changes only when
        // that renderer is a FileDetailsCellRenderer, and repaint redraws the cells so the flag
        // can take effect.
        TableCellRenderer tempRenderer = this.getCellRenderer(0, 0);

        if (tempRenderer instanceof FileDetailsCellRenderer) {
            ((FileDetailsCellRenderer) tempRenderer).showRendererFocusGainedColour();
            this.repaint();
        }
    }

    void setCellRendererFocusLostColour() {
        TableCellRenderer tempRenderer = this.getCellRenderer(0, 0);

        if (tempRenderer instanceof FileDetailsCellRenderer) {
            ((FileDetailsCellRenderer) tempRenderer).showRendererFocusLostColour();
            this.repaint();
        }
    }

    /**
     * tableUtil getter.
     *
     * @return  The TableUtility object.
     */
    public TableUtility getTableUtility() {
        return tableUtil;
    }

    //~ Innere Klassen -----------------------------------------------------------------------------------------------

    private class listener extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            FileDetailsTable.this.setCellRendererFocusColour();
            // This focus gain sets the READONLY_FRAME_FOCUSED state and focusLost clears it, so
            // the two must stay paired or the state is left stale.
            Application.instance().getStateManager().getState("READONLY_FRAME_FOCUSED").setState(true);
        }

        public void focusLost(FocusEvent e) {
            FileDetailsTable.this.setCellRendererFocusLostColour();
            Application.instance().getStateManager().getState("READONLY_FRAME_FOCUSED").setState(false);          
        }
    }
}
