package com.dravera.ie.iec.gui.editor.codeblock.common;

/** 
 * This interface is responsible to receiving key events.  
 *
 */
public interface ITextEventHandler {
  /**
   * Sends the escape Event.
   */
  public abstract void processEscapeEvent();
  /**
   * Sends the enter Event.
   */
  public abstract void processEnterEvent();
  /**
   * Sends the tab Event.
   */
  public abstract void processTabEvent();
  /**
   * Sends the shift-tab Event.
   */
  public abstract void processShiftTabEvent();
  /**
   * Sends the down Event.
   */
  public abstract void processDownArrowEvent();
  /**
   * Sends the up Event.
   */
  public abstract void processUpArrowEvent();
  /**
   * Sends the shift down arrow Event.
   */
  public abstract void processShiftDownArrowEvent();
  /**
   * Sends the shift up arrow Event.
   */
  public abstract void processShiftUpArrowEvent();
}
