/*
 * Shows a PowerFlowTableModel in a JTable with light gray horizontal rules only. Page Up and Page
 * Down are not handled by the table itself; they scroll the enclosing frame component by one
 * visible height less 15 pixels, and every event for those keys is consumed.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;

public class PowerFlowTable extends JTable
{
// ////////////////////////////////////////////////////////////////////////////
// Member variable section

   public JComponent _frame;

// ////////////////////////////////////////////////////////////////////////////
// Constructor section

   public PowerFlowTable(PowerFlowTableModel ptm, JComponent frame)
   {
      super(ptm);
      _frame = frame;
      // setShowGrid turns on both line directions, so vertical lines must be disabled after it.
      setShowGrid(true);
      setShowHorizontalLines(true);
      setShowVerticalLines(false);
      setGridColor(Color.LIGHT_GRAY);
   }

// ////////////////////////////////////////////////////////////////////////////
// Method section

   @Override
   protected void processKeyEvent(KeyEvent e)
   {
      if(e.getKeyCode() == KeyEvent.VK_PAGE_UP || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
      {
         // scroll the midtiers visible area accordingly
         if(e.getKeyCode() == KeyEvent.VK_PAGE_UP && e.getID() == KeyEvent.KEY_PRESSED)
         {
            Rectangle visible = _frame.getVisibleRect();
            // Example: with the visible area at y 1000 and height 400, Page Up targets y 615,
            // leaving a 15-pixel overlap.
            _frame.scrollRectToVisible(new Rectangle(visible.x, visible.y -
                  (visible.height - 15), visible.width, visible.height));
            e.consume();
         }
         else if(e.getKeyCode() == KeyEvent.VK_PAGE_DOWN && e.getID() == KeyEvent.KEY_PRESSED)
         {
            Rectangle visible = _frame.getVisibleRect();
            _frame.scrollRectToVisible(new Rectangle(visible.x, visible.y +
                  (visible.height - 15), visible.width, visible.height));
            e.consume();
         }
         else
         {
            // Releases and other events for these keys are swallowed, so the table's own paging
            // never runs.
            e.consume();
         }
      }
      else
      {
         super.processKeyEvent(e);
      }
   }
}
