package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Enables the import button only when the project is saved and a file has been selected.
 */

public class TextsSelectionListener implements SelectionListener {
  final ImportComposite composite;

  protected TextsSelectionListener(ImportComposite composite) {
    this.composite = composite;
  }

  public void widgetDefaultSelected(final SelectionEvent event) {
    widgetSelected(event);
  }

  public void widgetSelected(final SelectionEvent event) {
    // Both conditions are re-read on every event. When either fails, the button is actively
    // disabled, undoing any earlier enable.
    if (composite.isProjectSaved() && composite._fileSelected) {
      composite._importButton.setEnabled(true);
    } else {
      composite._importButton.setEnabled(false);
    }
  }

}
