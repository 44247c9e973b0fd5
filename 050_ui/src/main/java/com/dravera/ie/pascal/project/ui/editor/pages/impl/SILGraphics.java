package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

/**
 *	Used to draw the SIL target values in the 'SIL Selection' Tree object.
 */
public class SILGraphics extends Canvas
{
	/**
	 * The class constructor
	 */
	public SILGraphics(Composite parent, int style, TreeColumn pTreeColumn)
	{
		super(parent, style);
		
		// The returned width is not used.
		pTreeColumn.getWidth();
		
		addPaintListener(new PaintListener() {
			
			public void paintControl(PaintEvent e)
			{
				GC gc = e.gc;
				
				// Height of indicator
				int indicatorHeight = 15;
				
				// Width of indicator
				int indicatorWidth = 150;
				
				// Spacing between lines
				int interval = 50;
				
				// X offset from origin
				int OffsetX = 5;
				
				// Y offset from origin
				int OffsetY = 2;
				
				// Compute middle Y point
				int Y = ((indicatorHeight / 2) + OffsetY);
				
				// Draw the horizontal line
				gc.drawLine(OffsetX, Y, (indicatorWidth + OffsetX), Y);

				// Get correct X offset to add vertical line
				for (int i = 0; i < 4; i++)
				{
					int X = (OffsetX + (interval * i));
					
					// Draw the vertical line
					gc.drawLine(X, OffsetY, X, indicatorHeight);
				}
			}
		});
	}
}
