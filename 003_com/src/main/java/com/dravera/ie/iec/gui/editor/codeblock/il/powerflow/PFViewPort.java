/*
 * Viewport that passes scroll requests on to its owner component instead of scrolling its own
 * view, so the owner decides what scrolls.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JViewport;

public class PFViewPort extends JViewport
{
// ////////////////////////////////////////////////////////////////////////////
// Member variable section

   private JComponent _owner;

// ////////////////////////////////////////////////////////////////////////////
// Constructor section

   public PFViewPort(JComponent owner)
   {
      _owner = owner;
   }

// ////////////////////////////////////////////////////////////////////////////
// Method section

   @Override
   public void scrollRectToVisible(Rectangle rect)
   {
      // The rectangle is forwarded unchanged in this viewport's terms.
      _owner.scrollRectToVisible(rect);
   }
}
