/*
 * Opens the SWT license wizard and keeps its display, shell and dialog in static fields. main
 * turns the numeric locale argument back into a Locale. showLicenseManager creates the Display
 * once, builds a new shell, license manager and wizard dialog on each call, notifies the loading
 * listener and opens the dialog. bringToFront can be called from other threads because it posts
 * its work to the display thread.
 */
package com.dravera.ie.iec.gui.licensing;

import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.util.Locale;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SWTMain {

  private static IFinishedLoadingListener _loadingListener;

  private static Display _display;

  private static Shell _shell;

  private static LicenseWizardDialog _dialog;

  public static void main(final String[] args) {
    showLicenseManager(null, PilzLocale.getLocale(Integer.valueOf(args[0])),
        args[1]);
  }

  public static void setLoadingListener(final IFinishedLoadingListener listener) {
    _loadingListener = listener;
  }

  public static void showLicenseManager(final Shell parent, final Locale locale,
      final String path) {
    // Changes the default locale for the whole JVM, not only for the wizard.
    Locale.setDefault(locale);

    if (_display == null) {
      _display = new Display();
    }

    _shell = new Shell(_display, 65536);
    PilzLicenseManager lm = new PilzLicenseManager();
    lm.setHelpAvailable(true);
    _dialog = new LicenseWizardDialog(_shell, lm);
    lm.setWizardDialog(_dialog);
    OS.FindWindow(null, new TCHAR(1252,
        ((PilzMainFrame) PilzMainFrame.instance()).getTitle(), true));

    // The listener is optional; without one the dialog opens with no notification.
    if (_loadingListener != null) {
      _loadingListener.finishedLoading();
    }

    _dialog.open();
  }

  public static void bringToFront() {
    if (_display != null) {
      // asyncExec runs the code on the display thread, which is required for touching the shell.
      _display.asyncExec(new Runnable() {
        public void run() {

          if ((_dialog != null) && (_dialog.getShell() != null)) {
            _dialog.getShell().forceActive();
            _dialog.getShell().forceFocus();
          }

        }
      });
    }
  }
}
