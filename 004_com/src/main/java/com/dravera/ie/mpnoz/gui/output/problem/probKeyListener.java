/*
 * Makes Enter in the problem table jump to the selected problem's cell, as a double click does;
 * Tab and all other keys do nothing here.
 */
package com.dravera.ie.mpnoz.gui.output.problem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

public class probKeyListener extends KeyAdapter {
    final OutputTable table;

    public probKeyListener(OutputTable outputTable) {
        table = outputTable;
    }

    public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.CR) {
            table.selectCell();
        } else if (e.keyCode == SWT.TAB) {
            // TAB is ignored
        }
    }
}
