/*
 * Forwards both the ordinary and the default selection of the import table's add button to
 * HardwarePage.performAddModule; HardwarePage.addButtonListeners creates it with the page that
 * owns the button.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AddButtonSelectionListener implements SelectionListener {

  final HardwarePage page;

  AddButtonSelectionListener(final HardwarePage page) {
    this.page = page;
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetSelected(final SelectionEvent event) {
    this.page.performAddModule();
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetDefaultSelected(final SelectionEvent event) {
    this.page.performAddModule();
  }
}
