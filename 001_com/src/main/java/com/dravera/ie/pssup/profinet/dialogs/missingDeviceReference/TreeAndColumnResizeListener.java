package com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Tree;

/**
 * Keeps the tree within the client area of the control whose resize it listens to, and widens the
 * first column when there is room.
 */
class TreeAndColumnResizeListener extends ControlAdapter 
{
	  private Tree _tree = null;

	public TreeAndColumnResizeListener(Tree tree) 
	{
		_tree = tree;
	}

	   public void controlResized(ControlEvent e) 
	   {
	      Rectangle area = ((Scrollable) e.getSource()).getClientArea();
	      Point preferredSize = _tree.computeSize(-1, -1);
	      // Usable width is the client width minus the tree's border on both sides.
	      int width = area.width - 2 * _tree.getBorderWidth();
	      // A vertical scrollbar is needed when the preferred height exceeds the visible height
	      // plus the header.
	      if (preferredSize.y > area.height + _tree.getHeaderHeight()) 
	      {
	         // Subtract the scrollbar width from the total column width
	         // if a vertical scrollbar will be required
	         Point vBarSize = _tree.getVerticalBar().getSize();
	         width -= vBarSize.x;
	      }
	      Point oldSize = _tree.getSize();
	      if (oldSize.x > area.width) 
	      {
	         // tree is getting smaller so resize it to
	         // match the client area
	         _tree.setSize(area.width, area.height);
	      } 
	      else 
	      {
	         // tree is getting bigger so make the first
	         // column wider to match the client area width
	         _tree.getColumn(0).setWidth(width/2 - 30);
	      }
	   }
	
}
