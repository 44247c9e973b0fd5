/*
 * Turns a double-click on a row of the scan dialog's results table into a save-connection call,
 * and ignores clicks on empty table space. It walks the rows from the first visible one downward
 * and tests each cell's bounds against the click point.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TableItem;

class TableMouseListener extends MouseAdapter
{
  final ScanNetworkDialog dialog;

  TableMouseListener(ScanNetworkDialog dlg)
  {
    dialog = dlg;
  }

  /**
   * saves connection if focus is on table item only
   * @param event The double click event.
   */
  @Override
  public void mouseDoubleClick(MouseEvent event)
  {
    if (dialog._table != null && !dialog._table.isDisposed())
    {
      //check if there is an item on mouse double click
      Rectangle clientArea = dialog._table.getClientArea();
      Point pt = new Point(event.x, event.y);
      int index = dialog._table.getTopIndex();
      int columns = dialog._table.getColumnCount();
      
      // The walk stops at the first row with no cell inside the client area, because the rows
      // below it are scrolled out of view.
      while (index < dialog._table.getItemCount())
      {
        boolean visible = false;
        TableItem item = dialog._table.getItem(index);
        if(item != null && !item.isDisposed())
        {
          for (int col = 0; col < columns; col++)
          {
            Rectangle rect = item.getBounds(col);
            if (rect.contains(pt))
            { 
              // saveConnection acts on the table's current selection, not on the row found here.
              dialog.saveConnection();
              return;
            }
            if (!visible && rect.intersects(clientArea))
            {
              visible = true;
            }
          }

          if (!visible) return;
          index++;
        }
        
      }
    }
  }
}
