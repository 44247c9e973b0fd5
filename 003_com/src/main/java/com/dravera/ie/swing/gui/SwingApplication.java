package com.dravera.ie.swing.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.SWTLicenseManagerThread;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.statusbar.PilzMainStatusBar;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Implements the <code>AppController</code>
 * for Swing applications.
 */
public class SwingApplication
extends AppController
{
  // **************************************************************************
  // Fields
  // **************************************************************************

  //application dependent status
  /* the main frame for displaying error message dialogs */
  protected Frame _mainFrame = null;
  private boolean _hasLicensing = true;


  // ***************************************************************************
  // Constructor
  // ***************************************************************************
  /**
   * constructor called by <code>getInstance</code>
   */
  protected SwingApplication() {}

  /**
   * Need for singleton instantiation.
   * @return the instance
   */
  public static AppController getInstance()
  {
    if(_mainApp == null)
    {
      _mainApp = new SwingApplication();
    }
    return _mainApp;
  }


  // ***************************************************************************
  // Getter & setter
  // ***************************************************************************

  /**
   * Returns whether the Swing or SWT platform is used.
   * @return <code>SWING_APP</code>.
   */
  public int getApplicationType()
  {
    return AppController.SWING_APP;
  }


  // **************************************************************************
  // Methods
  // **************************************************************************

  /**
   * shows an error dialog
   *
   * @param  userErrorMsg message to tell the user what happened.
   * @return <code>OK_OPTION</code>.
   */
  public int openErrorDialog(final String userErrorMsg)
  {
    Pilz_JOptionPane.showMessageDialog(_mainFrame, userErrorMsg, _appTitle, JOptionPane.ERROR_MESSAGE);
    return JOptionPane.OK_OPTION;
  }


  /**
   * shows an information dialog
   *
   * @param  infoMsg information message to tell the user.
   * @return <code>OK_OPTION</code>.
   */
  public int openInformationDialog(final String infoMsg)
  {
    Pilz_JOptionPane.showMessageDialog(_mainFrame, infoMsg, _appTitle, JOptionPane.INFORMATION_MESSAGE);
    return JOptionPane.OK_OPTION;
  }


  /**
   * shows a confirm dialog (with a warning symbol)
   *
   * @param  warningMsg warning message to tell the user.
   * @return Pressed button.
   */
  public int openWarningDialog(final String warningMsg)
  {
    return Pilz_JOptionPane.showConfirmDialog(_mainFrame, warningMsg, _appTitle, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
  }


  /**
   * Returns the application's main frame.
   * @return the main frame.
   */
  public Frame getMainFrame()
  {
    return _mainFrame;
  }


  /**
   * Sets the main frame to this instance.
   * @param mainFrame the new main frame
   */
  public void setMainFrame(final Frame mainFrame)
  {
    _mainFrame = mainFrame;
  }


  /**
   * Sets the title for the application.
   * @param title the application name.
   */
  public void setAppTitle(final String title)
  {
    super.setAppTitle(title);
    _mainFrame.setTitle(title);
  }


  /**
   * Opens the license manager GUI.
   */
  public void openLicenseManager()
  {
    IPilzLicenseManager.Singleton.getInstance().closeLicense();
    if( isHasLicensing() )
    {
      final SWTLicenseManagerThread licenseManagerThread = new SWTLicenseManagerThread(PilzMainStatusBar.getCanvas());
      licenseManagerThread.start();
    }
  }


  /**
  * Returns whether the application runs with licensing features needed.
  * @return <code>true</code> if licensing is needed, otherwise <code>false</code>
  */
  public boolean isHasLicensing()
  {
    return _hasLicensing;
  }


  /**
  * Sets whether the application runs with licensing features needed.
  * @param value <code>true</code> if licensing is needed, otherwise <code>false</code>
  */
  public void setHasLicensing(final boolean value)
  {
    _hasLicensing = value;
  }

}
