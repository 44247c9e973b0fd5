/*
 * Variant of the application frame whose main window is an MDIShell. createContents registers
 * shell and focus listeners, hands the shell to the docking manager, attaches the cool bar and
 * status bar, initialises the shell and gives it a FormLayout. Each activation or focus gain lays
 * the shell out again.
 */
package com.dravera.ie.swt;

import com.dravera.ie.swt.docking.DockingManager;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.MDIShell;

public class MDIApplicationFrame extends SWTApplicationFrame implements FocusListener {

  protected MDIApplicationFrame(String title) {
    super(MDI_SHELL, title);
  }

  public IPilzActionMan getActionManager() {
    return _actionManager;
  }

  //////////////////////////////////////////////////
  // GetHandle for singleton namespace
  //
  public static SWTApplicationFrame getInstance() {
    // _unique is the field shared with SWTApplicationFrame, so whichever getInstance runs first
    // fixes the frame type for both.
    if (_unique == null) {
      _unique = new MDIApplicationFrame("MDI Application");
    }
    return _unique;
  }

  protected void createContents() {
    _shell.addShellListener(this);
    createResourceManager();
    _shell.addFocusListener(this);
    // set MainFrame on the Docking Layout Manager so it can call layout on us
    DockingManager manager = DockingManager.getInstance();
    manager.setMainFrame((MDIShell) _shell);

    // The return value of createMenuBar is not kept here; the cool bar and status bar built next
    // are handed to the shell before its init() runs.
    createMenuBar();
    ((MDIShell) _shell).setCoolBar(createCoolBar());
    ((MDIShell) _shell).setStatusBar(createStatusBar());
    ((MDIShell) _shell).init();


    FormLayout layout = new FormLayout();
    _shell.setLayout(layout);
    // make sure the layout occurs
    _shell.layout();
  }

  protected void createResourceManager() {
  }

  public static void main(String[] args) {
    SWTApplicationFrame app = MDIApplicationFrame.getInstance();
    app.init();
  }

  public void shellActivated(ShellEvent e) {
    super.shellActivated(e);
    _shell.layout();
  }


  // lay out the MDIShell when it gains focus
  public void focusGained(FocusEvent e) {
    _shell.layout();
  }

  public void focusLost(FocusEvent e) {
  }
}
