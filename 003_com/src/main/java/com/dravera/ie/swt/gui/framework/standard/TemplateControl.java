/*
 * Keeps the help tag, location and owning shell for one control and opens a HelpWindow when
 * Shift+F1 is pressed on it. setUpHelp adds the key listener and records the control, so it must
 * run before help can appear. The listener reads the tag and location at key time, so setter
 * changes apply to the next press.
 */
package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.framework.standard.help.HelpWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TemplateControl implements IHelpHandler {


  protected String _helpLocation;
  protected String _helpTag;
  protected Control _control;
  protected Shell _win;

  public TemplateControl(Shell shell, String helpTag, String helpLocation) {

    _helpTag = helpTag;
    _helpLocation = helpLocation;
    _win = shell;
  }

  public void setUpHelp(Control control) {

    control.addKeyListener(new HelpKeyListener());
    _control = control;
  }


    public String getHelpTag() {

        return _helpTag;
    }

    public void setHelpTag(String tag) {

        // Stores the resolved resource string, not the key passed in, unlike the constructor.
        _helpTag = PilzResourceManager.instance().getResourceString(tag,false);
        System.out.println("The help tag is :" + _helpTag);
    }

    public String getHelpLocation() {

        return _helpLocation;
    }
    public void setHelpLocation(String location) {

        _helpLocation = location;
    }


  /** Inner class to respond to the keyboard */
   class HelpKeyListener extends KeyAdapter {

          public void keyPressed(KeyEvent e) {

                   // The state mask must equal SWT.SHIFT exactly, so Ctrl+Shift+F1 does not match.
                   if (((e.keyCode == SWT.F1) && (e.stateMask == SWT.SHIFT))){

                        Control comp = (Control)e.getSource();
                        System.out.println("The location is "+_control.getLocation());
                        if(comp != null)  {

                          Display display = Display.getCurrent();
                          Point p = display.getCursorLocation();
                          String helptag = getHelpTag();
                          String helplocation = getHelpLocation();
                          // Offsets the cursor by half the control's size: cursor (100,200) over
                          // an 80x20 control gives (140,210).
                          p = new Point(p.x+comp.getBounds().width/2,p.y+comp.getBounds().height/2);
                          new HelpWindow(_win, _control, helptag,helplocation,p.x, p.y);
                        }
                   }
          }
   }

}
