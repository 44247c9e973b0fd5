/*
 * Forwards every selection of the browse button, plain or default, to
 * ImportComposite.performBrowse, which opens a file dialog and, only when the project is saved,
 * shows the chosen path and enables Import.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class BrowseButtonListener implements SelectionListener {
  final ImportComposite composite;

  protected BrowseButtonListener(ImportComposite composite) {
    this.composite = composite;
  }

  public void widgetSelected(final SelectionEvent event) {
    composite.performBrowse();
  }

  public void widgetDefaultSelected(final SelectionEvent event) {
    composite.performBrowse();
  }
}
