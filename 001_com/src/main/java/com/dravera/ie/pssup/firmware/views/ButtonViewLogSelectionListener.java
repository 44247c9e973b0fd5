/*
 * Sends both plain and default selection of the view-log button to the owning frame's
 * ProcessViewLog, so either kind of event has the same effect.
 */
package com.dravera.ie.pssup.firmware.views;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class ButtonViewLogSelectionListener implements SelectionListener {
    BaseFirmwareFrame adaptee;

    public ButtonViewLogSelectionListener(BaseFirmwareFrame adaptee) {
      this.adaptee = adaptee;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
      adaptee.ProcessViewLog();
    }

    public void widgetSelected(SelectionEvent e) {
      adaptee.ProcessViewLog();
    }

}
