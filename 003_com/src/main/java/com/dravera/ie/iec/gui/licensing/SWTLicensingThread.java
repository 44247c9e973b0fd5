/*
 * Runs the SWT license manager on a utility worker thread and keeps a 1x1 Swing dialog, owned by
 * the main frame, that hands focus and mouse events on to the SWT dialog. runThread stores the
 * locale and, unless a start is pending or running, adds a command that registers a loading
 * listener with SWTMain and then calls executeMain. executeMain turns the locale into a numeric
 * code and passes it, with the working directory, to SWTMain.main. When SWTMain reports that
 * loading has finished, the listener shows the dialog on the Swing event thread. The _isStarting
 * and _isRunning flags are shared between callers and the command.
 */
package com.dravera.ie.iec.gui.licensing;

import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.UtilityThread;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SWTLicensingThread extends UtilityThread {

  /**
   * Created on the first call to getInstance and reused after that.
   */
  private static SWTLicensingThread _instance = null;

  public static SWTLicensingThread getInstance() {
    if (_instance == null) {
      _instance = new SWTLicensingThread();
    }
    return _instance;
  }

  private SWTLicensingThread() {
    super();
    // The dialog is built once per instance, sized 1x1 and kept hidden until the license manager
    // reports that it has finished loading.
    _waitDialog = new PGGlassPaneDialog((PGMainFrame) PGMainFrame.instance());
    _waitDialog.setSize(1, 1);
    _waitDialog.setVisible(false);
  }

  protected void setThreadName() {
    _thread.setName("SWTLicensingThread");
  }

  private PGGlassPaneDialog _waitDialog;

  private boolean _isStarting;

  private boolean _isRunning;

  /**
   * Starts the license manager unless it is already starting or running.
   */
  public void runThread(final Locale locale) {
    // The locale is stored even when no new start follows, so the next executeMain call uses it.
    _locale = locale;
    if (!_isStarting) {
      // Set before the command is added, so a second call made before the command runs does
      // nothing; execute clears it.
      _isStarting = true;
      if (!_isRunning) {
        // Add a command to the thread
        addCommand(new ICommand() {
          public void execute() {
            _isRunning = true;
            _isStarting = false;
            try {
              // Registered before executeMain because SWTMain.showLicenseManager calls
              // finishedLoading just before it opens the wizard dialog.
              SWTMain.setLoadingListener(new IFinishedLoadingListener() {
                public void finishedLoading() {
                  // finishedLoading is called on the utility thread, so the Swing dialog is shown
                  // through invokeLater on the event dispatch thread.
                  SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                      _waitDialog.setVisible(true);
                    }
                  });
                }
              });
              executeMain();
              // Runs only after executeMain returns without an exception.
              _waitDialog.requestFocusInWindow();

              SWTMain.bringToFront();
            }
            catch (Exception e) {
              _waitDialog.setVisible(false);
              e.printStackTrace();
            }
            // Reset after both success and failure, so a later runThread call can start the
            // license manager again.
            _isRunning = false;
            _waitDialog.setVisible(false);
          }
        });
      }
    }
  }

  /**
   * @param locale
   *          The locale for the language entries in SWT input controls to set.
   * @return The pilz locale corresponding to the parameter.
   */
  public static int getPilzLocale(final Locale locale) {
    // equals compares language and country, so only language-only locales match: Locale.ITALIAN
    // gives 4 and the Spanish locale gives 3, but Locale.GERMANY (de_DE) matches none and returns
    // 0. A null locale throws NullPointerException here.
    if (locale.equals(Locale.ENGLISH)) {
      return 0;
    }
    else if (locale.equals(Locale.FRENCH)) {
      return 1;
    }
    else if (locale.equals(Locale.GERMAN)) {
      return 2;
    }
    else if (locale.equals(Locale.ITALIAN)) {
      return 4;
    }
    else if (locale.equals(PilzLocale.SPANISH)) {
      return 3;
    }

    // Default if not in list of languages
    return 0;
  }

  private Locale _locale = null;

  public Locale getLocale() {
    return _locale;
  }

  public void setLocale(final Locale locale) {
    _locale = locale;
  }

  public boolean isRunning() {
    return _isRunning;
  }

  /**
   * Small undecorated dialog which forwards focus and mouse events to the SWT
   * license manager.
   */
  class PGGlassPaneDialog extends BaseDialog {

    /**
     * Every mouse event and each focus gain on this dialog calls SWTMain.bringToFront.
     */
    public PGGlassPaneDialog(final JFrame frame) {
      super(frame, "", false, "", "");

      this.addFocusListener(new PGFocusAdapter());
      this.addMouseListener(new MouseListener() {
        public void mouseClicked(final MouseEvent e) {
          System.out.println("mouseClicked" + new Date()); //$NON-NLS-1$
          SWTMain.bringToFront();
        }

        public void mousePressed(final MouseEvent e) {
          System.out.println("mousePressed" + new Date()); //$NON-NLS-1$
          SWTMain.bringToFront();
        }

        public void mouseReleased(final MouseEvent e) {
          System.out.println("mouseReleased" + new Date()); //$NON-NLS-1$
          SWTMain.bringToFront();
        }

        public void mouseEntered(final MouseEvent e) {
          System.out.println("mouseEntered" + new Date()); //$NON-NLS-1$
          SWTMain.bringToFront();
        }

        public void mouseExited(final MouseEvent e) {
          System.out.println("mouseExited" + new Date()); //$NON-NLS-1$
          SWTMain.bringToFront();
        }
      });
    }

    /**
     * Returns an opaque red panel of 100x100 in place of buttons.
     */
    public Component createButtonPane() throws BaseDialogException {
      JPanel panel = new JPanel();
      panel.setSize(100, 100);
      panel.setOpaque(true);
      panel.setBackground(Color.RED);
      return panel;
    }

    /**
     * Also turns off the title bar, so the dialog shows no frame.
     */
    public Component createInputPane() {
      // Make dialog undecorated (no title bar)
      setUndecorated(true);

      JLabel labelGlass = new JLabel("");
      labelGlass.setOpaque(true);
      return labelGlass;
    }

    PGFocusAdapter fl;
  }

  class PGFocusAdapter extends FocusAdapter {
    public void focusGained(FocusEvent event) {
      SWTMain.bringToFront();
    }

    public void focusLosted(FocusEvent event) {
      SWTMain.bringToFront();
    }
  }

  class PGComponentListener implements ComponentListener {

    public void componentHidden(final ComponentEvent e) {
    }

    public void componentMoved(final ComponentEvent e) {
    }

    public void componentResized(final ComponentEvent e) {
    }

    /**
     * Adds the same start-up command as runThread, but it registers no loading listener and does
     * not check the start flags.
     */
    public void componentShown(final ComponentEvent e) {
      // Add a command to the thread
      addCommand(new ICommand() {
        public void execute() {
          _isRunning = true;
          _isStarting = false;
          try {
            System.out.println("trying to launch SWT License Manager "); //$NON-NLS-1$
            executeMain();
            System.out.println("finishe dworking with SWT License Manager"); //$NON-NLS-1$
          }
          catch (Exception e) {
            _waitDialog.setVisible(false);
            e.printStackTrace();
          }
          _isRunning = false;
          _waitDialog.setVisible(false);
        }
      });
    }

  }

  public void executeMain() {
    // Argument 0 is the numeric code from getPilzLocale and argument 1 is the working directory;
    // SWTMain.main parses argument 0 back with Integer.valueOf.
    SWTMain.main(new String[] { Integer.toString(getPilzLocale(_locale)),
        System.getProperty("user.dir") }); //$NON-NLS-1$
  }
}
