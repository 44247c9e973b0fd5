/*
 * Drives the application's GUI by building SWT mouse and keyboard events and posting them through
 * the main frame's display. Higher-level helpers combine single down and up events into clicks,
 * key presses and typed strings. Some helpers pause 700 ms after posting so the UI can react
 * before the next event.
 */
package com.dravera.ie.common.util;

import com.dravera.ie.pssup.app.MainFrame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

public class UIControl {
    
  /**
   * The post runs on the UI thread through syncExec, so the calling thread blocks until the
   * display has taken the event.
   */
  public void postEvent(final Event event) {
	final MainFrame frame = (MainFrame)MainFrame.getInstance();
    frame.getShell().getDisplay().syncExec(new Runnable() {
      public void run() {
        frame.getShell().getDisplay().post(event);
      }
    });

  }

  /**
   * This is a fixed 700 ms delay. An interruption is printed and ends the wait early instead of
   * being rethrown.
   */
  public void pause() {
    try {
      Thread.sleep(700);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public void mouseMove(int x, int y) {
    Event event = new Event();
    event.type = SWT.MouseMove;
    event.x = x;
    event.y = y;
    postEvent(event);
  }

  /**
   * Button 1 is the left button. Unlike the right-button helpers, the left down and up helpers do
   * not pause afterwards.
   */
  public void mouseClick() {
    mouseDown();
    mouseUp();
  }
  public void rightMouseClick() {
     rightMouseDown();
     rightMouseUp();
   }

  public void rightMouseDown() {
     Event event = new Event();
     event.type = SWT.MouseDown;
     event.button = 3;
     postEvent(event);
     pause();
   }

  public void rightMouseUp() {
     Event event = new Event();
     event.type = SWT.MouseUp;
     event.button = 3;
     postEvent(event);
     pause();
   }

  public void mouseUp() {
    Event event = new Event();
    event.type = SWT.MouseUp;
    event.button = 1;
    postEvent(event);
  }

  public void mouseDown() {
    Event event = new Event();
    event.type = SWT.MouseDown;
    event.button = 1;
    postEvent(event);
  }

  public void sleep(int time)
  {
    try
    {
      Thread.sleep(time);
    }
    catch( InterruptedException ex )
    {
    }
  }

  /**
   * Plain keys are identified by character, while the modifier helpers below set keyCode instead.
   */
  public void keyDown(char ch) {
    Event event = new Event();
    event.type = SWT.KeyDown;
    event.character = ch;
    postEvent(event);
  }
 
  public void keyUp(char ch) {
    Event event = new Event();
    event.type = SWT.KeyUp;
    event.character = ch;
    postEvent(event);
  }

  public void keyPress (char ch) {
    keyDown (ch);
    keyUp (ch);
  }

  public void altDown() {
    Event event = new Event();
    event.type = SWT.KeyDown;
    event.keyCode = SWT.ALT;
    postEvent(event);
  }

  public void altUp() {
    Event event = new Event();
    event.type = SWT.KeyUp;
    event.keyCode = SWT.ALT;
    postEvent(event);
    pause();
  }
  
  public void ctrlDown() {
    Event event = new Event();
    event.type = SWT.KeyDown;
    event.keyCode = SWT.CONTROL;
    postEvent(event);
  }

  public void ctrlUp() {
    Event event = new Event();
    event.type = SWT.KeyUp;
    event.keyCode = SWT.CONTROL;
    postEvent(event);
  }
  public void shiftDown() {
    Event event = new Event();
    event.type = SWT.KeyDown;
    event.keyCode = SWT.SHIFT;
    postEvent(event);
  }

  public void shiftUp() {
    Event event = new Event();
    event.type = SWT.KeyUp;
    event.keyCode = SWT.SHIFT;
    postEvent(event);
  }
  
  /**
   * An upper-case letter is lowered and sent with shift held down. Other characters, including
   * shifted symbols such as '!', are sent as they are with no shift-down. A null string posts
   * nothing, and one pause follows the whole string.
   */
  public void sendString(String string) {
    if (string == null)
      return;

    for (int i = 0; i < string.length(); i++) {
      char ch = string.charAt(i);
      boolean shift = Character.isUpperCase(ch);
      ch = Character.toLowerCase(ch);

      if (shift)
        shiftDown();

      keyPress(ch);

      shiftUp();

      if (shift)
        shiftUp();
    }
    pause();
  }

}
