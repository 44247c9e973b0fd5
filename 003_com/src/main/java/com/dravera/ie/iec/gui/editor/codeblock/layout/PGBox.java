/*
 * A white panel that stacks its child lines vertically through a CodeBoxLayout sharing the panel's
 * parent container. It offers two enumerations over its children: every child, or only the editor
 * components of children that have one. paint draws the children first, then optional page-border
 * lines, then a dashed selection rectangle. setSelectionRect clips and stores that rectangle and
 * requests a repaint; paint reads the stored rectangle on the next paint.
 */
package com.dravera.ie.iec.gui.editor.codeblock.layout;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeHolder;
import com.dravera.ie.iec.gui.editor.codeblock.IParentContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Specialized component to hold lines of graphics components,
 * stacked vertically by a CodeBoxLayout.
 */

public class PGBox extends JPanel
{
	private Color COLOR_SELECTIONRECT = new Color(10526880);

 /**
  * Current selection in panel coordinates; while it is empty, paintSelectionRectangle draws
  * nothing.
  */
 private Rectangle _selectionRect;
 /**
  * Receives the selection's previous bounds each time setSelectionRect runs.
  */
 private Rectangle _oldSelectionRect;
 private IParentContainer _parentContainer;

 // Dashed stroke used to draw the selection rectangle
 private static final Stroke SELECTION_STROKE = new BasicStroke(1.0f,
	 BasicStroke.CAP_BUTT,
	 BasicStroke.JOIN_ROUND, 1.0f,
	 new float[]{2.0f}, 2.0f);

 private static final Stroke PAGE_BORDER_STROKE = new BasicStroke(1.0f,
	 BasicStroke.CAP_BUTT,
	 BasicStroke.JOIN_ROUND, 1.0f,
	 new float[]{3.0f}, 1.0f);


 public PGBox(IParentContainer container)
  {
   super();
   _selectionRect = new Rectangle();
   _oldSelectionRect = new Rectangle();
   // The layout gets the same parent container, which it reads for scrollbar visibility, the
   // selection bar width and the available width.
   setLayout(new CodeBoxLayout(container));
   setBackground(Color.white);
   _parentContainer = container;
  }

 /**
  * Returns an enumeration of all of the <B>editor components</B>.  These are not the actual graphics objects, see PGBox.CompositeHolderEnumerator for that.
  *@return Enumeration of editor components
  *@see PGBox.CompositeHolderEnumerator
  */
 public Enumeration getEditorComponentEnumeration()
  {
   return new CompositeEditorEnumerator();
  }

 /**
  * Returns an enumeration of all of the <B>composite holders</B>, the child components of this box.
  *@return Enumeration of the child components
  */
 public Enumeration getCompositeHolderEnumeration()
  {
   return new CompositeHolderEnumerator();
  }

 /**
  * Yields only the editor components, skipping children whose editor component is null; each child
  * must be an ICompositeHolder or the cast throws.
  */
 public class CompositeEditorEnumerator implements Enumeration
  {
	private Component [] comps;
   private int offs = 0;
   private int lastPos = 0;

   public CompositeEditorEnumerator()
    {
     // The child array is captured here, so children added or removed afterwards are not seen by
     // this enumerator.
     comps=getComponents();
     offs = 0;
    }

   public boolean hasMoreElements()
    {
     // Each call restarts the scan from lastPos, so calling hasMoreElements repeatedly without
     // nextElement gives the same answer.
     offs = lastPos;
     if (offs >= comps.length)
      return false;

     if (((ICompositeHolder)comps[offs]).getEditorComponent() != null)
      return true;
     else
      offs++;

     while (  (offs < comps.length) && (((ICompositeHolder)comps[offs]).getEditorComponent() == null)  )
      offs ++;
     if (offs < comps.length)
      return true;
     return false;
    }

   public Object nextElement()
    {
		  if (hasMoreElements())
		   {
		    // Example: children A (no editor), B (editor), C (no editor): the scan stops at offs
		    // 1, lastPos becomes 2 and B's editor is returned; the next scan starts at C and
		    // reaches the end.
		    lastPos = offs + 1;

		    return ((ICompositeHolder) comps[offs]).getEditorComponent();
		   }
		  // Once exhausted, it returns null rather than throwing.
		  return null;
    }
  }

 public class CompositeHolderEnumerator implements Enumeration
  {
   private  Component [] _comps;
   private  int _offs;

   public CompositeHolderEnumerator()
    {
     super();
     _comps=getComponents();
     _offs = 0;
    }

   public boolean hasMoreElements()
    {
     if (_offs >= 0 && _offs < _comps.length)
      return true;
     return false;
    }

