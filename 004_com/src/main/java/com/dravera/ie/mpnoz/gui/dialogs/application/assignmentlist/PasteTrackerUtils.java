package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds the image that follows the pointer while assignment rows are dragged: the texts of the
 * first dragged row, column by column, in the table's font.
 */
final class PasteTrackerUtils
{
   private PasteTrackerUtils()
   {
   }

   static Image getPasteTrackerImage(GC tableGC, int width, int height, TableItem[] selection)
   {
      Table table = selection[0].getParent();
      Image image = new Image(table.getDisplay(), width, height);
      GC imageGC = new GC(image);
      imageGC.setFont(tableGC.getFont());
      imageGC.setBackground(table.getBackground());
      imageGC.fillRectangle(0, 0, width, height);
      int x = selection[0].getBounds().x;
      for (int column = 0; column < table.getColumnCount(); column++)
      {
         imageGC.drawText(selection[0].getText(column), x + 2, 1, true);
         x += table.getColumn(column).getWidth();
      }
      imageGC.dispose();
      return image;
   }
}
