/*
 * Toggles every row of the dialog's table on or off when the check column header is clicked, using
 * the header image as the current state, then refreshes the buttons.
 */
package com.dravera.ie.pascal.onlineupdate.library.dialog;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;

class CheckAllColumnListener
  implements Listener
{
  final OnlineLibraryUpdaterDialog dialog;

  CheckAllColumnListener(OnlineLibraryUpdaterDialog dialog)
  {
    this.dialog = dialog;
  }

  public void handleEvent(Event event) {
    if (dialog.table.getItemCount() <= 0)
      return;
    TableColumn column = (TableColumn)event.widget;
    boolean checkAll = false;
    // Identity check against the shared static image; an empty table has already returned above.
    if (column.getImage() == OnlineLibraryUpdaterDialog.uncheckedImage) {
      checkAll = true;
      column.setImage(OnlineLibraryUpdaterDialog.checkedImage);
    }
    else {
      column.setImage(OnlineLibraryUpdaterDialog.uncheckedImage);
    }
    for (int i = 0; i < dialog.table.getItemCount(); i++) {
      dialog.table.getItem(i).setChecked(checkAll);
    }
    dialog.updateButtonStates();
  }
}
