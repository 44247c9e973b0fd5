/*
 * Draws the tree cells itself instead of leaving that to the platform. Measure events size each
 * cell to its text, erase events suppress the default foreground drawing, and paint events draw
 * the text, plus the item's image in the first column. The text is the item's column text, as set
 * through the label provider.
 */
package com.dravera.ie.pascal.warnings.view;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class LogViewerTreeListener
    implements Listener
{

    LogViewerTreeListener(LogViewer logViewer)
    {
        viewer = logViewer;
    }

    public void handleEvent(Event event)
    {
        label0:
        switch (event.type)
        {
        default:
            break;

        case 41: // SWT.MeasureItem
            String string = getItemText((TreeItem) event.item, event.index);
            // The cell is sized to its text alone; the first column's image and 20-pixel indent
            // are not counted.
            Point size = event.gc.textExtent(string);
            event.width = size.x;
            event.height = size.y;
            break;

        case 40: // SWT.EraseItem: don't let the platform draw the foreground
            // -17 has every bit set except 16, so this clears only that one flag in detail.
            event.detail &= -17;
            break;

        case 42: // SWT.PaintItem
            TreeItem item = (TreeItem) event.item;
            String string2 = getItemText(item, event.index);
            Point size2 = event.gc.textExtent(string2);
            Image image = item.getImage();
            // Only the first column is centred vertically: a 22-pixel row with 16-pixel-high text
            // gives an offset of 3. Other columns draw at the top edge.
            int offset = event.index != 0 ? 0 : Math.max(0, (event.height - size2.y) / 2);
            switch (event.index)
            {
            case 0:
                // first column: text shifted right to leave room for the image
                event.gc.drawText(string2, event.x + 20, event.y + offset, true);
                // Without an image, the first column ends after its text.
                if (image == null)
                {
                    break label0;
                }
                Rectangle imageSize = image.getBounds();
                // The image is centred using its own height and drawn at the cell's left edge, in
                // the 20-pixel gap left before the text.
                offset = Math.max(0, (event.height - imageSize.height) / 2);
                event.gc.drawImage(image, event.x, event.y + offset);
                break label0;
            }
            // Every column after the first draws its text at the cell origin with a transparent
            // background.
            event.gc.drawText(string2, event.x, event.y + offset, true);
            break;
        }
    }

    String getItemText(TreeItem item, int columnIndex)
    {
        return item.getText(columnIndex);
    }

    final LogViewer viewer;
}
