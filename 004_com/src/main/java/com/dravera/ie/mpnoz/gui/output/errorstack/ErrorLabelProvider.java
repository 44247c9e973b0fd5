package com.dravera.ie.mpnoz.gui.output.errorstack;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * The label provider provides labels for each cell (item, column) in the table
 * viewer for errors.
 *
 */
public class ErrorLabelProvider extends StyledCellLabelProvider {
    /**
     * Creates a new label provider.
     */
    public ErrorLabelProvider() {
    }

    @Override
    public void update(ViewerCell cell) {
        //set the text for the cell in the table
        if (cell.getElement() instanceof ErrorLineData) {
            // Only ErrorLineData elements get text. Any other element keeps its previous cell
            // text, and the superclass still applies its styling.
            cell.setText(((ErrorLineData) cell.getElement()).getMessage(cell.getColumnIndex()));
        }
        super.update(cell);
    }

}
