package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

/**
 * A JScrollPane wrapper, that provides a convenience 
 * method to scroll to a given rectangle if it does not fit
 * entirely inside the currently visible rect.
 */
public class PGScrollPane extends JScrollPane
{
    public PGScrollPane()
    {
    }

    public PGScrollPane(int verticalScrollBarPolicy, int horizontalScrollBarPolicy)
    {
        super(verticalScrollBarPolicy, horizontalScrollBarPolicy);
    }

    public PGScrollPane(Component view)
    {
        super(view);
    }

    public PGScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
    }
    
    public void checkPosition(Rectangle rect) {
        Rectangle viewRect = getViewport().getViewRect();
        Rectangle scrollRect = (Rectangle)rect.clone();
        // The target is shifted by the view origin, because scrollRectToVisible takes coordinates
        // relative to this pane. Example: rect.x 300 with view x 200 gives 100.
        scrollRect.x = rect.x - viewRect.x;
        scrollRect.y = rect.y - viewRect.y;
        
        Rectangle visRect = getVisibleRect();
        
        // Scrolling happens only if some edge lies outside; a rectangle already fully visible
        // leaves the view unchanged.
        if (rect.x < viewRect.x || rect.y < viewRect.y 
            || rect.width+rect.x > viewRect.width+viewRect.x
            || rect.height+rect.y > viewRect.height+viewRect.y) {
            scrollRectToVisible(scrollRect);
        }
    }
}
