package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

/**
 * A Composite Selection bar
 */
public class CompositeSelectionBar extends JComponent 
{
   /** Color used for the selection bar */
   private static Color SELECTION_BAR_COLOR = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();
   
   /** Color used for the highlite bar */
   private static Color HIGHLITE_BAR_COLOR = new Color(210,210,255);
   
   /** Width of the panel */
   private int _panelWidth = 10;

   /** Rectangle that denotes where the selection bar is drawn */
   private Rectangle _selectionBarRect = null;

   /** Rectangle that denotes where the highlight bar is drawn */   
   private Rectangle _highlightBarRect = null;
   
   /** View that displays the text to select */
   private JComponent _view;
   
   /** CodeBlockSelectionManager that handles the events from this selection bar */
   private CodeBlockSelectionManager _selectionManager;
   
   /** Start X Position for the bars */
   private final int _BAR_START_XPOS = 2;
   
   /** Width of the bars drawn */ 
   private final int _BAR_WIDTH = _panelWidth - 4;

   /**
    * Constructor
    * @param comp View that displays text to select
    * @param selectionManager CodeBlockSelectionManager that handles the selection and the events from both
    * the selection bar and the Code Block Panel
    */
   public CompositeSelectionBar(final JComponent comp,
                                final CodeBlockSelectionManager selectionManager)
   {
      super();
      _selectionManager = selectionManager;
      // The manager is given this bar before the listeners are added, so it can update the bars as
      // soon as mouse events arrive.
      _selectionManager.setSelectionBar(this);
      _view = comp;
      addMouseMotionListener(new CompositeMotionMouseAdapter());
      addMouseListener(new CompositeMouseAdapter());
   }
   
   /**
    * Returns the Source for the SelectionBar
    * @return Source JComponent
    */
   public JComponent getSource()
   {
      return _view;
   }
   
   /**
    * Clears the highlight bar and repaints the selection bar at the given vertical coordinates
    * @param barCoords Vertical coordinates where the selection will be drawn
    */
   public void updateSelectionBarPos(final VerticalCoords barCoords)
   {
      // Setting a selection removes any hover highlight, and the selection bar is then drawn
      // alone.
      clearHighlightBar();
      // The selection bar is inset from both edges: with a panel width of 10 it starts at x = 2
      // and is 6 pixels wide, so the highlight bar stays visible around it.
      _selectionBarRect = 
         new Rectangle(_BAR_START_XPOS,barCoords.getYCoord(),_BAR_WIDTH,barCoords.getHeight());
      this.repaint();
   }
   
   /**
    * Repaints the highlight bar at the given vertical coordinates
    * @param barCoords Vertical coordinates where the highlight will be drawn
    */
   public void updateHighlightBarPos(final VerticalCoords barCoords)
   {
      // Only one highlight bar exists at a time, so the old one is dropped before the new
      // rectangle is set.
      clearHighlightBar() ;
      _highlightBarRect = 
         new Rectangle(0,barCoords.getYCoord(),_panelWidth,barCoords.getHeight());
      this.repaint();
   }
    
   /**
    * Paints the component.
    * 
    * @param gfx The graphics object.
    */
   public void paintComponent(final Graphics gfx) 
   {
      // Only the clip area is filled, so partial repaints leave the rest of the bar untouched; the
      // fill color is set before this and restored afterwards.
      super.paintComponent(gfx);
      final Color oldColor = gfx.getColor();
      gfx.setColor(Color.LIGHT_GRAY);
    
      // Fill in the background
      final Rectangle r = gfx.getClipBounds();
      ((Graphics2D)gfx).fill(r);
      paintBars(gfx);
      gfx.setColor(oldColor);
   }
    
   /**
    * Returns the preferred size of this component.
    *
    * @return The preferred size as a <code>Dimension</code>.
    */
   public Dimension getPreferredSize() 
   {
      // The bar's height follows the view's preferred height, so the two stay aligned line for
      // line, while the width is fixed by the panel width.
      return new Dimension(_panelWidth, (int) _view.getPreferredSize().getHeight());
   }

   /**
    * Clears the selection bar
    */
   public void clearSelectionBar()
   {
      _selectionBarRect = null;
      this.repaint();
   }
   
   /**
    * Clears the highlight bar
    */
   public void clearHighlightBar()
   {
      _highlightBarRect = null;
      this.repaint();
   }
   
   /**
    * Paints Selection and Highlight Bars if they exist
    * @param gfx Graphics to paint bars with
    */
   private void paintBars(final Graphics gfx)
   {
      final Color oldColor = gfx.getColor();
   
       //always draw highlight before selection bar
      drawHighlightBar((Graphics2D)gfx);
      drawSelectionBar((Graphics2D)gfx);
      gfx.setColor(oldColor);
   }
   
