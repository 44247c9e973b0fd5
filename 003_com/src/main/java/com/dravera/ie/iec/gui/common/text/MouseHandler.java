package com.dravera.ie.iec.gui.common.text;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  Handles mouse input. Routes pressed event to JEditTextArea.
 */
public class MouseHandler
  extends MouseAdapter
{
  /**
   * The text area this handler routes events to. It is set in the constructor.
   */
  protected JEditTextArea textArea;
 
  public MouseHandler(JEditTextArea textArea)
  {
    this.textArea = textArea;
  }
 
  public void mousePressed(MouseEvent evt)
  {
  textArea.requestFocusInWindow();
  textArea.setCaretVisible(true);
  JEditTextArea.focusedComponent = textArea;
  // A right click with a popup only shows the popup and returns, so the caret and selection stay
  // put; focus and caret visibility are still set above.
  if (((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0) && (textArea.popup != null))
  {
      textArea.popup.show(textArea.getPainter(), evt.getX(), evt.getY());
      return;
  }
  ModelCoord pos = textArea.viewToModel(new ViewCoord(evt.getX(), evt.getY()));
  
  // Clicks beyond the third in a sequence fall to the default branch and do nothing.
  switch (evt.getClickCount())
    {	
      case 1: textArea.doSingleClick(pos, evt.getModifiers()); break;
      case 2: textArea.doDoubleClick(pos, evt.getModifiers()); break;
      case 3: textArea.doTripleClick(pos, evt.getModifiers()); break;
      default: break;
    }
  }
}
