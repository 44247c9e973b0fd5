package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Listens to the enable check box of a language row and adds or removes the
 * language tag from the selected tags.
 */
class AddMoreLanguagesButtonListener implements SelectionListener {

  /**
   * Fixed at creation; it addresses the right row only while the rows keep the order built in
   * updateTable.
   */
  private final int index;
  private final Button btn;
  final AddMoreLanguagesDialog dialog;

  public AddMoreLanguagesButtonListener(AddMoreLanguagesDialog dialog, Button btn,
      int i) {
    this.dialog = dialog;
    index = i;
    this.btn = btn;
  }

  public void widgetDefaultSelected(SelectionEvent e) {
    widgetSelected(e);

  }

  public void widgetSelected(SelectionEvent e) {
    // The tag is the last two characters of the language column, the same rule isCustomLanguage
    // uses.
    final String lcl = dialog.table.getItem(index).getText(1).substring(
        dialog.table.getItem(index).getText(1).length() - 2, dialog.table.getItem(index).getText(1).length());

    if (btn.getSelection()) {

      dialog.tags.add(lcl);
    } else {

      dialog.tags.remove(lcl);
    }

    // Reselects the row and takes back focus, so type-ahead continues from this row after a click.
    dialog.table.setSelection(index);
    dialog.table.forceFocus();
  }
}
