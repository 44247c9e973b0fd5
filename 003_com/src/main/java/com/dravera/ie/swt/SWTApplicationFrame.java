/*
 * Base application frame held as a single shared instance. The constructor creates the Display and
 * either a plain Shell or an MDIShell. init() drives startup through a splash launcher,
 * createContents, preference loading and initSWTShell, which opens the shell and runs the event
 * loop until the shell is disposed. Subclasses fill the hook methods for resources, menu, cool
 * bar, status bar and preferences. The same object listens to its shell, saving preferences when
 * it closes, and also serves help requests and the license wizard.
 */
package com.dravera.ie.swt;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.common.util.launcher.Launcher;
import com.dravera.ie.common.util.launcher.PilzLauncherException;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.SWTApplication;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.Shell;

public class SWTApplicationFrame implements ShellListener {

  /**
   * Subclass getInstance methods share this field, so the first getInstance call, here or in a
   * subclass, decides the frame type.
   */
  protected static SWTApplicationFrame _unique = null;
  protected Display _display;
  protected Shell _shell;
  protected static final int SDI_SHELL = 1;
  protected static final int MDI_SHELL = 2;
  protected IPilzActionMan _actionManager;
  protected IPilzResourceManager _resourceManager;
  protected boolean _hasLicensing = false;
  private Launcher _launcher;
  protected String _helpLocation;
  protected String _helpTag;
  /**
   * False when the launcher could not be created; in that case every splash and progress call is
   * skipped.
   */
  private boolean _launcherConnected = false;
  private boolean _isLicenseManagerOpen = false;
  private int _version;

  //////////////////////////////////////////////////
  // GetHandle for singleton namespace
  //
  public static SWTApplicationFrame getInstance() {
    if (_unique == null) {
      _unique = new SWTApplicationFrame(SDI_SHELL, "SWT Application");
    }
    return _unique;
  }

  protected void createContents() {
    _shell.addShellListener(this);
    createResourceManager();
    createMenuBar();
    createCoolBar();
    createStatusBar();
  }

  public boolean isHasLicensing() {
    return _hasLicensing;
  }

  public void setHasLicensing(boolean hasLicensing) {
    _hasLicensing = hasLicensing;
  }


  // hook for loading local user preferences
  protected void loadPreferences() {
  }

  protected void savePreferences() {
  }


  protected void createResourceManager() {
  }

  protected PilzMenu createMenuBar() {
    return null;
  }

  protected CoolBar createCoolBar() {
    return null;
  }

  protected Composite createStatusBar() {
    return null;
  }


  public void init() {

    try {
      // A launcher exception here is not fatal, and the frame starts without a splash screen.
      _launcher = new Launcher(5, 2);
      _launcherConnected = true;
    } catch (PilzLauncherException ple) {
      _launcherConnected = false;
    }

    createContents();
    if (_launcherConnected) {
      _launcher.progress(1);
    }

    loadPreferences();
    if (_launcherConnected) {
      _launcher.progress(1);
    }

    // initSWTShell blocks in the event loop, so the final progress step runs only after the shell
    // has been disposed.
    initSWTShell();
    if (_launcherConnected) {
      _launcher.progress(1);
    }

  }

  protected void initSWTShell() {
    if (_launcherConnected) {
      _launcher.endSplashScreen();
      _launcher.shutdown();
    }
    _shell.open();
    // The demo or time-limit check runs only when licensing was switched on with setHasLicensing
    // before init().
    if (isHasLicensing()) {
      PilzStateManager.getSoleInstance().checkDemoModeOrTimeLimited();
    }

    while (!_shell.isDisposed()) {
      if (!_display.readAndDispatch()) {
        _display.sleep();
      }
    }
    // The display is disposed once the loop ends, so no widget of this frame can be used after
    // init() returns.
    _display.dispose();
  }

  protected void shutDown() {
    PilzAppLock.unlockApp();
    System.exit(0);
  }

  protected SWTApplicationFrame(int type, String title) {
    _display = new Display();
    // type must be SDI_SHELL or MDI_SHELL; any other value leaves _shell null, and the setText
    // call below then throws NullPointerException.
    if (type == SDI_SHELL) {
      _shell = new Shell(_display, SWT.SHELL_TRIM);
    } else if (type == MDI_SHELL) {
      _shell = new MDIShell(_display);
    }
    SWTApplication app = (SWTApplication) SWTApplication.getInstance();
    app.setAppTitle(title);
    _shell.setText(title);
  }


  public boolean isLicenseManagerOpen() {
    return _isLicenseManagerOpen;
  }

  public void setHelp(String helpTag, String helpLocation) {
    this._helpLocation = helpLocation;
    this._helpTag = helpTag;
  }


  public Shell getShell() {
    return _shell;
  }

  public static void main(String[] args) {
    SWTApplicationFrame app = SWTApplicationFrame.getInstance();

    app.init();
  }


  public void shellActivated(ShellEvent e) {
  }

  public void shellClosed(ShellEvent e) {
    // Preferences are saved when the shell closes; savePreferences does nothing unless a subclass
    // overrides it.
    savePreferences();
  }

  public void shellDeactivated(ShellEvent e) {
  }

  public void shellDeiconified(ShellEvent e) {
  }

  public void shellIconified(ShellEvent e) {
  }

  ////////////////////////////////////////////////
  // F1SelectedListener
  //
  class F1SelectedListener implements HelpListener {
    public void helpRequested(HelpEvent e) {
      // A help request, such as F1, on a control carrying this listener shows the topic from the
      // last setHelp call; both values are null until setHelp runs.
      processHelpAction();
    }
  }

  //////////////////////////////////////////////////
  // processHelpAction
  //
  public void processHelpAction() {
    PilzHelp testHelp = new PilzHelp(_helpLocation);
    testHelp.showHelpTopic(_helpTag);
  }

  /**
   * Get Method for Pilz application version
   */
  public int getVersion() {
    // The version is kept in the license manager singleton, not in this frame.
    return IPilzLicenseManager.Singleton.getInstance().getPilzAppVersion();
  }

  /**
   * Set Method for Pilz application version
   */
  public void setVersion(int version) {
    IPilzLicenseManager.Singleton.getInstance().setPilzAppVersion(version);
  }

  public void openLicenseManager() {
    // The flag reads true only while the wizard's open() call is in progress; if that call throws,
    // the flag stays true.
    _isLicenseManagerOpen = true;
    PilzLicenseManager pilzLicenseManager = new PilzLicenseManager();
    pilzLicenseManager.setHelpAvailable(true);
    LicenseWizardDialog licenseWizardDialog = new LicenseWizardDialog(_shell, pilzLicenseManager);
    pilzLicenseManager.setWizardDialog(licenseWizardDialog);
    licenseWizardDialog.open();
    _isLicenseManagerOpen = false;
  }
}
