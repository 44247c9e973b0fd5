/*
 * Handles the lower table's clear-all button: both selection kinds call
 * HardwarePage.removeExpansionModules, which removes the expansion modules through the dialog
 * controller and marks the list changed.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RemoveAllButtonSelectionListener implements SelectionListener {

  final HardwarePage page;
  
  RemoveAllButtonSelectionListener(final HardwarePage page) {
    this.page = page;

  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetSelected(final SelectionEvent event) {

    page.removeExpansionModules();
    
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetDefaultSelected(final SelectionEvent event) {
    page.removeExpansionModules();
  }
}
