package com.dravera.ie.iec.gui.editor.datablock;

import java.awt.event.ActionEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * This class cancels the current cell editing. If the editing component is a JFormattedTextField,
 * the value gets removed from the buffer.
 */
public class CancelAction extends TextAction {

    private JTable _table;

    /**
     * Action name under which this cancel action is registered.
     */
    public static final String CANCEL = "reset-field-edit";

    public CancelAction(JTable theTable) {
        super(CANCEL);
        setTable(theTable);
    }

    private void setTable(JTable theTable) {
        _table = theTable;
    }

    private JTable getTable() {
        return _table;
    }

    public void actionPerformed(ActionEvent ae) {

        JTextComponent currentCell = getFocusedComponent();

        if (currentCell instanceof JFormattedTextField) {
            // Setting the field's committed value again throws away uncommitted typed text before
            // the editor is removed.
            JFormattedTextField cell = (JFormattedTextField) currentCell;
            Object value = cell.getValue();
            cell.setValue(value);
        }
        // Removes the editor without stopping editing, so the edited value is not written to the
        // model.
        getTable().removeEditor();
    }

}
