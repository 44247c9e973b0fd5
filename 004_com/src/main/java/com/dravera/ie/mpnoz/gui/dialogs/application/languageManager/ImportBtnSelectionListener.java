/*
 * Starts the import of the wrapped ImportComposite when the import button is selected;
 * performImport only imports a path that ends in ".txt".
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ImportBtnSelectionListener implements SelectionListener {
  final ImportComposite composite;

  ImportBtnSelectionListener(ImportComposite composite) {
    this.composite = composite;
  }

  public void widgetSelected(final SelectionEvent event) {
    composite.performImport();
  }

  /**
   * Delegating makes default selection run the same import as a click.
   */
  public void widgetDefaultSelected(final SelectionEvent event) {
    widgetSelected(event);
  }

}
