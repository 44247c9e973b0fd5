package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.edit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

/**
 * Ctrl+A in an assignment table selects all its rows; the table's selection listeners are told,
 * as for a selection with the mouse.
 */
public class ControlAListener extends KeyAdapter
{
   @Override
   public void keyPressed(KeyEvent e)
   {
      if ((e.stateMask & SWT.MOD1) != 0 && (e.keyCode == 'a' || e.keyCode == 'A'))
      {
         Table table = (Table) e.widget;
         table.selectAll();
         table.notifyListeners(SWT.Selection, new Event());
      }
   }
}