   public Object nextElement()
    {
     if (hasMoreElements())
      {
       // The offset advances before the return, so the element handed back is the one at the old
       // offset.
       _offs++;
       return _comps[_offs-1];
      }
     return null;
    }
  }

// -----------------------------------------------------------------------
// DEBUG
// -----------------------------------------------------------------------

 private void paintDebug(Graphics g)
  {
   // Ticks are anchored to the visible rectangle's top-left corner, so the rulers stay on screen
   // while scrolling.
   int firstRowStart = (int)getVisibleRect().getY()+2;
   int firstRowEndLarge = firstRowStart+8;
   int firstRowEndSmall = firstRowStart+5;

   int firstColStart = (int)getVisibleRect().getX()+2;
   int firstColEndLarge = firstColStart+8;
   int firstColEndSmall = firstColStart+5;

   //draw rows
   for (int idx=0; idx < getHeight(); idx += 10)
     {
      int end = firstColStart;
      // Every 10 pixels gets a short tick, every 50 a medium one, and every 100 a long one with
      // its value; e.g. idx 100 draws an 8-pixel tick and the label "100".
      if (idx%100 == 0)
      {
       end = firstColEndLarge;
       g.drawString(String.valueOf(idx),end+5, idx+5);
      }
     else if (idx%50 == 0)
       end = firstColEndSmall;
     g.drawLine(0,idx,end,idx);
   }

  // draw columns
  for (int idx=0; idx < getWidth(); idx += 10)
  {
   int end = firstRowStart;
   if (idx%100 == 0)
   {
    end = firstRowEndLarge;
    g.drawString(String.valueOf(idx), idx+5, end+5);
   }
   else if (idx%50 == 0)
    end = firstRowEndSmall;
   g.drawLine(idx,0, idx,end);
  }
 }

	private void paintPageBorders(Graphics g)
	{
		// draw page borders
		double pageWidth = _parentContainer.getPageDimensions().getWidth();
		double pageHeight = _parentContainer.getPageDimensions().getHeight();
   
  Graphics2D g2 = (Graphics2D)g;
		// The stroke and colour are saved so the component's later painting is not left in light
		// grey.
		Stroke oldStroke = g2.getStroke();
		Color oldColor = g2.getColor();

		// A vertical line is drawn at each multiple of the page width across the panel; the double
		// step is truncated to int by the compound assignment, e.g. a width of 595.5 gives lines
		// at 595 and 1190.
		g2.setColor(Color.LIGHT_GRAY);

		// move left side to the right
		for (int idx=(int)pageWidth; idx < getWidth(); idx+=pageWidth)
			g.drawLine(idx, 0, idx, getHeight());

		// reset
		g2.setStroke(oldStroke);
		g2.setColor(oldColor);
	}

 public void paint(Graphics gr)
  {
   // Children are painted first, so the page borders and the selection rectangle appear on top of
   // them.
   super.paint(gr);
  	// Page borders are drawn only when the display option is set and the power-flow state is off.
  	if (!PilzStateManager.getSoleInstance().getState("PFRUNNING").getState() &&
  	    PilzStateManager.getSoleInstance().getState("DISPLAY_PAGE_BORDERS").getState())
			paintPageBorders(gr);

   paintSelectionRectangle(gr);
  }

 protected void paintSelectionRectangle(Graphics g)
  {
   if (_selectionRect != null && !_selectionRect.isEmpty())
    {
     Graphics2D graphics = (Graphics2D)g;
     Color oldColor = g.getColor();
     Stroke oldStroke = graphics.getStroke();
     g.setColor(COLOR_SELECTIONRECT );
     graphics.setStroke(SELECTION_STROKE);
     // Width and height are reduced by one so the outline lies inside the rectangle's bounds
     // rather than one pixel past them.
     graphics.drawRect( _selectionRect.x, _selectionRect.y, _selectionRect.width-1, _selectionRect.height-1);
     graphics.setStroke(oldStroke);
     g.setColor(oldColor);
    }
  }

 public Rectangle getSelectionRect()
  {
   return _selectionRect;
  }

 public void setSelectionRect(int x, int y, final int width, final int height)
  {
   // if the rectangle is larger than the page, or is off the page, then make it smaller.
   int w = Math.min(getWidth()-x,width);
   // The size is clipped to the panel's right and bottom edges; e.g. a panel 500 wide with x 450
   // and width 100 gives a width of 50.
   int h = Math.min(getHeight()-y,height);

   // The old bounds are copied before the new ones overwrite them.
   _oldSelectionRect.setBounds(_selectionRect);
   _selectionRect.setBounds(x,y,w,h);
   repaint();
  }

 public void clearSelectionRect()
  {
   // A zero-size rectangle is empty, so paintSelectionRectangle draws nothing.
   setSelectionRect(0,0,0,0);
   repaint();
  }

}
