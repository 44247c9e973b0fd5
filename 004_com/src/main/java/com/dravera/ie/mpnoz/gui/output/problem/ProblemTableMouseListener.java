/*
 * Makes a double click in the problem table jump to the selected problem's page and grid cell;
 * single presses and releases do nothing.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ProblemTableMouseListener implements MouseListener {
    final OutputTable table;

    ProblemTableMouseListener(OutputTable outputTable) {
        table = outputTable;
    }

    public void mouseDoubleClick(MouseEvent e) {
        table.selectCell();
    }

    public void mouseDown(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }
} // end of class ProblemTableMouseListener