   /**
    * Draws the given rectangle in the given color
    * @param gfx Graphics to draw with
    * @param c Color to draw rect in
    * @param rect Bounding Rectangle
    */
   private void drawRect(final Graphics2D gfx,
                          final Color c,
                          final Rectangle rect)
   {
      // A null rectangle means that bar is not shown, so nothing is painted.
      if (rect == null)
      {
         return;
      }
      
      final Rectangle clipBounds = gfx.getClipBounds();
      Rectangle rectToDraw = rect;
      
      if ((clipBounds != null) && clipBounds.intersects(rect))
      {
         // Only the visible part of the bar is filled. A bar that lies completely outside the clip
         // is still filled whole, since the rectangle is left unchanged when the two do not
         // intersect.
         rectToDraw = (Rectangle)clipBounds.createIntersection(rect);
      }
      
      gfx.setColor(c);
      gfx.fill(rectToDraw);
   }
      
   
   /**
    * Draws the Selection Bar Rectangle on the Composite Selection Bar
    * @param gfx Graphics to draw with
    */
   private void drawSelectionBar(final Graphics2D gfx)
   {
      drawRect(gfx,SELECTION_BAR_COLOR,_selectionBarRect);
   }
   
   /**
    * Draws the Highlight Bar Rectangle on the Composite Selection Bar
    * @param gfx Graphics to draw with
    */
   private void drawHighlightBar(final Graphics2D gfx)
   {
      drawRect(gfx,HIGHLITE_BAR_COLOR,_highlightBarRect);
   }
   /**
    * Sets the width of the panel to the given width
    * @param width width of the panel
    */
   private void setBarWidth(final int width)
   {
      // The bar width is derived once when the object is created, so a later call to this method
      // changes the preferred size and the highlight width but not the width of the selection bar.
      _panelWidth = width;
   }

   /**
    * Returns the Y coordinate of the start of the selection bar
    * @return Y Coordinate of selection bar
    */
   private int getYStartofSelectionBar()
   { 
      // Throws if no selection bar is set; check whether the bar is drawn before calling this.
      return (int)_selectionBarRect.getY();
   }
   
   /**
    * Returns the Y coordinate of the end of the selection bar
    * @return Y Coordinate of selection bar
    */
   private int getYEndofSelectionBar()
   { 
      // This is the exclusive lower edge: a bar at y = 20 with height 15 ends at 35.
      return (int)(_selectionBarRect.getY())+_selectionBarRect.height;
   }
   
   /**
    * Returns true if selection bar is drawn
    * @return true if selection bar is drawn
    */   
   private boolean isSelectionBarDrawn()
   {
      return (_selectionBarRect != null);
   }

   /**
    * Returns true if highlight bar is drawn
    * @return true if highlight bar is drawn
    */
   private boolean isHighlightBarDrawn() 
   {
      return (_highlightBarRect != null);
   }
    
   /** 
    * Composite MouseMotion Adapter
    */
   private final class CompositeMotionMouseAdapter extends MouseMotionAdapter
   {
      /**
       * Called when the mouse has been moved.
       * 
       * @param e The corresponding <code>MouseEvent</code>.
       */
      public void mouseMoved(final MouseEvent e)
      {
         final Point p = e.getPoint();
         _selectionManager.handleSelectionBarMouseMove(p.y);
      }
   }

   /**
    * Composite Mouse Adapter
    */
   private final class CompositeMouseAdapter extends MouseAdapter
   {
      /**
       * Called when the mouse has been moved out of the Composite Selection Bar
       * @param e Originating MouseEvent
       */
      public void mouseExited(final MouseEvent e)
      {
         // The manager gets the last position before the highlight is cleared, so its state is
         // updated first and the highlight is still removed once the pointer has left.
         _selectionManager.handleSelectionBarMouseMove(e.getPoint().y);
         clearHighlightBar();
      }
      
      /**
       * Called when the mouse is clicked on the Composite Selection Bar
       * @param e Originating MouseEvent
       */
      public void mouseClicked(final MouseEvent e)
      {
         // Holding Shift while clicking asks the manager to extend the current selection rather
         // than replace it.
         final boolean multiSelect = CodeBlockUtils.isShiftModifier(e.getModifiersEx());
         _selectionManager.handleSelectionBarMouseClick(e.getPoint().y,multiSelect);
      }
      
      /**
       * Called when the mouse is entered onto the Composite Selection Bar
       * @param e originating MouseEvent
       */
      public void mouseEntered(final MouseEvent e) 
      {
         _selectionManager.handleSelectionBarMouseMove(e.getPoint().y);
      }
   }
}
