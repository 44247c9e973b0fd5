package com.dravera.ie.mpnoz.gui.output.errorstack;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * The label provider provides labels for each cell (item, column) in the table
 * viewer for the remedy actions of an error.
 */
public class ErrorActionLabelProvider extends StyledCellLabelProvider {

    @Override
    public void update(ViewerCell cell) {
        if (cell.getElement() instanceof ErrorActionLineData) {
            cell.setText(((ErrorActionLineData) cell.getElement()).getMessage(cell.getColumnIndex()));
        }
        super.update(cell);
    }

}
