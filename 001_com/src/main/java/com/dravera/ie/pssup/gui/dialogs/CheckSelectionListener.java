/*
 * Routes a normal selection on a check control to DontShowMessageBox.processCheckClick. The
 * default-selection event is ignored.
 */
package com.dravera.ie.pssup.gui.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CheckSelectionListener implements SelectionListener
{

   /**
    * The dialog that receives the click callback, fixed at construction.
    */
   DontShowMessageBox adaptee;

   CheckSelectionListener(DontShowMessageBox adaptee)
   {
      this.adaptee = adaptee;
   }

   public void widgetSelected(SelectionEvent arg0)
   {
      adaptee.processCheckClick();
   }

   public void widgetDefaultSelected(SelectionEvent arg0)
   {
      // not used.
   }
}
