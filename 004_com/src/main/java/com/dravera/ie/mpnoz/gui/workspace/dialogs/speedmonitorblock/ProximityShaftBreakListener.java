/*
 * Copies the shaft break check box into the mediator. On either kind of selection event, it reads
 * the current check state from the owner's _proximityShaftBreakMon button and passes it to
 * setShaftBreakMonitoring.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * <code>ProximityShaftBreakListener</code> Inner class to handle selection
 *                                           changes of a proximity shaft break.
 */
class ProximityShaftBreakListener implements SelectionListener {
   final InputDeviceComposite owner;

   ProximityShaftBreakListener(InputDeviceComposite owner) {
      this.owner = owner;
   }

   /*
    * (non-Javadoc)
    * @see
    * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt
    * .events.SelectionEvent)
    */
   public void widgetSelected(SelectionEvent e) {
      // The state is read after the user's toggle, so the mediator gets the new value. A
      // programmatic setSelection fires no selection event, which is why enableOperationType
      // informs the mediator itself.
      owner._mediator.setShaftBreakMonitoring(owner._proximityShaftBreakMon.getSelection());
   }

   /*
    * (non-Javadoc)
    * @see
    * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse
    * .swt.events.SelectionEvent)
    */
   public void widgetDefaultSelected(SelectionEvent e) {
      owner._mediator.setShaftBreakMonitoring(owner._proximityShaftBreakMon.getSelection());
   }
}
