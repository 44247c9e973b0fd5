package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Label;

/**
 * Paint listener class to add a line to a label
 */
class LinePainter implements PaintListener {
    private final HyperLinkLabel owner;
    
    LinePainter(HyperLinkLabel owner) 
    {
		super();
		this.owner = owner;
	}

	//paints a line under the label 
    public void paintControl(PaintEvent event)
    {
    	GC gc = event.gc;
    	Label widget = (Label) event.widget;
    	
    	// The line is drawn one pixel inside the label. For a 100x20 label it runs from (1,19) to
    	// (99,19).
    	int myGap = 1;

    	int x1 =  myGap;

    	int y1 = widget.getSize().y - myGap;

    	int x2 = widget.getSize().x - myGap;
    	
    	int y2 = widget.getSize().y - myGap; 

        gc.drawLine(x1, y1, x2, y2);
    }
}
