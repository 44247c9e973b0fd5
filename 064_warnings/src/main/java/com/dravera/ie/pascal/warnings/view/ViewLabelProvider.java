/*
 * Gives a JFace table the text and icon for each cell of a row holding a Warning. Column 0 shows
 * the description and the warning's image, column 1 shows the resource, and any other column gets
 * empty text and no image.
 */
package com.dravera.ie.pascal.warnings.view;

import com.dravera.ie.pascal.warnings.service.Warning;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class ViewLabelProvider extends LabelProvider
    implements ITableLabelProvider
{

    ViewLabelProvider(LogViewer logViewer)
    {
        super();
        viewer = logViewer;
    }

    public void dispose()
    {
        if (image != null)
        {
            image = null;
        }
    }

    /**
     * A non-null row that is not a Warning throws ClassCastException at the cast. A null row
     * returns null, not the empty string.
     */
    public String getColumnText(Object obj, int index)
    {
        Warning w = (Warning) obj;
        if (w == null)
        {
            return null;
        }
        String text = "";
        switch (index)
        {
        case 0:
            text = w.getDescription();
            break;

        case 1:
            text = w.getResource();
            break;
        }
        return text;
    }

    public Image getColumnImage(Object obj, int index)
    {
        // Only the first column gets an icon, so later columns stop before the row is even cast.
        if (index != 0)
        {
            return null;
        }
        Warning w = (Warning) obj;
        if (w == null)
        {
            return null;
        } else
        {
            // Keeps the last image returned; it is shared by Warning, so dispose only drops the
            // reference. Only the most recent image is tracked.
            image = w.getImage();
            return image;
        }
    }

    private Image image;
    final LogViewer viewer;
}
