/*
 * Handles the lower table's remove button: both selection kinds call
 * HardwarePage.performRemoveModule, which does nothing while that button is disabled.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RemoveButtonSelectionListener implements SelectionListener {

  final HardwarePage page;
  
  RemoveButtonSelectionListener(final HardwarePage page) {
    this.page = page;

  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetSelected(final SelectionEvent event) {
    page.performRemoveModule();
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetDefaultSelected(final SelectionEvent event) {
    page.performRemoveModule();
  }
}
